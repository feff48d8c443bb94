/*
 * After each edit, trims characters at or below a space from both ends of the invite code. The
 * confirm button is enabled only when exactly six characters remain. Any content is centred with
 * no padding, and an empty field goes back to start-aligned text with a 56dp left inset.
 */
package com.wellaza.yuesha.utils

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.widget.EditText
import android.widget.TextView
import com.wellaza.yuesha.R

class DialogUtilsShowInviteCodeDialogClosure(
    private val editCode: EditText,
    private val context: Context,
    private val sureEdit: TextView
) : TextWatcher {
    override fun beforeTextChanged(
        charSequence: CharSequence,
        start: Int,
        count: Int,
        after: Int
    ) {
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        val sequence = editCode.text.toString()
        var startIndex = 0
        // len is the last index; for an empty string it is -1, so the loop range is empty and the
        // substring is empty too.
        var len = sequence.length - 1
        var isChar = false
        // trims whitespace and control characters from both ends
        for (i in startIndex..len step 1) {
            val c: Char = if (!isChar) sequence[startIndex] else sequence[len]
            if (!isChar) {
                if (c <= ' ') {
                    startIndex++
                } else {
                    isChar = true
                }
            } else {
                if (c <= ' ') {
                    len--
                } else {
                    break
                }
            }
        }
        val subSequence = sequence.subSequence(startIndex, len + 1)
        val length = subSequence.toString().length
        if (length > 0) {
            editCode.setPadding(0, 0, 0, 0)
            editCode.gravity = Gravity.CENTER
            // Six is the only length that enables confirm. The field's own text is never replaced
            // by the trimmed value.
            if (length == 6) {
                val normal =
                    context.getResources().getDrawable(R.drawable.bing_user_invite_style)
                sureEdit.background = normal
                sureEdit.isEnabled = true
            } else {
                val abnormal = context.resources.getDrawable(R.drawable.invite_code_style)
                sureEdit.background = abnormal
                sureEdit.isEnabled = false
            }

        } else {
            sureEdit.isEnabled = false
            editCode.gravity = Gravity.CENTER_VERTICAL or Gravity.START
            editCode.setPadding(Utils.dp2px(56f), 0, 0, 0)

        }
    }
}

/*
 * TextWatcher for the nickname field, with the same rules as the one in getUserData, reading and
 * writing the field through the given presenter's mView. While typing, it checks the UTF-8 byte
 * count to toggle the delete button or show the limit toast. After each change, it cuts a name
 * over 24 bytes back to a whole-character boundary.
 */
package com.wellaza.yuesha.presenter.impl

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import com.rayhahah.rbase.utils.base.ToastUtils
import java.nio.charset.Charset

/**
 * Holds the presenter rather than the view, so it acts on whichever view is attached when the text
 * changes.
 */
class RegisterFirstStepActivityImplGetNewUserDataOnSuccessNameLengthWatcher(val presenter: RegisterFirstStepActivityImpl) : TextWatcher {
         override fun afterTextChanged(s: Editable?) {
             // Cut the trimmed name down to at most 24 UTF-8 bytes, ending on a whole character
             val text = presenter.mView?.getEtName()?.text.toString().trim().toByteArray()
             // Example: nine Chinese characters are 27 bytes. Byte 24 is the lead byte of the
             // ninth, so end stays 24 and eight characters remain.
             if (text.size > 24) {
                 val newByte = ByteArray(24)
                 var i = 0
                 while (i < 24) {
                     newByte[i] = text[i]
                     i++
                 }
                 var end = 24
                 // Steps back over continuation bytes (10xxxxxx) so the cut never splits a
                 // multi-byte character.
                 while (end > 0 && (text[end].toInt() and 0xC0) == 0x80) end--
                 val newName = String(newByte, 0, end)
                 presenter.mView?.getEtName()?.setText(newName)
                 Selection.setSelection(presenter.mView?.getEtName()?.editableText, newName.length)
             }
         }
    
         override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    
         }
    
         override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
             var length = presenter.mView?.getEtName()?.text.toString().toByteArray(Charset.defaultCharset()).size
             // Under 24 bytes, the delete button shows only for non-empty text; otherwise the
             // toast warns and visibility is unchanged.
             if (length < 24) {
                 if(s?.length!! > 0){
                     presenter.mView?.getRlDelete()?.visibility = View.VISIBLE
                 }else{
                     presenter.mView?.getRlDelete()?.visibility = View.GONE
                 }
             }else{
                 ToastUtils.showShortSafe("最多输入8字")
             }
        
         }
    
}

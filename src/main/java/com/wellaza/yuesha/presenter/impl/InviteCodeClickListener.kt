/*
 * Handles the invite-code dialog's confirm callback. A non-null code is sent with the logged-in
 * uid to MineFragmentImpl.bindingYzInvitation as alternating key/value strings, and a null code
 * sends nothing.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil

class InviteCodeClickListener(private val impl: MineFragmentImpl, private val context: Context) :
    DialogUtils.ClickListener1 {
    override fun clickListener1(value: String?) {
        if (value != null) {
            val map = arrayOf("uid", LoginUtil.getUid(), "invitation_code", value)
            this.impl.bindingYzInvitation(context, *map)
        }
    }
}

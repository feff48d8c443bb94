/*
 * Dialog handler: when clickListener2 fires, it only asks the presenter to run isSpringFrame with
 * the stored context.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.utils.DialogUtils

            class NewHomeActivityImplGetResidentAuditOnSuccessLaterListener(private val presenter: NewHomeActivityImpl,private val context: Context) : DialogUtils.ClickListener2 {
            override fun clickListener2() {
                presenter.isSpringFrame(context)
            }

        }

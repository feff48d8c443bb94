/*
 * Confirm handler for a dialog: on click it runs the presenter's isSpringFrame and then
 * getResidentAuditEnter, both with the stored context.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context

import com.wellaza.yuesha.utils.DialogUtils

                class NewHomeActivityImplGetResidentAuditOnSuccess201EnterListener(private val presenter: NewHomeActivityImpl, private val context: Context) : DialogUtils.ClickListenerVoid {
                override fun clickListenerVoid() {
                    presenter.isSpringFrame(context)
                    presenter.getResidentAuditEnter(context)
                }
            }

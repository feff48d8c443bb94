/*
 * Click handler that runs the presenter's isSpringFrame and opens DateManagementActivity from the
 * current home activity that getNewHomeActivity returns; when that returns null, neither step
 * runs.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent

import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManagementActivity

                class NewHomeActivityImplGetResidentAuditOnSuccessDateManagementListener(private val presenter: NewHomeActivityImpl, private val context: Context) : DialogUtils.ClickListenerVoid {
                override fun clickListenerVoid() {
                    NewHomeActivity.getNewHomeActivity()?.apply {
                        presenter.isSpringFrame(context)
                        // The Intent is built with the stored context, but the current home
                        // activity is the one that starts it.
                        startActivity(Intent(context, DateManagementActivity::class.java))
                    }
                }
            }

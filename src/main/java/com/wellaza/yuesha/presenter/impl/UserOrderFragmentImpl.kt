/*
 * Drives a user's order list screen and the requests that change those orders. initLayout turns
 * the UserOrderListBean results into UserOrderListEntity.DataBean rows and puts them in a new
 * HomeUserOrderAdapter on the view's RecyclerView. It then sends taps to order details, the user's
 * page, review, payment, or delete, clear and service-success dialogs. The four request methods
 * pass their query strings and a closure object to RequestUtils and hand the result to
 * addSubscrebe. userOrderAdapter is the shared state: it is null until initLayout runs, and every
 * click path reads rows from it by adapter position.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.UserOrderListBean
import com.wellaza.yuesha.presenter.contract.UserOrderFragmentContract
import com.wellaza.yuesha.utils.ButtonUtil
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.homeactivity.OrderDetailsActivity
import com.wellaza.yuesha.view.activity.homeactivity.PostReviewActivity
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HomeUserOrderAdapter
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderAppointmentDetailEntity
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderListEntity
import com.wellaza.yuesha.view.activity.orderactivity.OrderPayActivity
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.wellaza.yuesha.widget.dateselect.OrderSuccessDialog
import java.io.Serializable

class UserOrderFragmentImpl : BasePresenter<UserOrderFragmentContract.View>(),
    UserOrderFragmentContract.Presenter<UserOrderFragmentContract.View> {
    /**
     * Replaced on each initLayout call, which drops the old adapter and its listeners; the
     * closures that receive this presenter can reach it too.
     */
    internal var userOrderAdapter: HomeUserOrderAdapter? = null
    /**
     * Assigned only inside serviceSuccessDialog, a new dialog each time, so reading it before the
     * first call throws UninitializedPropertyAccessException.
     */
    lateinit var orderSuccessDialog: OrderSuccessDialog

    /**
     * loadMore, this presenter, context and isShowDialog go into the closure, so that object
     * handles the list result, not this method.
     */
    override fun getUserOrderList(context: Context, isShowDialog: Boolean, loadMore: Boolean, vararg query: String) {
        addSubscrebe(RequestUtils().getUserOrderList(query, UserOrderFragmentImplGetUserOrderListClosure(loadMore, this, context, isShowDialog)))
    }

    override fun delAppointmentOrder(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().delAppointmentOrder(query, UserOrderFragmentImplDelAppointmentOrderClosure(this, context)))
    }

    /**
     * Unlike the other request methods, this closure gets only the context and no reference to the
     * presenter.
     */
    override fun updUserCancellationOrder(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().updUserCancellationOrder(query, UserOrderFragmentImplUpdUserCancellationOrderClosure(context)))
    }

    override fun updAppointmentStatus(context: Context, vararg query: String) {
        addSubscrebe(RequestUtils().updAppointmentStatus(query, UserOrderFragmentImplUpdAppointmentStatusClosure(this, context)))
    }

    /**
     * position must match the row of orderEntity in userOrderAdapter, because the sure listener
     * edits the row at that index and not the entity passed in.
     */
    private fun serviceSuccessDialog(
        context: Context,
        orderEntity: UserOrderListEntity.DataBean?,
        position: Int
    ) {
        orderSuccessDialog = OrderSuccessDialog(context, orderEntity, null)
        // The listener receives the appointment id from the dialog, and the status request below
        // uses that id rather than reading it from orderEntity.
        orderSuccessDialog.setOnSureLisener { updAppointmentId ->
            // Mark the order as confirmed locally, then report it and open the review page
            userOrderAdapter?.getItem(position)?.confirm = 9
            userOrderAdapter?.notifyDataSetChanged()
            orderSuccessDialog.dismiss()
            // The query is flat key/value pairs, so this call sends user_appointment_id=<id>,
            // uid=<uid>, confirm=9 and type=2.
            val mUserUid = LoginUtil.getUid()
            updAppointmentStatus(context,
                "user_appointment_id", updAppointmentId,
                "uid", mUserUid,
                "confirm", "9",
                "type", "2"
            )
            // Activities start from the static NewHomeActivity reference; if it is null the review
            // screen is skipped, but the status update above has already been sent.
            val newHomeActivity = NewHomeActivity.newHomeActivity
            if (newHomeActivity != null) {
                val intent = Intent(
                    newHomeActivity,
                    PostReviewActivity::class.java
                )
                // The cast to Serializable? selects the Serializable overload of putExtra, so a
                // null entity still gives a typed null extra.
                intent.putExtra("userData", if (orderEntity != null) copyUserData(orderEntity) else null as Serializable?)
                intent.putExtra("type",1)
                newHomeActivity.startActivity(intent)
            }
        }
        orderSuccessDialog.show()
    }


    /**
     * An empty result gives an empty list. The adapter gets a LinearLayoutManager built from this
     * context, which is vertical by default.
     */
    fun initLayout(context: Context, result: List<UserOrderListBean>) {
        val orderDateBeans = ArrayList<UserOrderListEntity.DataBean>()
        for (orderDateBean in result) {
            orderDateBeans.add(copy(orderDateBean))
        }
        userOrderAdapter = HomeUserOrderAdapter()
        userOrderAdapter?.setNewData(orderDateBeans)
        mView?.mRecyclerView()?.adapter = userOrderAdapter
        mView?.mRecyclerView()?.layoutManager = LinearLayoutManager(context)
        // A row tap opens OrderDetailsActivity with the row itself, its position and the view's
        // type() under "typeTab".
        userOrderAdapter?.setOnItemClickListener { _, _, position ->
            if (userOrderAdapter?.data != null) {
                val newHomeActivity = NewHomeActivity.newHomeActivity
                if (newHomeActivity != null) {
                    val intent = Intent(
                        newHomeActivity,
                        OrderDetailsActivity::class.java
                    )
                    intent.putExtra("order", userOrderAdapter?.getItem(position) as Serializable?)
                    intent.putExtra("orderPosition", position)
                    intent.putExtra("typeTab", mView?.type())
                    newHomeActivity.startActivity(intent)
                }
            }
        }
        // Child taps branch on the tapped view's id, and ids not named here do nothing.
        userOrderAdapter?.setOnItemChildClickListener { _, view, position ->
            when (view.id) {
                R.id.user_layout -> {
                    val newHomeActivity = NewHomeActivity.newHomeActivity ?: return@setOnItemChildClickListener
                    val intent = Intent(
                        newHomeActivity,
                        UserDetailsActivity::class.java
                    )
                    // The id is turned into text with toString on a nullable chain, so a missing
                    // row or user_id gives the text "null".
                    intent.putExtra("uid", userOrderAdapter?.getItem(position)?.user_id.toString())
                    newHomeActivity.startActivity(intent)
                }
                R.id.comments_text -> {
                    val newHomeActivity2 = NewHomeActivity.newHomeActivity ?: return@setOnItemChildClickListener
                    val intent = Intent(
                        newHomeActivity2,
                        PostReviewActivity::class.java
                    )
                    // Review data is converted with copyUserData, which leaves out user_id and
                    // user_appointment_order_id.
                    intent.putExtra(
                        "userData",
                        if (userOrderAdapter?.getItem(position) != null) copyUserData(
                            userOrderAdapter?.getItem(position)!!
                        ) else null as Serializable?
                    )
                    intent.putExtra("position", position)
                    // commentsStart is 1 here and 2 in the adgin_comments_text branch, and this is
                    // the only value that differs in the review intent. This branch also opens it
                    // with startActivityIn, not startActivity.
                    intent.putExtra("commentsStart", 1)
                    newHomeActivity2.startActivityIn(
                        intent,
                        newHomeActivity2
                    )
                }
                R.id.info_pay -> {
                    // Taps that ButtonUtil counts as a fast double click are dropped before any
                    // status check.
                    if (ButtonUtil.isFastDoubleClick()) {
                        return@setOnItemChildClickListener
                    } else if (userOrderAdapter?.getItem(position)?.status == 0) {
                        val newHomeActivqity = NewHomeActivity.newHomeActivity ?: return@setOnItemChildClickListener
                        val intent = Intent(
                            newHomeActivqity,
                            OrderPayActivity::class.java
                        )
                        intent.putExtra("order", userOrderAdapter?.getItem(position) as Serializable?)
                        // type is passed here as the string "1", while the review intents pass the
                        // Int 1.
                        intent.putExtra("type", "1")
                        newHomeActivqity.startActivity(intent)
                    } else if (userOrderAdapter?.getItem(position)?.status == 8) {
                        serviceSuccessDialog(
                            context,
                            userOrderAdapter?.getItem(position),
                            position
                        )
                    } else if (userOrderAdapter?.getItem(position)?.status == 9 && userOrderAdapter?.getItem(
                            position
                        )?.confirm == 0
                    ) {
                        serviceSuccessDialog(
                            context,
                            userOrderAdapter?.getItem(position),
                            position
                        )
                    }
                }
                // Fast double clicks are dropped here as well, and statuses outside the two listed
                // groups open no dialog.
                R.id.delete_text -> {
                    if (ButtonUtil.isFastDoubleClick()) {
                        return@setOnItemChildClickListener
                    }
                    // Statuses 2, 3, 9 and 10 get the delete dialog; 0, 1, 4 and 5 the clear dialog
                    if (userOrderAdapter?.getItem(position)?.status == 2 || userOrderAdapter?.getItem(
                            position
                        )?.status == 3 || userOrderAdapter?.getItem(
                            position
                        )?.status == 9 || userOrderAdapter?.getItem(
                            position
                        )?.status == 10
                    ) {
                        // The listener keeps this presenter, the context and the row position, so
                        // the delete flow can use the same index later.
                        DialogUtils.showDeleteDialog(
                            context,UserOrderFragmentImplInitLayoutDeleteOrderListener(this, context, position)
                        )
                    } else if (userOrderAdapter?.getItem(position)?.status == 0
                        || userOrderAdapter?.getItem(position)?.status == 1
                        || userOrderAdapter?.getItem(position)?.status == 4
                        || userOrderAdapter?.getItem(position)?.status == 5
                    ) {
                        // The clear dialog also gets the view's type converted with toInt, which
                        // is null when mView is null.
                        DialogUtils.showClearDialog(
                            context,
                            mView?.type()?.toInt(), UserOrderFragmentImplInitLayoutCancelOrderListener(this, context, position)
                        )
                    }
                }
                R.id.adgin_comments_text -> {
                    val newHomeActivity2 = NewHomeActivity.newHomeActivity ?: return@setOnItemChildClickListener
                    val intent = Intent(
                        newHomeActivity2,
                        PostReviewActivity::class.java
                    )
                    intent.putExtra(
                        "userData",
                        if (userOrderAdapter?.getItem(position) != null) copyUserData(
                            userOrderAdapter?.getItem(position)!!
                        ) else null as Serializable?
                    )
                    intent.putExtra("position", position)
                    intent.putExtra("commentsStart", 2)
                    newHomeActivity2.startActivity(intent)
                }
            }
        }
    }

    /**
     * Copies twenty fields one by one from the bean to a new DataBean by plain assignment, so a
     * field left out here would stay at the DataBean default.
     */
    internal fun copy(userOrderListBean: UserOrderListBean): UserOrderListEntity.DataBean {
        val orderDateBean = UserOrderListEntity.DataBean()
        orderDateBean.address_name = userOrderListBean.address_name
        orderDateBean.appointment_duration = userOrderListBean.appointment_duration
        orderDateBean.appointment_img = userOrderListBean.appointment_img
        orderDateBean.appointment_start_time = userOrderListBean.appointment_start_time
        orderDateBean.appointment_type = userOrderListBean.appointment_type
        orderDateBean.avatar = userOrderListBean.avatar
        orderDateBean.city = userOrderListBean.city
        orderDateBean.comment_status = userOrderListBean.comment_status
        orderDateBean.confirm = userOrderListBean.confirm
        orderDateBean.detailed_address = userOrderListBean.detailed_address
        orderDateBean.distance_price = userOrderListBean.distance_price
        orderDateBean.home_number = userOrderListBean.home_number
        orderDateBean.nickname = userOrderListBean.nickname
        orderDateBean.order_number = userOrderListBean.order_number
        orderDateBean.price = userOrderListBean.price
        orderDateBean.province = userOrderListBean.province
        orderDateBean.status = userOrderListBean.status
        orderDateBean.user_appointment_id = userOrderListBean.user_appointment_id
        orderDateBean.user_appointment_order_id = userOrderListBean.user_appointment_order_id
        orderDateBean.user_id = userOrderListBean.user_id
        return orderDateBean
    }

    /**
     * Builds the review payload from eighteen fields of the list row. user_id and
     * user_appointment_order_id are not carried over, so PostReviewActivity gets only what is set
     * here.
     */
    private fun copyUserData(orderDateBean: UserOrderListEntity.DataBean): UserOrderAppointmentDetailEntity.DataBean {
        val userOrderBean = UserOrderAppointmentDetailEntity.DataBean()
        userOrderBean.comment_status = orderDateBean.comment_status
        userOrderBean.appointment_duration = orderDateBean.appointment_duration
        userOrderBean.appointment_img = orderDateBean.appointment_img
        userOrderBean.appointment_type = orderDateBean.appointment_type
        userOrderBean.appointment_start_time = orderDateBean.appointment_start_time
        userOrderBean.address_name = orderDateBean.address_name
        userOrderBean.avatar = orderDateBean.avatar
        userOrderBean.city = orderDateBean.city
        userOrderBean.confirm = orderDateBean.confirm
        userOrderBean.user_appointment_id = orderDateBean.user_appointment_id
        userOrderBean.price = orderDateBean.price
        userOrderBean.order_number = orderDateBean.order_number
        userOrderBean.distance_price = orderDateBean.distance_price
        userOrderBean.nickname = orderDateBean.nickname
        userOrderBean.status = orderDateBean.status
        userOrderBean.province = orderDateBean.province
        userOrderBean.detailed_address = orderDateBean.detailed_address
        userOrderBean.home_number = orderDateBean.home_number
        return userOrderBean
    }
}

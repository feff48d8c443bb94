/*
 * Presents the settled order list and acts on its items. It builds a RecyclerView adapter from the
 * given data, then routes each item's button taps by the item's integer status to dialogs,
 * screens, phone calls or status-update requests sent through RequestUtils. Each request is
 * wrapped in a closure object and registered with addSubscrebe, which hands it to the base
 * presenter. Location sign-in runs in stages: a permission and GPS check picks showAddress or
 * signAddressDialog, the sign dialog stores the target coordinates and starts an AMap location
 * request, and onLocationChanged compares the fix with them and sets locationType, which decides
 * what the dialog's next confirm tap does. Each child click caches the context and the tapped item
 * so the location callback can send its own update later.
 */
package com.wellaza.yuesha.presenter.impl

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.provider.Settings
import android.view.Gravity
import android.view.View

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.amap.api.location.AMapLocationListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.wellaza.yuesha.R
import com.wellaza.yuesha.bean.SettledListBean
import com.wellaza.yuesha.presenter.contract.SettledOrderFragmentContract
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.Distance
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.view.activity.homeactivity.ClearOrderActivity
import com.wellaza.yuesha.view.activity.homeactivity.SettledDetailsActivity
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity
import com.wellaza.yuesha.view.activity.homeactivity.adapter.HomeSettledOrderAdapter
import com.wellaza.yuesha.view.activity.homeactivity.bean.SettledListEntity
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.wellaza.yuesha.widget.dateselect.OnSureLisener
import com.wellaza.yuesha.widget.dateselect.OrderSuccessDialog
import com.wellaza.yuesha.widget.dateselect.SettledOrderDialog
import com.wellaza.yuesha.widget.dateselect.SignAddressDialog
import com.rayhahah.dialoglib.CustomDialog
import com.tbruyelle.rxpermissions2.RxPermissions

/**
 * Acts as the list's presenter and also as the AMap location listener, so location results come
 * back to onLocationChanged on this same object.
 */
class SettledOrderFragmentImpl : BasePresenter<SettledOrderFragmentContract.View>(), SettledOrderFragmentContract.Presenter<SettledOrderFragmentContract.View>, AMapLocationListener {
    /**
     * Created only in initLayout; every use goes through ?., so calls made before initLayout leave
     * the list untouched.
     */
    var userOrderAdapter: HomeSettledOrderAdapter? = null
    /**
     * Set on every child click and read only by onLocationChanged; while it is still null, an
     * arrival is shown in the dialog but no status update is sent.
     */
    private var context: Context? = null
    /**
     * The item whose child view was tapped last; onLocationChanged takes its user_appointment_id,
     * so it must be set before location starts.
     */
    private var settListData: SettledListEntity.DataBean? = null
    /**
     * Each lateinit dialog below is assigned anew every time its opener runs and must be assigned
     * before any listener or callback touches it.
     */
    lateinit var customDialog: CustomDialog
    lateinit var dialogSing: SignAddressDialog
    lateinit var servicedialog: OrderSuccessDialog
    lateinit var settledOrderDialog: SettledOrderDialog
    /**
     * A new client is created on every signAddressDialog call, with this presenter as its
     * listener.
     */
    private var locationClient: AMapLocationClient? = null
    /**
     * Decides the sign dialog's confirm action: 0 starts locating, 1 dismisses and calls the
     * customer, any other value just dismisses.
     */
    private var locationType = 0
    /**
     * Assigned in the status 5 branch before showAddress can run, because the permission callback
     * inside showAddress reads it.
     */
    lateinit var mLocationManager: LocationManager
    /**
     * The vararg query reaches RequestUtils as one array; loadMore and isShowDialog are handed to
     * the closure that handles the reply.
     */
    override fun getSettledList(
        context: Context,
        isShowDialog: Boolean,
        loadMore: Boolean,
        vararg query: String
    ) {
        addSubscrebe(
           RequestUtils().getSettledList(query,
                 SettledOrderFragmentImplGetSettledListClosure(loadMore, this, context, isShowDialog)))

    }


    /**
     * Sends the delete request; its closure gets only the context, not this presenter.
     */
    override fun delSetterAppointmentList(context: Context, vararg query: String) {
        addSubscrebe(
            RequestUtils().delSetterAppointmentList(query, SettledOrderFragmentImplDelSetterAppointmentListClosure(context)))
    }

    /**
     * Sends the accept request; the closure gets this presenter as well as the context.
     */
    override fun settledOrderReceiving(context: Context, vararg query: String) {
        addSubscrebe(
            RequestUtils().settledOrderReceiving(
                query,
                SettledOrderFragmentImplSettledOrderReceivingClosure(this,context)
            )
        )
    }

    /**
     * Called by the service success dialog with status 9 and by onLocationChanged with status 6,
     * each time with type 1.
     */
    override fun updAppointmentStatus(context: Context, vararg query: String) {
        addSubscrebe(
            RequestUtils(    ).updAppointmentStatus(
                query,
                SettledOrderFragmentImplUpdAppointmentStatusClosure(this,context)
            )
        )
    }



    /**
     * 接单确认弹框
     */
    private fun takeInviteDialog(    context: Context,
        position: Int,
         settledBean: SettledListEntity.DataBean?) {
        // The dialog is built from the tapped item, and its confirm callback returns the
        // appointment id as a string.
        settledOrderDialog = SettledOrderDialog(context, settledBean)
        settledOrderDialog.setOnSureLisener(
            OnSureLisener { s ->
                settledOrderDialog.dismiss()
                // The local row is switched to status 4 and redrawn before the request goes out,
                // so the list changes without waiting for the server.
                userOrderAdapter?.getItem(position)?.status = 4
                userOrderAdapter?.notifyDataSetChanged()
                // Query values alternate key, value; here s from the dialog is sent as
                // user_appointment_id.
                settledOrderReceiving(
                    context,
                    "uid", LoginUtil.getUid(),
                    "status", "4",
                    "user_appointment_id", s
                )
            })
        settledOrderDialog.show()
    }

    /**
     * 点击服务成功对话框
     */
    private fun serviceSuccessDialog(
        context: Context,
        settledBean: SettledListEntity.DataBean?
    ) {
        servicedialog = OrderSuccessDialog(context, null, settledBean)
        servicedialog.dismiss()
        // On confirm, s is sent as the appointment id with status 9 and type 1.
        servicedialog.setOnSureLisener(
            OnSureLisener { s ->
                updAppointmentStatus(
                    context,
                    "user_appointment_id", s,
                    "uid", LoginUtil.getUid(),
                    "type", "1",
                    "status", "9"
                )
            })
        servicedialog.show()
    }

    /**
     * Sets up the sign-in dialog and a location client; nothing is located until the user taps
     * confirm.
     */
    private fun signAddressDialog(
        context: Context,
        dataBean: SettledListEntity.DataBean?
    ) {
        dialogSing = SignAddressDialog(context, null, dataBean)
        locationClient = AMapLocationClient(context)
        //初始化定位参数
        val option = AMapLocationClientOption()
        //设置定位场景为签到
        option.locationPurpose =
            AMapLocationClientOption.AMapLocationPurpose.SignIn
        if (null != locationClient) {
            locationClient!!.setLocationOption(option)
        }
        //设置定位回调监听
        if (null != locationClient) locationClient!!.setLocationListener(this)
        // Reset on every open, so a new dialog always starts with locating.
        locationType = 0
        // The callback supplies the target latitude and longitude, which onLocationChanged later
        // compares with the device fix.
        dialogSing.setOnSureLisener { latitude, longitude, s ->
            if (null != locationClient) {
                // Saved before startLocation so the coordinates are in place when
                // onLocationChanged reads them.
                this.latitude = latitude
                this.longitude = longitude
                // Called with false while a fix is pending; each branch of onLocationChanged calls
                // it with true.
                dialogSing.setUnlikable(false)
                // Trace: first tap has locationType 0 and starts locating; a fix within range sets
                // 1, so the second tap dismisses and calls; a fix out of range or a failure sets
                // 2, so the second tap only dismisses.
                if (locationType == 0) {
                    locationClient?.startLocation()
                } else if (locationType == 1) { //拨打电话
                    dialogSing.dismiss()
                    call(dataBean?.getPhone())
                } else {
                    dialogSing.dismiss()
                }
            }
        }
        dialogSing.show()
    }

    private var latitude = ""
    private var longitude = ""
    /**
     * Shown when location permission is missing or GPS is off; agreeing asks for permission and
     * then checks GPS again.
     */
    private fun showAddress(context: Context, dataBean: SettledListEntity.DataBean?) {
        val view =
            View.inflate(context, R.layout.dialog_address_content, null)
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { customDialog.dismiss() }
        // The dialog is dismissed first, and the rest runs only if
        // NewHomeActivity.getNewHomeActivity() returns an activity.
        view.findViewById<View>(R.id.tv_agree).setOnClickListener {
            customDialog.dismiss()

                    val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                    newHomeActivity?.let {
                        val rxPermissions = RxPermissions(newHomeActivity)
                        // RxPermissions request emits one Boolean that is true only when both
                        // location permissions are granted; a denial does nothing further.
                        rxPermissions
                            .request(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            )
                            .subscribe { aBoolean ->
                                if (aBoolean) {
                                    //判断定位服务是否开启
                                    val gps = mLocationManager.isProviderEnabled(
                                        LocationManager.GPS_PROVIDER
                                    )
                                    // With GPS off, the system location settings screen opens with
                                    // request code 1, and the sign dialog does not open on this
                                    // path.
                                    if (!gps) {
                                        newHomeActivity.startActivityForResult(
                                            Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                                            1
                                        )

                                    } else {
                                        //用户已打开服务
                                        signAddressDialog(context, dataBean)
                                    }
                                }
                            }
                    }


        }
        // Built after the click listeners are set; they read customDialog only when clicked, by
        // which time it has been assigned.
        customDialog = CustomDialog.Builder(context)
            .setView(view)
            .setTouchOutside(false)
            .setCancel(false)
            .setItemWidth(0.76.toFloat())
            .setDialogGravity(Gravity.CENTER)
            .build()
        customDialog.show()
    }

    /**
     * Builds the adapter from the given list, attaches it with a vertical LinearLayoutManager, and
     * wires item and child clicks.
     */
    fun initLayout(context: Context, dataBean: List<SettledListEntity.DataBean>) {
        userOrderAdapter = HomeSettledOrderAdapter()
        userOrderAdapter?.setNewData(dataBean)
        mView?.mRecyclerView()?.adapter = userOrderAdapter
        val manager = LinearLayoutManager(context)
        mView?.mRecyclerView()?.layoutManager = manager
        // A row tap opens the details screen with the appointment id as a string, the row position
        // and the view's type tab value.
        userOrderAdapter?.setOnItemClickListener(
            OnItemClickListener { adapter, view, position ->
                if (userOrderAdapter?.getItem(position) != null) {
                    val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                    newHomeActivity?.let {
                        val intent =
                            Intent(newHomeActivity, SettledDetailsActivity::class.java)
                        intent.putExtra(
                            "order",
                            userOrderAdapter?.getItem(position)?.user_appointment_id.toString()
                        )
                        intent.putExtra("orderPosition", position)
                        intent.putExtra(
                            "serviceTypeTab",
                            mView?.type()
                        )          ///服务类型tab
                        newHomeActivity.startActivity(intent)
                    }
                }
            })


        userOrderAdapter?.setOnItemChildClickListener(
            OnItemChildClickListener { adapter, view, position ->
                if (userOrderAdapter?.getItem(position) == null) return@OnItemChildClickListener
                // Cached so that onLocationChanged can later send the arrival update for this
                // item.
                this.context = context
                settListData = userOrderAdapter?.getItem(position)
                when (view.id) {
                    R.id.delete_text -> {
                        // Statuses 2, 3, 9 and 10 ask for delete confirmation; status 1 opens
                        // ClearOrderActivity; any other status does nothing.
                        if (userOrderAdapter?.getItem(position)?.status == 2
                            || userOrderAdapter?.getItem(position)?.status == 3
                            || userOrderAdapter?.getItem(position)?.status == 9
                            ||  userOrderAdapter?.getItem(position)?.status == 10
                        ) {
                            //删除订单
                            DialogUtils.showDeleteDialog(context,
                                SettledOrderFragmentImplInitLayoutDeleteOrderListener(this, context, position))
                        }else if ( userOrderAdapter?.getItem(position)?.status == 1){
                            val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                            newHomeActivity?.startActivity(
                                Intent(
                                    newHomeActivity,
                                    ClearOrderActivity::class.java
                                )
                            )

                        }
                    }
                    // The button's action depends on the status: 1 accept, 4 service dialog, 5
                    // location sign-in, 6 or 7 phone call, 8 service success; other statuses do
                    // nothing.
                    R.id.info_pay -> {
                        if ( userOrderAdapter?.getItem(position)?.status == 1) {
                            takeInviteDialog(context, position,
                                userOrderAdapter?.getItem(position)
                            )
                        } else if ( userOrderAdapter?.getItem(position)?.status == 4) {
                            // The type tab value is converted to Int, and two listener objects
                            // handle the dialog's see-location and depart actions.
                            DialogUtils.showClearServiceDialog(context, mView?.type()?.toInt(),
                                SettledOrderFragmentImplInitLayoutSeeLocationListener(this, position),
                                SettledOrderFragmentImplInitLayoutDepartListener(this, context, position))
                        } else if (userOrderAdapter?.getItem(position)?.status == 5) {
                            //定位签到
                            val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                            newHomeActivity?.let {
                                // Assigned here so that both this check and any later showAddress
                                // callback have a LocationManager.
                                mLocationManager = newHomeActivity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                                // Only with both permissions granted and GPS on does the sign
                                // dialog open directly; any other case goes through showAddress.
                                if (newHomeActivity.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && newHomeActivity.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                                    //判断定位服务是否开启
                                    val gps = mLocationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                                    if (!gps) {
                                        showAddress(context, userOrderAdapter?.getItem(position))
                                    }else{
                                        signAddressDialog(context, userOrderAdapter?.getItem(position))
                                    }
                                } else {
                                    showAddress(context, userOrderAdapter?.getItem(position))
                                }
                            }


                        } else if ( userOrderAdapter?.getItem(position)?.status == 6
                            || userOrderAdapter?.getItem(position)?.status == 7) {
                            // Without CALL_PHONE it only asks for the permission, so the user has
                            // to tap again after granting it to place the call.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                                newHomeActivity?.let {
                                    ActivityCompat.requestPermissions(
                                        newHomeActivity,
                                        arrayOf(Manifest.permission.CALL_PHONE),
                                        1
                                    )
                                }
                            } else {
                                call(userOrderAdapter?.getItem(position)?.phone)
                            }
                        } else if ( userOrderAdapter?.getItem(position)?.status == 8) {
                            // Status 8 opens the confirm dialog that sends status 9.
                            serviceSuccessDialog(context, userOrderAdapter?.getItem(position))
                        }
                    }
                    // Opens the customer's profile, passing user_id as a string extra.
                    R.id.user_layout -> {
                        val newHomeActivity = NewHomeActivity.getNewHomeActivity()
                        newHomeActivity?.let {
                            val intent =
                                Intent(newHomeActivity, UserDetailsActivity::class.java)
                            intent.putExtra(
                                "uid",
                                "${userOrderAdapter?.getItem(position)?.user_id}"
                            )
                            newHomeActivity.startActivity(intent)
                        }

                    }
                }
            })
    }

    /**
     * Starts an ACTION_CALL intent through NewHomeActivity.
     */
    fun call(phone: String?) {
        // ACTION_CALL needs CALL_PHONE; a SecurityException is caught and printed so that a
        // missing permission does not end the app.
        try {

            val newHomeActivity = NewHomeActivity.getNewHomeActivity()
            newHomeActivity?.let {
                val intent = Intent(Intent.ACTION_CALL)
                val data = Uri.parse("tel:$phone")
                intent.data = data
                newHomeActivity.startActivity(intent)
            }
        } catch (e: SecurityException) {
            e.printStackTrace()
        }
    }

    /**
     * 数据类型转换
     */

    fun copy(settledListBean: SettledListBean): SettledListEntity.DataBean {
        // Copies only the fields listed below; any other DataBean field keeps the value it gets on
        // construction.
        val dataBean = SettledListEntity.DataBean()
        dataBean.address_name = settledListBean.address_name
        dataBean.appointment_duration = settledListBean.appointment_duration
        dataBean.appointment_img = settledListBean.appointment_img
        dataBean.appointment_start_time = settledListBean.appointment_start_time
        dataBean.appointment_type = settledListBean.appointment_type
        dataBean.avatar = settledListBean.avatar
        dataBean.detailed_address = settledListBean.detailed_address
        dataBean.distance_price = settledListBean.distance_price
        dataBean.home_number = settledListBean.home_number
        dataBean.latitude = settledListBean.latitude
        dataBean.longitude = settledListBean.longitude
        dataBean.nickname = settledListBean.nickname
        dataBean.order_number = settledListBean.order_number
        dataBean.phone = settledListBean.phone
        dataBean.price = settledListBean.price
        dataBean.profit = settledListBean.profit
        dataBean.status = settledListBean.status
        dataBean.user_appointment_id = settledListBean.user_appointment_id
        dataBean.user_id = settledListBean.user_id
        return dataBean
    }

    /**
     * Compares the fix with the stored target and sets locationType, and with it what the sign
     * dialog's next confirm does.
     */
    override fun onLocationChanged(aMapLocation: AMapLocation?) {
        // An errorCode of 0 means the fix is usable; a null result or any other code goes to the
        // failure branch.
        if (null != aMapLocation && aMapLocation.errorCode == 0) {
            // The stored strings are parsed and passed longitude first, then latitude, for both
            // points.
            val longDistance =
                Distance.getDistance(longitude.toDouble(), latitude.toDouble(), aMapLocation.longitude, aMapLocation.latitude)
            // Example: a distance of 80 is at most 110, so it counts as arrived; 150 goes to the
            // not-arrived branch.
            if (longDistance <= 110) {
                dialogSing.setTitle("您已到达约会地点，快和客户联系吧！")
                dialogSing.setUnlikable(true)
                locationType = 1
                context?.let {
                    // Marks the item stored at the last child click as status 6 with type 1, and
                    // runs only when a context was cached.
                    updAppointmentStatus(
                        it,
                        "uid", LoginUtil.getUid(),
                        "type", "1",
                        "user_appointment_id", settListData?.user_appointment_id.toString(),
                        "status", "6"
                    )
                }

            } else {
                // Setting locationType to 2 means the next confirm only dismisses the dialog, so
                // signing in again means reopening it from the list.
                dialogSing.setTitle("您还未到达约会地点，请到达后 \n再次签到")
                dialogSing.setUnlikable(true)
                locationType = 2
            }
        } else {
            // A failed or missing fix also sets 2, so the dialog can be confirmed and closed.
            dialogSing.setUnlikable(true)
            locationType = 2
        }
    }

}

/*
 * A fragment that shows a paged list of people and picks which presenter request to send from the
 * sex value it was created with. For 0, 2 and 3 the request is gated on, or fed by, the city in
 * NewHomeActivity.aMapLocations, and 0 and 3 also send coordinates stored in SPManager. For 1 it
 * waits for city, type and coordinates to arrive over EventBus. onViewCreated registers for
 * events, wires pull-to-refresh and load-more, and then either shows the empty layout or fires a
 * first refresh. onRefresh resets page and passes false as the third presenter argument, and
 * onLoadMore advances page and passes true. The presenter reads views, city and sex back through
 * the overrides at the bottom.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.yuesha

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.impl.NearbyFragmentImpl
import com.wellaza.yuesha.presenter.contract.NearbyFragmentContract
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.BaseFragment
import com.rayhahah.rbase.utils.useful.SPManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_near.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 附近
 */
@Suppress("DEPRECATION")
class NearbyFragment : BaseFragment(), NearbyFragmentContract.View {

    companion object {
        /**
         * The value goes through the sex setter into the arguments Bundle, so it is still there
         * when the system recreates the fragment. A null sex matches no branch in onRefresh or
         * onLoadMore, so no request is ever sent.
         */
        fun getInstance(sex: Int?): NearbyFragment {
            val fragment = NearbyFragment()
            fragment.sex = sex
            return fragment
        }
    }

    override fun attachView() {
        mPresenter.attachView(this)
    }

    private val mPresenter: NearbyFragmentImpl = NearbyFragmentImpl()
    /**
     * city, type, longitude and latitude are only filled by events 54 and 55, and only the sex 1
     * branches read them.
     */
    private var city: String? = null

    /**
     * Backed by arguments. The setter replaces the whole Bundle, so any other arguments set
     * earlier are dropped. The getter yields null when no arguments exist.
     */
    private var sex: Int?
        get() = arguments?.get("sex") as Int?
        set(value) { arguments = Bundle().apply { putSerializable("sex", value) } }

    private var type: String? = null

    /**
     * Stays an empty string until a location or city event arrives.
     */
    private var longitude: String = ""

    private var latitude: String = ""

    /**
     * 1-based page number. onRefresh resets it to 1 and onLoadMore increments it before sending,
     * so the first load-more asks for page 2.
     */
    private var page: Int = 1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_near
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onViewCreated can run again when the view is recreated while the fragment lives on.
        // Unregistering only happens in onDestroy, and EventBus throws on a second register of the
        // same subscriber, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        ///上拉加载
        mRefreshLayout.setOnRefreshListener {
            onRefresh(false)
        }
        mRefreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }
        // A stored value of 0 shows the empty layout instead of loading. Any other value triggers
        // a refresh without a loading dialog.
        if (SPUtils.getLocationPermissionsStart() == 0) {
            setEmptyLayout()
        } else {
            onRefresh(false)
        }
    }

    private fun onRefresh(showLoadDialog: Boolean) {
        page = 1
        activity?.let {
            // Here true and false are the first two arguments after the activity: showLoadDialog,
            // then the flag that load-more sets to true.
            when (sex) {
                //女生附近的人
                0 -> {
                    // With no located city, the empty layout is shown instead of a request.
                    NewHomeActivity.aMapLocations?.city?.let { city ->
                        mPresenter.getFemaleNearby(
                            it,
                            showLoadDialog,
                            false,
                            "city",
                            city,
                            "page",
                            page.toString(),
                            "longitude",
                            SPManager.get()
                                .getStringValue("longitude"),
                            "latitude",
                            SPManager.get().getStringValue(
                                "latitude"
                            )
                        )
                    } ?: setEmptyLayout()
                }
                //同城附近的人
                1 -> {
                    // Until event 54 or 55 has set both city and type, this branch sends nothing
                    // and, unlike the others, shows no empty layout.
                    city?.let { city ->
                        type?.let { type ->
                            mPresenter.getNearbyList(
                                it,
                                showLoadDialog,
                                false,
                                "city",
                                city,
                                "type",
                                type,
                                "page",
                                page.toString(),
                                "longitude",
                                longitude,
                                "latitude",
                                latitude,
                            )
                        }
                    }
                }
                //女生新人
                2 -> {
                    // The located city only gates this request; the new-people call sends just the
                    // page.
                    NewHomeActivity.aMapLocations?.city?.let { _ ->
                        mPresenter.getSexNewPeopleList(
                            it,
                            showLoadDialog,
                            false,
                            "page",
                            page.toString()
                        )
                    } ?: setEmptyLayout()
                }
                //VIP
                3 -> {
                    NewHomeActivity.aMapLocations?.city?.let { city ->
                        mPresenter.getVipList(
                            it,
                            showLoadDialog,
                            false,
                            "city",
                            city,
                            "page",
                            page.toString(),
                            "longitude",
                            SPManager.get().getStringValue(
                                "longitude"
                            ),
                            "latitude",
                            SPManager.get().getStringValue(
                                "latitude"
                            )
                        )
                    } ?: setEmptyLayout()
                }
                else -> {}
            }
        }
    }

    private fun onLoadMore() {
        // Advanced before the request, whether or not a branch ends up sending one.
        page++
        activity?.let {
            when (sex) {
                //女生附近的人
                0 -> {
                    // On load-more a missing city skips the request silently, with no empty
                    // layout.
                    NewHomeActivity.aMapLocations?.city?.let { city ->
                        mPresenter.getFemaleNearby(
                            it,
                            false,
                            true,
                            "city",
                            city,
                            "page",
                            page.toString(),
                            "longitude",
                            SPManager.get()
                                .getStringValue("longitude"),
                            "latitude",
                            SPManager.get().getStringValue(
                                "latitude"
                            )
                        )
                    }
                }
                //同城附近的人
                1 -> {
                    city?.let { city ->
                        type?.let { type ->
                            mPresenter.getNearbyList(
                                it,
                                false,
                                true,
                                "city",
                                city,
                                "type",
                                type,
                                "page",
                                page.toString(),
                                "longitude",
                                longitude,
                                "latitude",
                                latitude
                            )
                        }
                    }
                }
                //女生新人
                2 -> {
                    // Unlike its refresh counterpart, this call has no city gate.
                    mPresenter.getSexNewPeopleList(
                        it,
                        false,
                        true,
                        "page",
                        page.toString()
                    )
                }
                //VIP
                3 -> {
                    NewHomeActivity.aMapLocations?.city?.let { city ->
                        mPresenter.getVipList(
                            it,
                            false,
                            true,
                            "city",
                            city,
                            "page",
                            page.toString(),
                            "longitude",
                            SPManager.get().getStringValue(
                                "longitude"
                            ),
                            "latitude",
                            SPManager.get().getStringValue(
                                "latitude"
                            )
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Runs on the main thread because onRefresh and setEmptyLayout touch views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evenBusMessage(baseEvenBus: BaseEvenBus) {
        when (baseEvenBus.messageId) {
            // 定位结果
            54 -> {
                // If aMapLocation is null, city becomes null and toString turns both coordinates
                // into the text "null". Type "1" marks a located city and "2" a chosen one; both
                // go to getNearbyList.
                city = baseEvenBus.aMapLocation?.city
                longitude = baseEvenBus.aMapLocation?.longitude.toString()
                latitude = baseEvenBus.aMapLocation?.latitude.toString()
                type = "1"

                // Refreshes with a loading dialog, unlike the refresh started from onViewCreated.
                onRefresh(true)
            }
            // 选择城市
            55 -> {
                // A city picked by the user replaces the located one, along with its coordinates.
                city = baseEvenBus.cityType?.cityName
                longitude = baseEvenBus.cityType?.cityLongitude.toString()
                latitude = baseEvenBus.cityType?.cityLatitude.toString()
                type = "2"

                onRefresh(true)
            }
            // The empty layout is shown directly, without any request.
            56 -> {
                setEmptyLayout()
            }
        }
    }

    /**
     * 定位未开通
     */
    private fun setEmptyLayout() {
        // Hides the list and shows the empty view. Nothing in this fragment switches them back.
        mRefreshLayout.visibility = View.GONE
        rlEmptyView.visibility = View.VISIBLE

        tvEmptyView.text = "您未开通位置权限，请前往手机-设置\n页面“开通权限"
        tvInfoSet.text = "前往设置"

        // Asks the shared NewHomeActivity instance for location permission with arguments 0 and
        // true. If that static reference is null, the click does nothing.
        tvInfoSet.setOnClickListener {
            NewHomeActivity.newHomeActivity?.requestLocationPermission(0, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the guarded register in onViewCreated, so events keep arriving for as long as
        // the fragment object exists.
        EventBus.getDefault().unregister(this)
    }

    /**
     * These accessors let the presenter fill the list, stop refresh and toggle the empty view
     * without knowing this layout.
     */
    override fun mRecyclerView(): RecyclerView? = mRecyclerView

    override fun mRefreshLayout(): SmartRefreshLayout? = mRefreshLayout

    override fun rlEmptyView(): RelativeLayout? = rlEmptyView

    override fun tvEmptyView(): TextView? = tvEmptyView

    override fun tvInfoSet(): TextView? = tvInfoSet

    /**
     * Returns only the event-supplied city, not the one from NewHomeActivity.aMapLocations.
     */
    override fun city(): String? = city

    override fun sex(): Int? = sex

}

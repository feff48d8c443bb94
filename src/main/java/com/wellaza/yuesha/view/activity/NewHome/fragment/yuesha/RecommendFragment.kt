/*
 * Shows a paged, pull-to-refresh list of recommended users. It fetches each page through
 * `getNewSexUser`, which is given the city and type set by EventBus messages, the stored user sex,
 * and the stored coordinates. Refresh and load-more share `page`, and the first page can only load
 * once `city` and `type` are both known. When location permission is off, or message 56 arrives,
 * the list is replaced by a prompt to grant permission.
 */
package com.wellaza.yuesha.view.activity.NewHome.fragment.yuesha

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.RecommendFragmentContract
import com.wellaza.yuesha.presenter.impl.RecommendFragmentImpl
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.wellaza.yuesha.wbase.BaseFragment
import com.rayhahah.rbase.utils.useful.SPManager
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import kotlinx.android.synthetic.main.fragment_steer.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 推荐
 */
@Suppress("DEPRECATION")
class RecommendFragment : BaseFragment(), RecommendFragmentContract.View {
    companion object {
        /**
         * Takes no arguments; all the state it needs arrives later through EventBus messages.
         */
        fun getInstance(): RecommendFragment {
            return RecommendFragment()
        }
    }

    override fun attachView() {
        mPresenter.attachView(this)
    }

    /**
     * The presenter is attached through `attachView` and receives this fragment as its view.
     */
    private val mPresenter: RecommendFragmentImpl = RecommendFragmentImpl()
    /**
     * Both `city` and `type` start as null and are set only by messages 54 and 55, so every load
     * is skipped until one of those messages arrives.
     */
    private var city: String? = null

    private var type: String? = null

    private var page: Int = 1

    override fun getLayoutResId(): Int {
        return R.layout.fragment_steer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Guarded because the view can be recreated while the fragment is alive, and EventBus
        // throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }

        //上拉加载
        mRefreshLayout.setOnRefreshListener {
            onRefresh(false)
        }
        mRefreshLayout.setOnLoadMoreListener {
            onLoadMore()
        }

        // With a stored value of 0 the prompt is shown; otherwise the refresh runs, but on a first
        // creation it sends nothing because `city` and `type` are still null.
        if (SPUtils.getLocationPermissionsStart() == 0) {
            setEmptyLayout()
        } else onRefresh(false)
    }


    /**
     * Resets to page 1 and sends false as the third flag, where load-more sends true. The sex
     * value comes from `SPUtils` and the coordinates come from `SPManager`, not from the event.
     */
    private fun onRefresh(showDialog: Boolean) {
        page = 1
        activity?.let {
            city?.let { city ->
                type?.let { type ->
                    mPresenter.getNewSexUser(
                        it,
                        showDialog,
                        false,
                        "city",
                        city,
                        "type",
                        type,
                        "page",
                        page.toString(),
                        "sex",
                        SPUtils.getUserSex(),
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
        }
    }

    /**
     * Raises `page` before sending, so after a refresh the first load-more asks for page "2". The
     * increment happens even when `city` or `type` is null and nothing is sent.
     */
    private fun onLoadMore() {
        page++
        activity?.let {
            city?.let { city ->
                type?.let { type ->
                    mPresenter.getNewSexUser(
                        it,
                        false,
                        true,
                        "city",
                        city,
                        "type",
                        type,
                        "page",
                        page.toString(),
                        "sex",
                        SPUtils.getUserSex(),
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
        }
    }

    /**
     * Delivered on the main thread, so the handler can refresh and touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun evenBusMessage(baseEvenBus: BaseEvenBus) {
        when (baseEvenBus.messageId) {
            // 定位结果
            54 -> {
                city = baseEvenBus.aMapLocation?.city
                // Only the city and type "1" are taken here; coordinates are not read from the
                // event and still come from `SPManager`.
                type = "1"

                onRefresh(true)
            }
            // 选择城市
            55 -> {
                city = baseEvenBus.cityType?.cityName
                // A chosen city sets type "2", then reloads page 1 with the load dialog shown.
                type = "2"

                onRefresh(true)
            }
            56 -> {
                // Message 56 swaps the list for the permission prompt without changing `city` or
                // `type`.
                setEmptyLayout()
            }
        }
    }

    /**
     * 定位未开通
     */
    private fun setEmptyLayout() {
        // Hides the refresh layout and shows the empty view, whose button asks `NewHomeActivity`
        // for location permission; if the shared activity reference is null, the click does
        // nothing.
        mRefreshLayout.visibility = View.GONE
        rlEmptyView.visibility = View.VISIBLE

        tvEmptyView.text = "您未开通位置权限，请前往手机-设置\n页面“开通权限"
        tvInfoSet.text = "前往设置"

        tvInfoSet.setOnClickListener {
            NewHomeActivity.newHomeActivity?.requestLocationPermission(0, true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends the EventBus subscription made in `onViewCreated`.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Accessors that let the presenter reach the synthetic views and the current city.
     */
    override fun mRecyclerView(): RecyclerView? = mRecyclerView

    override fun mRefreshLayout(): SmartRefreshLayout? = mRefreshLayout

    override fun rlEmptyView(): RelativeLayout? = rlEmptyView

    override fun tvEmptyView(): TextView? = tvEmptyView

    override fun tvInfoSet(): TextView? = tvInfoSet

    override fun city(): String? = city
}

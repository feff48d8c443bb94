/*
 * Shows a paged list of comments for one user, whose id arrives in the launching intent under
 * setter_id. The activity owns a presenter, binds it in attachView and unbinds it in detachView,
 * and passes request parameters to it as alternating key and value strings. The presenter reaches
 * the list, title, data area, empty view and refresh widget through the overridden view properties
 * at the end. initView reads the id, wires pull-to-refresh and load-more, then requests page 1
 * with isShowDialog set to true.
 */
package com.wellaza.yuesha.view.activity.homeactivity

import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.AllCommentsActivityContract
import com.wellaza.yuesha.presenter.impl.AllCommentsActivityImpl
import com.wellaza.yuesha.wbase.BaseActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class AllCommentsActivity : BaseActivity(), View.OnClickListener, AllCommentsActivityContract.View {
    /**
     * Null until initView runs, so onRefresh or onLoadMore called earlier sends nothing;
     * afterwards it holds 0 when the intent has no setter_id, and requests still go out with that
     * 0.
     */
    private var setterId: Int? = null//TODO 用户ID
    /**
     * Page sent with every request: refresh resets it to 1, and load-more raises it before
     * sending, so the first load-more after a refresh asks for page 2.
     */
    private var page = 1//TODO 第几页
    //TODO 控制器
    private val mPresenter = AllCommentsActivityImpl()


    //TODO 绑定控制器
    override fun attachView() {
        mPresenter.attachView(this)
    }


    //TODO 解绑
    override fun detachView() {
        mPresenter.detachView()
    }


    //TODO 初始化视图
    override fun initView() {
        StateAppBar.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        findViewById<RelativeLayout>(R.id.rlBrake).setOnClickListener(this)     //TODO 返回按钮点击事件
        setterId = intent.getIntExtra("setter_id", 0)                             //TODO 获取用户id
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnRefreshListener { onRefresh(false) }      //TODO 下拉刷新
        findViewById<SmartRefreshLayout>(R.id.mRefreshLayout).setOnLoadMoreListener { onLoadMore() }         //TODO 上拉加载
        onRefresh(true)                                                           //TODO 刷新数据
    }

    override fun getLayoutId() = R.layout.activity_all_comments                     //TODO 设置布局
    //TODO 刷新数据
    fun onRefresh(isShowDialog: Boolean) {
        page = 1                                                                    //TODO 设置页数为第一页
        // Refresh passes (isShowDialog, false) as the two flags while onLoadMore passes (false,
        // true); the presenter tells the two calls apart only by these flags.
        setterId?.let { mPresenter.getAllUserComment(this, isShowDialog, false, "setter_id", "$it", "page", "$page") }       //TODO 刷新数据
    }

    //TODO 加载数据
    fun onLoadMore() {
        // Raised before the request is sent, so the request carries the new page number.
        page++                                                                      //TODO 加载
        setterId?.let { mPresenter.getAllUserComment(this, false, true, "setter_id", "$it", "page", "$page") }              //TODO 加载数据
    }
    //TODO 点击事件
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.rlBrake -> finish()
            else -> {
            }
        }
    }

    /**
     * Each of these properties calls findViewById on every read instead of caching the view, and
     * the presenter gets its widgets through them.
     */
    override val rvAllComments: RecyclerView? get() = findViewById(R.id.rvAllComments)                   //TODO 返回评论列表
    override val tvTitle: TextView? get() = findViewById(R.id.tvTitle)                                     //TODO 返回标题的Tv
    override val llData: LinearLayout? get() = findViewById(R.id.llData)                                  //TODO 返回数据的Ll
    override val rlEmptyView: RelativeLayout? get() = findViewById(R.id.rlEmptyView)                       //TODO 返回无数据视图的Rl
    override val smartRefreshLayout: SmartRefreshLayout? get() = findViewById(R.id.mRefreshLayout)        //TODO 返回刷新控件
    override val allCommentsActivity: AllCommentsActivity get() = this                 //TODO 返回该Activity
}

/*
 * Collects a review of a finished appointment: a star rating, up to 100 characters of text, an
 * anonymous flag and up to six photos, then hands them to the presenter as one upload parameter
 * map. initView reads the intent extras and wires the rating bar, the photo grid and the text
 * limit. onActivityResult appends picked photos to checkPhotoBeanList, which the adapter shows and
 * the close callback prunes, and onClick validates and builds the map. The activity registers with
 * EventBus in initView and unregisters in onDestroy, and senEvenMessage posts event 51 carrying
 * the position and commentsStart extras.
 */
package com.wellaza.yuesha.view.activity.homeactivity

import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import cc.shinichi.library.bean.PhotoEntity

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.wellaza.yuesha.R
import com.wellaza.yuesha.presenter.contract.PostReviewActivityContract
import com.wellaza.yuesha.presenter.impl.PostReviewActivityImpl
import com.wellaza.yuesha.utils.AppUtils
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.MessageEvent
import com.wellaza.yuesha.utils.PictureSelectorUtils
import com.wellaza.yuesha.utils.StringUtils
import com.wellaza.yuesha.utils.UploadHelper
import com.wellaza.yuesha.view.activity.homeactivity.adapter.CheckPhotoPostAdapter
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserOrderAppointmentDetailEntity
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.luck.picture.lib.PictureSelector
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil

import java.io.File

import kotlinx.android.synthetic.main.activity_post_review.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class PostReviewActivity : BaseActivity(), View.OnClickListener, PostReviewActivityContract.View {

    /**
     * 1 makes the skip button ask for confirmation and open ClearOrderActivity; any other value
     * just finishes.
     */
    private var type = 0
    /**
     * position and commentsStart are only read from the intent and echoed back in the event posted
     * by senEvenMessage.
     */
    private var position = 0
    private var commentsStart = 0
    private val mPresenter = PostReviewActivityImpl()
    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_post_review
    }

    private var mAdapter: CheckPhotoPostAdapter? =null
    /**
     * The adapter's backing list: picked photos are appended in onActivityResult, removed by the
     * close callback and read when submitting.
     */
    private val checkPhotoBeanList = ArrayList<UploadPicturesBean>()
    private var footerView: View? = null
    override fun initView() {
        StateAppBar.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this)
        rlBrake.setOnClickListener(this)
        rlIgnore.setOnClickListener(this)
        // The guard keeps a repeated initView from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        position = intent.getIntExtra("position", 0)
        commentsStart = intent.getIntExtra("commentsStart", 0)
        type = intent.getIntExtra("type", 0)
        /*
        * 评分
        * */
        mzRb?.setStar(0f)
        // The rating is truncated with toInt, so 3.5 becomes 3 and shows "一般"; 0 clears the label
        // and also blocks submission in onClick.
        mzRb?.setOnRatingChangeListener { ratingCount ->
            mzRbStar = ratingCount.toInt()
            when (mzRbStar) {
                0 -> {
                    tvStars.text = ""
                }
                1 -> {
                    tvStars.text = "非常差"
                }
                2 -> {
                    tvStars.text = "差"
                }
                3 -> {
                    tvStars.text = "一般"
                }
                4 -> {
                    tvStars.text = "满意"
                }
                5 -> {
                    tvStars.text = "非常满意"
                }
                else -> {
                }
            }
        }
        //是否匿名
        CheckBox.isChecked = true
        // The null-safe reads below tolerate a missing extra.
        userData = intent.getSerializableExtra("userData") as UserOrderAppointmentDetailEntity.DataBean?
        tvNickname.text = userData?.nickname
        tvAppointmentType.text = userData?.appointment_type + ";  "
        tvTime.text = userData?.appointment_duration +" 小时 "
        GlideUtil.loadDefaultHead(this, userData?.avatar, ivAvatar)
        /*
        * 展示图片信息
        * */
        mAdapter = CheckPhotoPostAdapter(checkPhotoBeanList)
        mRecyclerView?.adapter = mAdapter
        mRecyclerView?.layoutManager = GridLayoutManager(this, 3)
        // The footer tile acts as the add button; it asks for 6 minus the current count, so with 4
        // photos at most 2 more can be picked.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_post_footer, null)
        footerView?.setOnClickListener {
            PictureSelectorUtils.requestWritePermission(this, 1001, 6 - checkPhotoBeanList.size, false)
        }
        mAdapter?.addFooterView(footerView)

        mAdapter?.OnClosePhotoClick(object :CheckPhotoPostAdapter.OnClosePhotoClick{
            override fun OnClosePhotoClick(item: UploadPicturesBean?) {
                // Every entry whose avatar_img equals the clicked one is removed, so duplicates of
                // the same path go together.
                val iterator = checkPhotoBeanList.iterator()
                while (iterator.hasNext()) {
                    val checkPhotoBean =iterator.next()
                    if (checkPhotoBean.avatar_img.equals(item?.avatar_img)){
                        iterator.remove()
                    }
                }
                mAdapter?.setNewData(checkPhotoBeanList)
                mAdapter?.notifyDataSetChanged()
                // At six or more photos the add footer is dropped; otherwise it is removed and
                // re-added so exactly one footer remains.
                if (checkPhotoBeanList.size>=6){
                    mAdapter?.removeAllFooterView()
                }else{
                    mAdapter?.removeAllFooterView()
                    mAdapter?.addFooterView(footerView)
                }

            }
        })

        /*
        * 放大查看图片
        * */
        mAdapter?.OnshowBigpicPhotoClick(object :CheckPhotoPostAdapter.OnshowBigpicPhotoClick{
            override fun OnshowBigpicPhotoClick(item: UploadPicturesBean?) {
                val photoList = ArrayList<PhotoEntity>()
                var clickPosition = 0
                // clickPosition ends as the last index whose path matches, and beans with a null
                // id are left out of photoList.
                checkPhotoBeanList.forEachIndexed { index, bean ->
                    if (bean.avatar_img.equals(item?.avatar_img)){
                        clickPosition = index
                    }
                    val photoEntity = bean.id?.let { PhotoEntity(it, bean.avatar_img) }
                    if (photoEntity != null) {
                        photoList.add(photoEntity)
                    }
                }
                LoginUtil.showBigpicList(this@PostReviewActivity, photoList, clickPosition)
            }
        })

        /*
        * 监听输入
        * */
        etComments.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The counter updates only for non-empty text of 100 characters or fewer, so
                // clearing the field leaves the previous count showing.
                if (etComments.text.toString().length < 101) {
                    if (s?.length!! > 0) {
                        tvNum.text = s?.length.toString() + "/" + "100"
                    }
                }else{
                    ToastUtils.showShortSafe("最多输入100字")
                }
            }

            override fun afterTextChanged(s: Editable?) {
                // The excess is cut from just before the cursor: 103 characters with the cursor at
                // 50 deletes 47 to 50; if the cursor sits before the excess count, the tail from
                // 100 is cut.
                if (s!!.length >= 101) {
                    val end = etComments.selectionEnd
                    val excess = s.length - 100
                    if (end >= excess) s.delete(end - excess, end) else s.delete(100, s.length) //删除多余输入的字（不会显示出来）
                }
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            1001->{
                // An empty result, as when picking is cancelled, leaves the list untouched.
                if (PictureSelector.obtainMultipleResult(data).size==0){
                    return
                }
                val selectList = PictureSelector.obtainMultipleResult(data)
                // The helper is cleared and given user_id here without building a map; submission
                // clears it again before use.
                val uploadHelper = UploadHelper.getInstance()
                uploadHelper.clear()
                uploadHelper.addParameter("user_id", LoginUtil.getUid())
                // index counts within this selection only, so it restarts at 0 for every batch of
                // picked photos.
                selectList.forEachIndexed { index, s ->
                    val file = File(s.realPath)
                    val uploadPicturesBean =UploadPicturesBean(file.absolutePath,index,file)
                    checkPhotoBeanList.add(uploadPicturesBean)
                }
                mAdapter?.notifyDataSetChanged()
                // The footer toggle is the same as in the close callback, so the add tile
                // disappears once six photos are present.
                if (checkPhotoBeanList.size>=6){
                    mAdapter?.removeAllFooterView()
                }else{
                    mAdapter?.removeAllFooterView()
                    mAdapter?.addFooterView(footerView)
                }
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            //跳过
            R.id.rlBrake -> {
                // On confirm the dialog opens ClearOrderActivity with status 8, type "1" and the
                // order number, then closes this screen.
                if (type==1){
                    DialogUtils.showFinshDialog(this,object :DialogUtils.ClickListenerVoid{
                        override fun clickListenerVoid() {
                            val intent = Intent(this@PostReviewActivity, ClearOrderActivity::class.java)
                            intent.putExtra("status", 8)
                            intent.putExtra("type", "1")
                            intent.putExtra("orderNumberCode", userData?.order_number)
                            startActivityIn(intent, this@PostReviewActivity)
                            finish()
                        }
                    })
                }else{
                    finish()
                }

            }
            //提交评价
            R.id.rlIgnore -> {
                // The rating is checked first, then the text; each failure shows a centred toast
                // and stops before anything is sent.
                if (mzRbStar == 0) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe("请对约会满意度进行评分")
                    return
                }
                if (StringUtils.isEmpty(etComments.text.toString())) {
                    ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                    ToastUtils.showShortSafe("请写一下你的感受吧！")
                    return
                }

                 // Sent as 1 when the box is ticked, which initView makes the default.
                 var anonymousCode = if (CheckBox.isChecked){1}else{0}

                val uploadHelper = UploadHelper.getInstance()
                uploadHelper.clear()
                uploadHelper.addParameter("user_id", LoginUtil.getUid())
                uploadHelper.addParameter("user_appointment_id",  userData?.user_appointment_id.toString())
                uploadHelper.addParameter("content",  etComments.text.toString())
                uploadHelper.addParameter("stars", mzRbStar.toString())
                uploadHelper.addParameter("anonymous", anonymousCode.toString())
                // Each photo becomes a parameter whose key embeds a filename clause, such as file0
                // followed by the path, with the File as its value, numbered in list order.
                checkPhotoBeanList?.forEachIndexed { index, bean ->
                    uploadHelper.addParameter("file" + index + "\";filename=\"" + bean.file, bean.file)
                }

                val sendMap = uploadHelper.builder()

                // The presenter gets the activity and the built map and reaches back through the
                // View methods below.
                mPresenter.getAddComment(this,sendMap)

            }
        }
    }

    private var mzRbStar = 0
    private var userData: UserOrderAppointmentDetailEntity.DataBean? = null


    /*
    * 点击软键盘外部收起软键盘
    * */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            // Hides the keyboard on every ACTION_DOWN, then still dispatches normally so touches
            // reach their views.
            AppUtils.hideKeyboard(ev, currentFocus, etComments, this)
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun getPostReviewActivity(): PostReviewActivity {
        return this
    }

    /**
     * Read by the presenter; null when no userData extra was passed.
     */
    override fun getOrderNumber(): String? {
        return userData?.order_number
    }

    override fun senEvenMessage() {
        // Code 51 carries position and commentsStart back so a receiver can locate the reviewed
        // item.
        var msg = MessageEvent(51, position,commentsStart,null)
        EventBus.getDefault().post(msg)
    }

    @Subscribe
    fun getEvenMessage(base: BaseEvenBus) {
    }
}

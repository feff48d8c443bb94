/*
 * Drives the second registration step, where the user picks 3 to 8 photos and fills in figure,
 * height, weight, job, WeChat ID and self-introduction before continuing. checkPhotoBeanList holds
 * the photos: it feeds the adapter grid, and photo picking, removal, drag-reordering, validation
 * and upload all read or change it. initView must run first, because it registers for EventBus,
 * creates mAdapter and the add-photo footer, and requests the user's existing data. Text fields
 * are filled by dialogs, by presenter callbacks, or by EventBus messages from the WeChat and
 * self-introduction screens. Pressing the next-step button validates the fields, saves a snapshot
 * through SPUtils and sends the profile update through the presenter.
 */
package com.wellaza.yuesha.view.activity.register

import android.content.Intent
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import cc.shinichi.library.bean.PhotoEntity

import cn.ycbjie.ycstatusbarlib.bar.StateAppBar
import cn.ycbjie.ycstatusbarlib.utils.StatusBarUtils

import com.blankj.utilcode.utils.StringUtils
import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback
import com.chad.library.adapter.base.listener.OnItemDragListener
import com.wellaza.yuesha.R
import com.wellaza.yuesha.app.AppManager
import com.wellaza.yuesha.presenter.contract.RegisterSecondStepActivityContract
import com.wellaza.yuesha.presenter.impl.RegisterSecondStepActivityImpl
import com.wellaza.yuesha.utils.DialogUtils
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.utils.PictureSelectorUtils
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.utils.UploadHelper
import com.wellaza.yuesha.view.activity.enteractivity.bean.ImageBean
import com.wellaza.yuesha.view.activity.register.adapter.CheckPhotoAdapter
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.view.activity.startactivity.bean.GetUserDataEntity
import com.wellaza.yuesha.wbase.BaseActivity
import com.wellaza.yuesha.wbase.BaseEvenBus
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia
import com.rayhahah.rbase.utils.base.ToastUtils

import java.io.File
import java.util.Collections

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RegisterSecondStepActivity : BaseActivity(), View.OnClickListener, RegisterSecondStepActivityContract.View{


    /**
     * Gives the presenter contract this activity as a concrete type.
     */
    override val registerSecondStepActivity: RegisterSecondStepActivity
        get() = this
    private val mPresenter = RegisterSecondStepActivityImpl()
    /**
     * Each of these view properties calls findViewById on every access instead of caching the
     * view, so they only work once the layout is set.
     */
    override val tvStature: TextView
        get() = findViewById(R.id.tvStature)
    override val tvJob: TextView
        get() = findViewById(R.id.tvJob)
    override val tvHeight: TextView
        get() = findViewById(R.id.tvHeight)
    override val tvSelfIntroduce: TextView
        get() = findViewById(R.id.tvSelfIntroduce)
    override val tvWChat: TextView
        get() = findViewById(R.id.tvWChat)
    override val tvWeight: TextView
        get() = findViewById(R.id.tvWeight)

    override fun attachView() {
        mPresenter.attachView(this)
    }

    override fun detachView() {
        mPresenter.detachView()
    }

    override val adapter: CheckPhotoAdapter?
        get() = mAdapter
    override fun getLayoutId(): Int {
        return R.layout.activity_register_second_step
    }

    override fun initView() {
        setSwipeBackEnable(false)
        StateAppBar.setStatusBarColor(this, resources.getColor(R.color.white))
        StatusBarUtils.StatusBarLightMode(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        findViewById<RelativeLayout>(R.id.rlBrake).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStature).setOnClickListener(this)
        findViewById<TextView>(R.id.tvHeight).setOnClickListener(this)
        findViewById<TextView>(R.id.tvWeight).setOnClickListener(this)
        findViewById<TextView>(R.id.tvJob).setOnClickListener(this)
        findViewById<TextView>(R.id.tvWChat).setOnClickListener(this)
        findViewById<TextView>(R.id.tvSelfIntroduce).setOnClickListener(this)
        findViewById<TextView>(R.id.tvStep).setOnClickListener(this)

        // Loads the user's current profile so the presenter can fill in the fields.
        mPresenter.getUserData(this, "user_id", LoginUtil.getUid())

        AppManager.getAppManager().addActivity(this)
        // The adapter is built on checkPhotoBeanList, and later edits to that list are pushed to
        // it with setNewData.
        mAdapter = CheckPhotoAdapter(checkPhotoBeanList)
        findViewById<RecyclerView>(R.id.mRecyclerView).setAdapter(mAdapter)
        findViewById<RecyclerView>(R.id.mRecyclerView).setLayoutManager(GridLayoutManager(this, 3))
        // The footer is the add-photo tile. It asks the picker for only the remaining slots up to
        // 8; for example, with 5 photos it requests 3. Results come back in onActivityResult under
        // request code 1001.
        footerView = LayoutInflater.from(this).inflate(R.layout.item_gridlayout_footer, null)
        footerView?.setOnClickListener {
            PictureSelectorUtils.requestWritePermission(this, 1001, 8 - checkPhotoBeanList.size, false)
        }
        mAdapter?.addFooterView(footerView)

        val itemDragAndSwipeCallback = ItemDragAndSwipeCallback(mAdapter)
        //注入
        val itemTouchHelper = ItemTouchHelper(itemDragAndSwipeCallback)
        //绑定
        itemTouchHelper.attachToRecyclerView(findViewById<RecyclerView>(R.id.mRecyclerView))
        //开启拖拽
        mAdapter?.enableDragItem(itemTouchHelper, R.id.ivPhoto, true)
        //添加拖拽监听
        mAdapter?.setOnItemDragListener(onItemDragListener)

        mAdapter?.OnClosePhotoClick(object : CheckPhotoAdapter.OnClosePhotoClick {
            override fun OnClosePhotoClick(item: UploadPicturesBean?) {

                // Removes every bean whose id matches the tapped one, using the iterator so
                // nothing is skipped while removing.
                val iterator = checkPhotoBeanList.iterator()
                while (iterator.hasNext()){
                    val next = iterator.next()
                    if(next.id==item?.id){
                        iterator.remove()
                    }
                }
                mAdapter?.setNewData(checkPhotoBeanList)
                mAdapter?.notifyDataSetChanged()
                // The footer is always removed first, so it is never added twice. It comes back
                // only while fewer than 8 photos remain.
                if (checkPhotoBeanList.size >= 8) {
                    mAdapter?.removeAllFooterView()
                } else {
                    mAdapter?.removeAllFooterView()
                    mAdapter?.addFooterView(footerView)
                }

            }

        })



        mAdapter?.OnshowBigpicPhotoClick(object : CheckPhotoAdapter.OnshowBigpicPhotoClick {
            override fun OnshowBigpicPhotoClick(item: UploadPicturesBean?) {
                // currentPostion ends as the index of the last bean whose avatar_img matches the
                // tapped item, and stays 0 if none match.
                var currentPostion = 0
                val photoList = mutableListOf<PhotoEntity>()
                checkPhotoBeanList.forEachIndexed { index, checkPhotoBean ->
                    if (checkPhotoBean.avatar_img == item?.avatar_img) {
                        currentPostion = index
                    }
                    // Beans with a null id are left out of the viewer list, because
                    // return@forEachIndexed acts like a continue.
                    photoList.add(
                        PhotoEntity(
                            checkPhotoBean.id ?: return@forEachIndexed,
                            checkPhotoBean.avatar_img
                        )
                    )
                }

                LoginUtil.showBigpicList(this@RegisterSecondStepActivity, photoList, currentPostion)
            }

        })
    }



    /**
     * The checks are separate ifs, but each matches only one view id, so a click runs at most one
     * branch.
     */
    override fun onClick(v: View?) {
        //返回
        if (v?.id == R.id.rlBrake) {
            finish()
        }
        //身材类型
        if (v?.id == R.id.tvStature) {
            mPresenter.getAppFigureList(this)
        }

        //体重
        if (v?.id == R.id.tvWeight) {
            // The dialog opens preset to the current weight text and writes the chosen value back
            // into tvWeight.
            DialogUtils.showCheckWeight(this,tvWeight.text.toString(), object:DialogUtils.ClickListener1{
                override fun clickListener1(value: String?) {
                    tvWeight.text = value
                }
              })

        }

        //身高
        if (v?.id == R.id.tvHeight) {

            DialogUtils.showCheckHeight(this,tvHeight.text.toString(), object:DialogUtils.ClickListener1{
                override fun clickListener1(value: String?) {
                   tvHeight.text = value
                }

            })

        }

        //职业
        if (v?.id == R.id.tvJob) {
            mPresenter.getAppIndustryList(this)
        }

        //微信
        if (v?.id == R.id.tvWChat) {
            // The current text is passed as "data" so the next screen can show it. The edited
            // value returns through getEvenBusMessage rather than through an activity result.
            val intent = Intent(this, BindingWchatActivity::class.java)
            intent.putExtra("data",tvWChat.text.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            this.overridePendingTransition(
                R.anim.bottom_in,
                R.anim.bottom_silent
            )
        }
        //自我介绍
        if (v?.id == R.id.tvSelfIntroduce) {
            val intent = Intent(this, SelfIntroduceActivity::class.java)
            intent.putExtra("data",tvSelfIntroduce.text.toString())
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)
            this.overridePendingTransition(
                R.anim.bottom_in,
                R.anim.bottom_silent
            )
        }
        //下一步
        if (v?.id == R.id.tvStep) {



            // Validation stops at the first failure and shows a toast: first the photo count (at
            // least 3), then each text field in order, stature, height, weight, job, WeChat and
            // self-introduction.
            if (checkPhotoBeanList.size < 3) {

                ToastUtils.setGravity(Gravity.CENTER_VERTICAL, 0, 0)
                ToastUtils.showShortSafe("请至少上传3张照片")
                return
            }

            if (StringUtils.isEmpty(tvStature.text.toString())){
                ToastUtils.showShortSafe("请选择身材类型")
                return
            }

            if (StringUtils.isEmpty(tvHeight.text.toString())){
                ToastUtils.showShortSafe("请选择身高")
                return
            }
            if (StringUtils.isEmpty(tvWeight.text.toString())){
                ToastUtils.showShortSafe("请选择体重")
                return
            }
            if (StringUtils.isEmpty(tvJob.text.toString())){
                ToastUtils.showShortSafe("请选择职业")
                return
            }
            if (StringUtils.isEmpty(tvWChat.text.toString())){
                ToastUtils.showShortSafe("请填写微信号")
                return
            }
            if (StringUtils.isEmpty(tvSelfIntroduce.text.toString())){
                ToastUtils.showShortSafe("请介绍一下您自己吧！")
                return
            }

          // Builds a local snapshot of the entered profile and the photo paths, in current list
          // order, for SPUtils.saveRegister before the server update is sent.
          val getUserDataEntity = GetUserDataEntity()
          val data =  GetUserDataEntity.Data()

          data.sig = tvSelfIntroduce.text.toString()
          data.wechat_number = tvWChat.text.toString()
          data.occupation = tvJob.text.toString()
          data.weight = tvWeight.text.toString()
          data.height = tvHeight.text.toString()
          data.figure = tvStature.text.toString()
            val listData = mutableListOf<GetUserDataEntity.Avatar_img>()
            checkPhotoBeanList.forEachIndexed { index, uploadPicturesBean ->

                val avatarImg = GetUserDataEntity.Avatar_img()
                avatarImg.avatar_img = uploadPicturesBean.avatar_img
                listData.add(avatarImg)

            }

            data.avatar_img = listData
            getUserDataEntity.data = data


            SPUtils.saveRegister(getUserDataEntity)

            //顺带更新用户信息接口
            mPresenter.getUpdUserFigure(
                this,
                "user_id", LoginUtil.getUid(),
                "figure", tvStature.text.toString(),
                "height", tvHeight.text.toString(),
                "weight", tvWeight.text.toString(),
                "occupation", tvJob.text.toString(),
                "wechat_number", tvWChat.text.toString(),
                "sig", tvSelfIntroduce.text.toString()
            )
        }
    }

    /**
     * Set when a drag starts. It is only checked for non-null before the sort update is sent.
     */
    var postion : Int? = null
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 1001, used by the footer, is handled. Other results are ignored.
        when (requestCode) {
            1001 -> {
                // A new id is computed for each picked photo as one more than the highest id
                // already in the list, with null ids counted as -1. For example, with ids 0 and 2
                // the next photo gets 3, and with an empty list two picks get 0 and then 1.
                if (PictureSelector.obtainMultipleResult(data).size != 0) {
                    selectList = PictureSelector.obtainMultipleResult(data)
                    selectList?.forEachIndexed { index, localMedia ->
                        checkPhotoBeanList.add(
                            UploadPicturesBean(
                                localMedia.realPath,
                                checkPhotoBeanList.fold(0) { acc, bean -> maxOf(acc, (bean.id ?: -1) + 1) },
                                File(localMedia.realPath)
                            )
                        )
                    }
                    // Refreshes the grid and shows the footer only while the list holds fewer than
                    // 8 photos, the same rule used after a removal.
                    if (!(checkPhotoBeanList.size == 0 || checkPhotoBeanList == null)) {
                        mAdapter?.setNewData(checkPhotoBeanList)
                        mAdapter?.notifyDataSetChanged()
                        if (checkPhotoBeanList.size >= 8) {
                            mAdapter?.removeAllFooterView()
                        }else{
                            mAdapter?.removeAllFooterView()
                            mAdapter?.addFooterView(footerView)
                        }

                    }

                }
            }
            else -> {
            }
        }
    }

    /**
     * Builds a multipart upload from the shared UploadHelper singleton, cleared first so
     * parameters from an earlier upload are not carried over.
     */
    override fun upLoadPictures() {

        val helper = UploadHelper.getInstance()
        helper.clear()
        val uploadFileData = mutableListOf<ImageBean>()
        helper.addParameter(
            "user_id",
            LoginUtil.getUid()
        )
        checkPhotoBeanList.forEachIndexed { index, uploadPicturesBean ->
            var file = uploadPicturesBean.file
            // Each key carries a filename fragment for the multipart header. For index 0 and a
            // file at /a.jpg the key becomes file0";filename="/a.jpg. Indexes follow the current
            // list order.
            helper.addParameter("file" + index + "\";filename=\"$file", file)
            uploadFileData.add(ImageBean(index, file))
        }
        mPresenter.getUploadPicturesBean(this, helper.builder())
    }

override fun setUploadPicturList(tag: List<UploadPicturesBean>) {
}



    /**
     * Sends the same six profile fields as the next-step button, but through getUpdUserDataFigure
     * instead of getUpdUserFigure.
     */
    fun updUserData() {

        mPresenter.getUpdUserDataFigure(
            this,
            "user_id", LoginUtil.getUid(),
            "figure", tvStature.text.toString(),
            "height", tvHeight.text.toString(),
            "weight", tvWeight.text.toString(),
            "occupation", tvJob.text.toString(),
            "wechat_number", tvWChat.text.toString(),
            "sig", tvSelfIntroduce.text.toString()
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the subscriber registered in initView, so EventBus drops its reference to
        // the finished activity.
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getEvenBusMessage(baseEvenBus: BaseEvenBus) {
        // Message 49 sets the WeChat text. Message 50 sets the self-introduction text and also
        // sends it to the presenter as "content". Other ids are ignored.
        when (baseEvenBus.messageId) {
            49 -> {
                tvWChat.text = baseEvenBus.message

            }
            50 -> {
                tvSelfIntroduce.text = baseEvenBus.message
                mPresenter.userFigure(this, "user_id", LoginUtil.getUid(), "content",baseEvenBus.message)

            }

        }


    }

    /**
     * selectList keeps the most recent picker result. mAdapter and footerView stay null until
     * initView runs.
     */
    private var selectList: List<LocalMedia>? = null
    private var mAdapter: CheckPhotoAdapter?  = null
    private var footerView: View? = null
    /**
     * The single photo list used by the grid, validation, the saved snapshot, upload and drag
     * ordering.
     */
    private val checkPhotoBeanList = mutableListOf<UploadPicturesBean>()



    private val onItemDragListener = object : OnItemDragListener {
        override fun onItemDragStart(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            postion = pos


        }

        override fun onItemDragMoving(
            source: RecyclerView.ViewHolder?,
            from: Int,
            target: RecyclerView.ViewHolder?,
            to: Int
        ) {

        }

        // Sends the dropped item's id with a 1-based sort from its final position; for example, a
        // drop at position 2 sends sort "3". Nothing is sent unless a drag start was recorded.
        override fun onItemDragEnd(viewHolder: RecyclerView.ViewHolder?, pos: Int) {
            postion?.let {
                mPresenter.getUpdUserAlbumOrder(this@RegisterSecondStepActivity,"user_id", LoginUtil.getUid(),"id",checkPhotoBeanList[pos].id.toString(),"sort",
                    (pos+1).toString())
            }

        }
    }


    /**
     * Consumes every back-key event, so the system back key never closes this screen. The rlBrake
     * button is the only exit shown.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
            return true
        }
        return super.dispatchKeyEvent(event)
    }
}

/*
 * Presenter for the first registration step. It passes nickname, user-data and profile-upload
 * requests to RequestUtils, wraps each result in a callback object that holds this presenter, and
 * registers the subscription with addSubscrebe. getUserData fills the view from the stored
 * registration record (name, age, avatar). It then attaches the name field's byte-length watcher
 * and focus listener. These listeners reach the view only through mView, so they act on whichever
 * view is attached when they fire.
 */
package com.wellaza.yuesha.presenter.impl

import android.content.Context
import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.view.View
import com.blankj.utilcode.utils.ThreadPoolUtils
import com.bumptech.glide.Glide
import com.wellaza.yuesha.presenter.contract.RegisterFirstStepActivityContract
import com.wellaza.yuesha.utils.SPUtils
import com.wellaza.yuesha.utils.StringUtils
import com.wellaza.yuesha.utils.Utils
import com.wellaza.yuesha.wbase.BasePresenter
import com.wellaza.yuesha.wbase.RequestUtils
import com.rayhahah.rbase.utils.base.ToastUtils
import com.rayhahah.rbase.utils.useful.GlideUtil
import java.nio.charset.Charset
import okhttp3.RequestBody

class RegisterFirstStepActivityImpl : RegisterFirstStepActivityContract.Presenter<RegisterFirstStepActivityContract.View>, BasePresenter<RegisterFirstStepActivityContract.View>() {


    /**
     * Fixed pool of 20 threads per presenter; in this class it only runs the blocking avatar
     * download.
     */
    var MAIN_EXECUTOR = ThreadPoolUtils(ThreadPoolUtils.Type.FixedThread, 20)
    override fun getRandUserNickname(context: Context,vararg query: String) {
        // The closure gets this presenter and the context so it can route the result back to the
        // view.
        addSubscrebe(RequestUtils().getRandUserNickname(query, RegisterFirstStepActivityImplGetRandUserNicknameClosure(this@RegisterFirstStepActivityImpl, context)))
    }

    override fun getNewUserData(context: Context,vararg query: String) {
        addSubscrebe(RequestUtils().getUserData(query,RegisterFirstStepActivityImplGetNewUserDataClosure(this@RegisterFirstStepActivityImpl, context)))
    }

    override fun getUserData(context: Context) {
        // No network call here: every value comes from the record kept in SPUtils. If the record
        // or its data is missing, the method skips straight to attaching the listeners.
        val register = SPUtils.getRegister()
        if(register != null){
            var userData = register.data

            if(userData != null){

                    var nickName = userData.nickname
                    if(nickName != null){
                        // A nickname containing 用户 is treated as not chosen by the user, so the
                        // field is left empty and the delete button hidden, which lets the hint
                        // show.
                        if(nickName.contains("用户")){
                            mView?.getRlDelete()?.visibility = View.GONE
                            mView?.getEtName()?.setText("")
                        }else{
                            mView?.getRlDelete()?.visibility = View.VISIBLE
                            mView?.getEtName()?.setText(nickName)
                        }
                    }

                    if(StringUtils.isNotEmpty(userData.birthday)){
                        // getAge runs twice on the same birthday, once for the view's stored age
                        // and once for the label with the 岁 suffix.
                        mView?.setAge(Utils.getAge(userData.birthday))
                        mView?.getTvAge()?.text = "${Utils.getAge(userData.birthday)}岁"
                    }

                    if(StringUtils.isNotEmpty(userData.avatar)){
                        userData.avatar?.apply {
                            // GlideUtil shows the image at once; the file copy is fetched
                            // separately below.
                            GlideUtil.loadDefaultHead(context, this, mView?.getIvDefaultHead())

                            // submit().get() blocks until Glide has the file, so it runs on the
                            // pool rather than the calling thread. setFile is therefore called on
                            // a pool thread, after setAvatar has already run.
                            MAIN_EXECUTOR.submit {
                                var file = Glide.with(context)
                                        .asFile()
                                        .load(this)
                                        .submit().get()
                                mView?.setFile(file)
                            }

                            mView?.setAvatar(this)
                        }
                    }
                }
            }

            // Attached whether or not a registration record exists.
            mView?.getEtName()?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // This counts bytes, not characters: a Chinese character takes 3 bytes in
                    // UTF-8, so 24 bytes matches the 8 characters the toast names.
                    val length = mView?.getEtName()?.text.toString().toByteArray(Charset.defaultCharset()).size

                    // Under 24 bytes, the delete button shows only when the field is non-empty. At
                    // 24 or more, only the toast shows and visibility stays as it was.
                    if (length < 24) {
                        if(s?.length!! > 0){
                            mView?.getRlDelete()?.visibility = View.VISIBLE
                        }else{
                            mView?.getRlDelete()?.visibility = View.GONE
                        }
                    }else{
                        ToastUtils.showShortSafe("最多输入8字")
                    }
                }

                override fun afterTextChanged(s: Editable?) {
                    // Cut the trimmed name down to at most 24 UTF-8 bytes, ending on a whole character
                    val text = mView?.getEtName()?.text.toString().trim().toByteArray()
                    // Example: "a" plus eight Chinese characters is 25 bytes. Byte 24 is the last
                    // byte of the eighth character, so end steps back to 22 and the field keeps
                    // "a" plus seven characters.
                    if (text.size > 24) {
                        val newByte = ByteArray(24)
                        var i = 0
                        while (i < 24) {
                            newByte[i] = text[i]
                            i++
                        }
                        var end = 24
                        // Index 24 exists because size is over 24. Bytes of the form 10xxxxxx
                        // continue a character, so stepping back over them lands on the lead byte
                        // of the character that would be cut.
                        while (end > 0 && (text[end].toInt() and 0xC0) == 0x80) {
                            end--
                        }
                        val newName = String(newByte, 0, end)
                        // setText fires this watcher again, but the new text is at most 24 bytes,
                        // so it goes no further.
                        mView?.getEtName()?.setText(newName)
                        // Puts the cursor at the end of the shortened name.
                        Selection.setSelection(mView?.getEtName()?.editableText, newName.length)
                    }
                }
            })

            mView?.getEtName()?.setOnFocusChangeListener(View.OnFocusChangeListener { view, b ->
                if(!b){
                    mView?.getEtName()?.setHint("给自己取一个好听的名字吧！")
                    mView?.getRegisterFirstStepActivity()?.saveUserInfo()
                }else{
                    mView?.getEtName()?.setHint("")
                }
            })
    }

    override fun getUserControllerAddUserData(context: Context, body: Map<String, RequestBody>) {
        addSubscrebe(RequestUtils().getUserControllerAddUserData(body, RegisterFirstStepActivityImplGetUserControllerAddUserDataClosure(this@RegisterFirstStepActivityImpl, context)))
    }

    override fun getUserControllerData(context: Context, body: Map<String, RequestBody>) {
        // Sends the same request as getUserControllerAddUserData; only the callback differs, and
        // it receives the context but not this presenter.
        addSubscrebe(RequestUtils().getUserControllerAddUserData(body, RegisterFirstStepActivityImplGetUserControllerDataClosure(context)))
    }
}

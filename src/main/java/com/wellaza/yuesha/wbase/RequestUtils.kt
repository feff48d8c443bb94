/*
 * Wraps each remote call of the Api singleton in one chain: get the instance, build the call's
 * Observable from the caller's arguments, apply the transformer from RxHelper.applySchedulers(),
 * then subscribe the given BaseObserver. Callers pass either a string array, spread positionally
 * into the Api method, or a map of RequestBody parts for multipart uploads. Three calls take no
 * arguments at all. No state is kept between calls. Each method returns the resulting
 * Subscription, or null when any safe-call link yields null, in which case no request is made.
 */
package com.wellaza.yuesha.wbase

import com.wellaza.yuesha.bean.AddUserBean
import com.wellaza.yuesha.bean.AndroidArraignmentBean
import com.wellaza.yuesha.bean.BaseDataBean
import com.wellaza.yuesha.bean.BeanRechargeRecordBean
import com.wellaza.yuesha.bean.BeansListsBean
import com.wellaza.yuesha.bean.BindingYzInvitationBean
import com.wellaza.yuesha.bean.BrowseRecordsBean
import com.wellaza.yuesha.bean.CanOpenChatPopupBean
import com.wellaza.yuesha.bean.CouponListBean
import com.wellaza.yuesha.bean.FigureListBean
import com.wellaza.yuesha.bean.GetGiftListBean
import com.wellaza.yuesha.bean.GetVipAndBenefitBean
import com.wellaza.yuesha.bean.GoddessListBean
import com.wellaza.yuesha.bean.InvitationBean
import com.wellaza.yuesha.bean.MyInfoBean
import com.wellaza.yuesha.bean.OpenMemberPayBean
import com.wellaza.yuesha.bean.RecommendListBean
import com.wellaza.yuesha.bean.SettledListBean
import com.wellaza.yuesha.bean.SpringFrameBean
import com.wellaza.yuesha.bean.UserAuthenticationStatusBean
import com.wellaza.yuesha.bean.UserAvatarCertificationStatusBean
import com.wellaza.yuesha.bean.UserDataxqBean
import com.wellaza.yuesha.bean.UserInfoxxBean
import com.wellaza.yuesha.bean.UserMemberOpenBean
import com.wellaza.yuesha.bean.UserOrderAppointmentDetailBean
import com.wellaza.yuesha.bean.UserOrderListBean
import com.wellaza.yuesha.bean.UserTokenBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.AllUserCommentBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserDetailsBean
import com.wellaza.yuesha.view.activity.register.bean.IndustryListBean
import com.wellaza.yuesha.view.activity.register.bean.OtherUserSigBean
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.api.Api
import okhttp3.RequestBody
import rx.Subscription

/**
 * Holds no fields, so one instance can serve any number of screens. Results reach callers only
 * through the observer passed in, never through the return value, which is just a handle for
 * cancelling.
 */
class RequestUtils {
    /*
* 查询相貌列表
* */
    fun getAppFigureList(query: Array<out String>, observer: BaseObserver<List<FigureListBean>>): Subscription? {
        // The array is spread with *, so its elements reach the Api method by position, and their
        // count and order must match its parameters. If getInstance() returns null, the chain
        // stops, null is returned and the observer is never called.
        return Api.Companion.getInstance()?.getAppFigureList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /*
* 查询行业
* */
    fun getAppIndustryList(query: Array<out String>, observer: BaseObserver<List<IndustryListBean>>): Subscription? {
        // Same chain as the figure list, delivering a List of IndustryListBean. Keeping the
        // returned Subscription lets the caller unsubscribe when its screen is closed.
        return Api.Companion.getInstance()?.getAppIndustryList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /*
    * 上传头像
    * */
    fun getUpdUserAvatar(body: Map<String, RequestBody>, observer: BaseObserver<String>?): Subscription? {
        // The map keys name the multipart parts and the values carry their content. The map is
        // passed on unchanged, so building each RequestBody, with its media type, is the caller's
        // job.
        return Api.Companion.getInstance()?.getUpdUserAvatar(body)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册2-1验证此串token 要点返回数据才可以进入3-1 */
    fun getUserAvatarTokenValidation(query: Array<out String>, observer: BaseObserver<String>): Subscription? {
        // Sends only string arguments and delivers a String that the caller checks before moving
        // on. A null return means nothing was sent and the observer stays silent.
        return Api.Companion.getInstance()?.getUserAvatarTokenValidation(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册2-1 上传头像并校验 */
    fun getUserAvatarTokenValidations(body: Map<String, RequestBody>, observer: BaseObserver<String>?): Subscription? {
        // Multipart counterpart of the call above. Image data and any text fields travel together
        // in the same part map rather than as string arguments.
        return Api.Companion.getInstance()?.getUserAvatarTokenValidations(body)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册2-1.1免费认证服务中人脸认证结果查询 */
    fun getUserAvatarDescribeVerifyResult(query: Array<out String>, observer: BaseObserver<String>): Subscription? {
        // Query-only call with a String result. A caller that repeats it while waiting can stop a
        // pending request through the returned Subscription.
        return Api.Companion.getInstance()?.getUserAvatarDescribeVerifyResult(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册8-1用户注册 */
    fun getUserControllerAddUserData(body: Map<String, RequestBody>, observer: BaseObserver<AddUserBean>?): Subscription? {
        // Registration data goes as multipart parts, so plain text fields must also be wrapped as
        // RequestBody values in the map. The observer receives an AddUserBean.
        return Api.Companion.getInstance()?.getUserControllerAddUserData(body)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册7-1图片上传到服务器 */
    fun getUploadPicturesBean(body: Map<String, RequestBody>, observer: BaseObserver<List<UploadPicturesBean>>?): Subscription? {
        // Delivers a List of UploadPicturesBean. The album calls below are separate requests, so a
        // caller that needs this result must wait for the observer before issuing them.
        return Api.Companion.getInstance()?.getUploadPicturesBean(body)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册7-2修改相册 */
    fun getUpdUserAlbum(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Takes plain string arguments rather than parts, so anything it refers to must already be
        // held by the caller as text.
        return Api.Companion.getInstance()?.getUpdUserAlbum(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册7-2修改第一张相册 */
    fun getUpdUserAlbumOrder(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Same shape as the album update, and both deliver only a String. Nothing here orders the
        // two requests, so the caller sequences them if that matters.
        return Api.Companion.getInstance()?.getUpdUserAlbumOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册13-1获取对方UserSig */
    fun getOtherUserSig(query: Array<out String>, observer: BaseObserver<OtherUserSigBean>): Subscription? {
        // The observer receives an OtherUserSigBean. Nothing is cached in this class, so every
        // call issues a fresh request.
        return Api.Companion.getInstance()?.getOtherUserSig(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册修改个人资料赋值4-1修改用户个人资料 */
    fun getUserData(query: Array<out String>, observer: BaseObserver<WUserDataBean>): Subscription? {
        // Delivers a WUserDataBean. Because arguments are positional, adding or reordering
        // parameters in the Api method means updating every caller's array to match.
        return Api.Companion.getInstance()?.getUserData(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册修改个人资料赋值7-2修改用户相貌 */
    fun getUpdUserFigure(query: Array<out String>, observer: BaseObserver<String>): Subscription? {
        // Here the observer parameter is non-null, unlike most methods in this class, so callers
        // must always supply one.
        return Api.Companion.getInstance()?.getUpdUserFigure(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 冠名认证页 */
    fun getAuthenticationTimes(query: Array<out String>, observer: BaseObserver<String>): Subscription? {
        // Non-null observer with a String result. Any parsing of that string is left to the
        // caller.
        return Api.Companion.getInstance()?.getAuthenticationTimes(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 其他人详情页查看个人中心接口 */
    fun getUserHome(query: Array<out String>, observer: BaseObserver<UserDetailsBean>): Subscription? {
        // Delivers a single UserDetailsBean, again to a non-null observer.
        return Api.Companion.getInstance()?.getUserHome(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 发部评价 */
    fun getAddComment(body: Map<String, RequestBody>, observer: BaseObserver<String>?): Subscription? {
        // The comment content is sent as multipart parts and the result is a String. The signature
        // accepts a nullable observer.
        return Api.Companion.getInstance()?.getAddComment(body)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查看评价 */
    fun getUserComment(query: Array<out String>, observer: BaseObserver<List<AllUserCommentBean>>?): Subscription? {
        // Delivers a List of AllUserCommentBean. The next method uses the same element type, so
        // one display path can handle either result.
        return Api.Companion.getInstance()?.getUserComment(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查看评价 */
    fun getAllUserComment(query: Array<out String>, observer: BaseObserver<List<AllUserCommentBean>>?): Subscription? {
        // Same element type and argument style as getUserComment. The two differ only in which Api
        // method builds the request.
        return Api.Companion.getInstance()?.getAllUserComment(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 名字测性别 */
    fun getNewSexUser(query: Array<out String>, observer: BaseObserver<List<NewSexUserBean>>?): Subscription? {
        // Delivers a List of NewSexUserBean. An empty list is passed on as is; nothing here treats
        // it as an error.
        return Api.Companion.getInstance()?.getNewSexUser(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 举报评价接口 */
    fun getReportUserComment(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Result is BaseDataBean, the generic response type that many of the write-style calls
        // below share.
        return Api.Companion.getInstance()?.getReportUserComment(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查看预约订单----三个界面用 */
    fun getUserAppointmentOrderInfo(query: Array<out String>, observer: BaseObserver<UserOrderAppointmentDetailBean>?): Subscription? {
        // Delivers one UserOrderAppointmentDetailBean rather than a list, so the arguments must
        // identify a single order.
        return Api.Companion.getInstance()?.getUserAppointmentOrderInfo(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 拒单申诉落单----业主端 */
    fun getAndroidArraignment(query: Array<out String>, observer: BaseObserver<AndroidArraignmentBean>?): Subscription? {
        // Delivers an AndroidArraignmentBean. Like every method here, it adds no arguments of its
        // own to the caller's array.
        return Api.Companion.getInstance()?.getAndroidArraignment(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询优惠券列表 */
    fun getCouponList(query: Array<out String>, observer: BaseObserver<List<CouponListBean>>?): Subscription? {
        // Delivers a List of CouponListBean. The same element type is shared by the two coupon
        // lists that follow.
        return Api.Companion.getInstance()?.getCouponList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询可领取优惠券列表 */
    fun getCollectCouponsList(query: Array<out String>, observer: BaseObserver<List<CouponListBean>>?): Subscription? {
        // Same bean type as getCouponList, so the same display code can show both lists.
        return Api.Companion.getInstance()?.getCollectCouponsList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 领取红包 */
    fun addUserCoupon(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // A write-style call answered with BaseDataBean. Repeating it sends a second request,
        // since nothing here guards against duplicates.
        return Api.Companion.getInstance()?.addUserCoupon(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户下单选择优惠券 */
    fun getUserSelectCouponsList(query: Array<out String>, observer: BaseObserver<List<CouponListBean>>?): Subscription? {
        // The third coupon list, again typed to CouponListBean, used when choosing a coupon for an
        // order.
        return Api.Companion.getInstance()?.getUserSelectCouponsList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 1-10是否显示优惠券按钮/是否直接弹出 */
    fun isSpringFrame(observer: BaseObserver<SpringFrameBean>?): Subscription? {
        // Takes no arguments: the Api method is called empty, so the request carries only what the
        // Api layer itself adds.
        return Api.Companion.getInstance()?.isSpringFrame()?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 关闭提醒----新用户创建账号 从图标进入*/
    fun updCloseCouponTk(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // String arguments with a BaseDataBean result, following the same chain as the other write
        // calls.
        return Api.Companion.getInstance()?.updCloseCouponTk(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /*
    * 当前登录 0 ios 1 安卓
    * 判断此时站是否与其他设备同时登录 0 无登录 1 是异地登录
    *
    * */
    fun isChange(query: Array<out String>, observer: BaseObserver<Any>?): Subscription? {
        // The observer is typed to Any, so the result has no compile-time type. The handler must
        // check the runtime type before using the value, for example before reading it as a
        // number.
        return Api.Companion.getInstance()?.isChange(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /*
    * 用户退出登录
    *
    * */
    fun signOut(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Delivers a BaseDataBean. Any local session clean-up is outside this method, which only
        // sends the request.
        return Api.Companion.getInstance()?.signOut(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /*
    * 更新用户位置
    *
    * */
    fun updLocation(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Each call issues a new request. Nothing here throttles repeated updates, so how often
        // this is called is up to the caller.
        return Api.Companion.getInstance()?.updLocation(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 常驻信息审核 */
    fun getResidentAudit(observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Another call that takes no arguments, with a BaseDataBean result.
        return Api.Companion.getInstance()?.getResidentAudit()?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 推荐列表（经纬度） */
    fun getRecommendList(query: Array<out String>, observer: BaseObserver<List<RecommendListBean>>?): Subscription? {
        // Delivers a List of RecommendListBean. The nearby, female-nearby, new-people and VIP
        // lists below share this element type.
        return Api.Companion.getInstance()?.getRecommendList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 市内新增开通 */
    fun addUrbanOpening(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Write-style call answered with BaseDataBean, built from the caller's string array.
        return Api.Companion.getInstance()?.addUrbanOpening(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 点击申请用户端开通会员页面查询接口 */
    fun getMemberOpeningPage(query: Array<out String>, observer: BaseObserver<UserMemberOpenBean>?): Subscription? {
        // Delivers one UserMemberOpenBean for the membership page.
        return Api.Companion.getInstance()?.getMemberOpeningPage(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 免碟数查询 */
    fun checkManfreeNumber(query: Array<out String>, observer: BaseObserver<CanOpenChatPopupBean>?): Subscription? {
        // Delivers a CanOpenChatPopupBean, the same type that canOpenChatPopup returns further
        // down through a different Api method.
        return Api.Companion.getInstance()?.checkManfreeNumber(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 开通管理费订单 */
    fun addMemberOrder(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Creates an order and delivers only a String. Reading that result is left entirely to the
        // caller.
        return Api.Companion.getInstance()?.addMemberOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 开通VIP会员页面详情数据 */
    fun getUserDataxq(query: Array<out String>, observer: BaseObserver<UserDataxqBean>?): Subscription? {
        // Delivers one UserDataxqBean for the VIP page.
        return Api.Companion.getInstance()?.getUserDataxq(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户是否需要滑动验证/始终滑动验证 下单   用户发消息 */
    fun isShowInvitation(query: Array<out String>, observer: BaseObserver<Int>?): Subscription? {
        // The observer receives an Int, which the caller interprets. This class gives no meaning
        // to its values.
        return Api.Companion.getInstance()?.isShowInvitation(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 获取用户是否需要支付----确定验证 下单   用户发消息 */
    fun getVerificationPayMent(query: Array<out String>, observer: BaseObserver<Int>?): Subscription? {
        // Also delivers an Int. It is a separate request from isShowInvitation, so a caller
        // needing both issues two calls.
        return Api.Companion.getInstance()?.getVerificationPayMent(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 验证码验证 */
    fun getisInvitation(query: Array<out String>, observer: BaseObserver<InvitationBean>?): Subscription? {
        // Delivers an InvitationBean for the entered code.
        return Api.Companion.getInstance()?.getisInvitation(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户绑定验证码 */
    fun bindingYzInvitation(query: Array<out String>, observer: BaseObserver<BindingYzInvitationBean>?): Subscription? {
        // Delivers a BindingYzInvitationBean, unlike bindingInvitation below, which returns a bare
        // String.
        return Api.Companion.getInstance()?.bindingYzInvitation(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户绑定邀请码 */
    fun bindingInvitation(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Binding result is a String; the array carries the code and any other fields by position.
        return Api.Companion.getInstance()?.bindingInvitation(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 随机系统昵称 */
    fun getRandUserNickname(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Delivers a String. Each call is a separate request, so repeated calls may return
        // different values.
        return Api.Companion.getInstance()?.getRandUserNickname(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 注册3-1小编推荐女神列表 */
    fun getGoddessList(query: Array<out String>, observer: BaseObserver<List<GoddessListBean>>?): Subscription? {
        // Delivers a List of GoddessListBean. getZeroList below uses the same element type.
        return Api.Companion.getInstance()?.getGoddessList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 男士免*享受女神名单界面 */
    fun getZeroList(query: Array<out String>, observer: BaseObserver<List<GoddessListBean>>?): Subscription? {
        // Same element type as getGoddessList; only the Api method building the request differs.
        return Api.Companion.getInstance()?.getZeroList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 附近的人列表（需经纬度） */
    fun getNearbyList(query: Array<out String>, observer: BaseObserver<List<RecommendListBean>>?): Subscription? {
        // Shares RecommendListBean with the recommend list. The coordinates go in the array at the
        // positions the Api method expects.
        return Api.Companion.getInstance()?.getNearbyList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户端头像认证状态查询 */
    fun getUserAuthenticationStatus(query: Array<out String>, observer: BaseObserver<UserAuthenticationStatusBean>?): Subscription? {
        // Delivers one UserAuthenticationStatusBean.
        return Api.Companion.getInstance()?.getUserAuthenticationStatus(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查看用户信息群聊详情页 */
    fun getUserInfoxx(query: Array<out String>, observer: BaseObserver<UserInfoxxBean>?): Subscription? {
        // Delivers one UserInfoxxBean for the group chat detail screen.
        return Api.Companion.getInstance()?.getUserInfoxx(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 女士附近 */
    fun getFemaleNearby(query: Array<out String>, observer: BaseObserver<List<RecommendListBean>>?): Subscription? {
        // Another RecommendListBean list, fetched through its own Api method.
        return Api.Companion.getInstance()?.getFemaleNearby(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 新女性列表界面/新帅哥列表界面 */
    fun getSexNewPeopleList(query: Array<out String>, observer: BaseObserver<List<RecommendListBean>>?): Subscription? {
        // RecommendListBean list again. One method serves both screens named in the comment, so
        // any difference must come from the arguments.
        return Api.Companion.getInstance()?.getSexNewPeopleList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 男士享受VIP优先界面 */
    fun getVipList(query: Array<out String>, observer: BaseObserver<List<RecommendListBean>>?): Subscription? {
        // Last of the RecommendListBean lists, fetched through getVipList.
        return Api.Companion.getInstance()?.getVipList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询礼品接口 */
    fun getGiftList(observer: BaseObserver<GetGiftListBean>?): Subscription? {
        // No arguments. Delivers one GetGiftListBean rather than a list type.
        return Api.Companion.getInstance()?.getGiftList()?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询沟通列表 */
    fun getCommunicationList(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Delivers the list as a String, so any parsing into structures happens in the caller.
        return Api.Companion.getInstance()?.getCommunicationList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* app重启刷新用户个人信息 */
    fun getRefreshUserInfo(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // String result. The caller decides what to refresh from it.
        return Api.Companion.getInstance()?.getRefreshUserInfo(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 是否显示优质女神证书 */
    fun checkGoddess(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // String result. How it is turned into a show-or-hide decision is left to the caller.
        return Api.Companion.getInstance()?.checkGoddess(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询充值列表数据 */
    fun getBeansLists(query: Array<out String>, observer: BaseObserver<List<BeansListsBean>>?): Subscription? {
        // Delivers a List of BeansListsBean for the recharge options.
        return Api.Companion.getInstance()?.getBeansLists(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 送礼物订单 */
    fun giftGive(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Creates a gift order and delivers a String. Repeating the call sends another order
        // request.
        return Api.Companion.getInstance()?.giftGive(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 收益账户充值订单 */
    fun addBeanOrder(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Creates a recharge order and delivers a String. Any payment step that follows is outside
        // this method.
        return Api.Companion.getInstance()?.addBeanOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 开通会员接口 */
    fun openMemberPay(query: Array<out String>, observer: BaseObserver<OpenMemberPayBean>?): Subscription? {
        // Delivers an OpenMemberPayBean, the same type that openMemberPays returns below.
        return Api.Companion.getInstance()?.openMemberPay(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 取消会员订单 */
    fun cancelVipOrder(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // Cancels through a separate request with a String result. No local order state is touched
        // here.
        return Api.Companion.getInstance()?.cancelVipOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询用户的余额数据 */
    fun getUserBeannuber(query: Array<out String>, observer: BaseObserver<Int>?): Subscription? {
        // The balance arrives as an Int to the observer.
        return Api.Companion.getInstance()?.getUserBeannuber(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 收益充值记录 */
    fun beanRechargeRecord(query: Array<out String>, observer: BaseObserver<BeanRechargeRecordBean>?): Subscription? {
        // Delivers one BeanRechargeRecordBean, not a list, so any records come inside that object.
        return Api.Companion.getInstance()?.beanRechargeRecord(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查看订单接口 */
    fun getUserOrderList(query: Array<out String>, observer: BaseObserver<List<UserOrderListBean>>?): Subscription? {
        // Delivers a List of UserOrderListBean. Paging values, if used, go in the array by
        // position.
        return Api.Companion.getInstance()?.getUserOrderList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 删除预约订单--业主 */
    fun delAppointmentOrder(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Delete call answered with BaseDataBean.
        return Api.Companion.getInstance()?.delAppointmentOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 删除裸条--技师 */
    fun delSetterAppointmentList(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Delete call for the other side of an order, also answered with BaseDataBean.
        return Api.Companion.getInstance()?.delSetterAppointmentList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 立即开始服务 */
    fun settledOrderReceiving(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Status-changing call answered with BaseDataBean. Its request is independent of any other
        // order call here.
        return Api.Companion.getInstance()?.settledOrderReceiving(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 取消订单 */
    fun updUserCancellationOrder(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Cancels an order and delivers a BaseDataBean.
        return Api.Companion.getInstance()?.updUserCancellationOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 业主每天需要点击一次我的订单 */
    fun updAppointmentStatus(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // BaseDataBean result. Nothing here enforces a once-a-day limit; that rule lies with the
        // caller or the server.
        return Api.Companion.getInstance()?.updAppointmentStatus(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 已确定订单查询 */
    fun getSettledList(query: Array<out String>, observer: BaseObserver<List<SettledListBean>>?): Subscription? {
        // Delivers a List of SettledListBean.
        return Api.Companion.getInstance()?.getSettledList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 查询VIP及权益 */
    fun getVipAndBenefit(query: Array<out String>, observer: BaseObserver<List<GetVipAndBenefitBean>>?): Subscription? {
        // Delivers a List of GetVipAndBenefitBean.
        return Api.Companion.getInstance()?.getVipAndBenefit(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 免碟数查询 */
    fun canOpenChatPopup(query: Array<out String>, observer: BaseObserver<CanOpenChatPopupBean>?): Subscription? {
        // Same result type as checkManfreeNumber, but built by a different Api method, so the two
        // may hit different endpoints.
        return Api.Companion.getInstance()?.canOpenChatPopup(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 确定聊天记录 */
    fun addChat(query: Array<out String>, observer: BaseObserver<BaseDataBean>?): Subscription? {
        // Write-style call answered with BaseDataBean.
        return Api.Companion.getInstance()?.addChat(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 开通一次VIP会员订单 */
    fun openMemberPays(query: Array<out String>, observer: BaseObserver<OpenMemberPayBean>?): Subscription? {
        // Delivers an OpenMemberPayBean, like openMemberPay, but through its own Api method.
        return Api.Companion.getInstance()?.openMemberPays(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 当前订单是否取消派单 */
    fun isChangeOrder(query: Array<out String>, observer: BaseObserver<Int>?): Subscription? {
        // The observer receives an Int flag for the order; its meaning is left to the caller.
        return Api.Companion.getInstance()?.isChangeOrder(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 验证护童是否被冻结 */
    fun getSetterOrderReceiving(query: Array<out String>, observer: BaseObserver<Int>?): Subscription? {
        // Also delivers an Int, read by the caller as the frozen check.
        return Api.Companion.getInstance()?.getSetterOrderReceiving(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户我的中心接口 */
    fun myInfo(query: Array<out String>, observer: BaseObserver<MyInfoBean>?): Subscription? {
        // Delivers one MyInfoBean for the user's own center page.
        return Api.Companion.getInstance()?.myInfo(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 免费认证完成后头像认证状态查询 */
    fun checkUserAvatarCertificationStatus(query: Array<out String>, observer: BaseObserver<UserAvatarCertificationStatusBean>?): Subscription? {
        // Delivers one UserAvatarCertificationStatusBean, separate from the
        // UserAuthenticationStatusBean query above.
        return Api.Companion.getInstance()?.checkUserAvatarCertificationStatus(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 用户外貌修改 */
    fun userFigure(query: Array<out String>, observer: BaseObserver<String>?): Subscription? {
        // String result. Unlike getUpdUserFigure, this signature accepts a nullable observer.
        return Api.Companion.getInstance()?.userFigure(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 浏览记录查询接口 */
    fun getBrowseRecordsList(query: Array<out String>, observer: BaseObserver<List<BrowseRecordsBean>>?): Subscription? {
        // Delivers a List of BrowseRecordsBean.
        return Api.Companion.getInstance()?.getBrowseRecordsList(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }

    /* 获取用户token */
    fun getusertoken(query: Array<out String>, observer: BaseObserver<UserTokenBean>?): Subscription? {
        // Delivers a UserTokenBean. Nothing here stores the token, so the caller must save it if
        // later calls need it.
        return Api.Companion.getInstance()?.getusertoken(*query)?.compose(RxHelper.applySchedulers())?.subscribe(observer)
    }
}

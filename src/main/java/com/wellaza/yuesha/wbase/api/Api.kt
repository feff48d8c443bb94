/*
 * Wraps a Retrofit-generated ApiService so that callers can request each backend endpoint as an
 * RxJava Observable of BaseResponse. The init block builds Retrofit with a Gson converter, the
 * RxJava call adapter and the given OkHttpClient. It stores the created service in the companion
 * object, where every request method reads it. Most methods take flat key/value strings and turn
 * them into a parameter map through getMap, which also adds the logged-in user's id. They then
 * forward that map to the ApiService method of the same name, while the RequestBody methods
 * forward their part map unchanged. Callers normally go through getInstance, and nothing is sent
 * until the returned Observable is subscribed.
 */
package com.wellaza.yuesha.wbase.api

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
import com.wellaza.yuesha.utils.LoginUtil
import com.wellaza.yuesha.view.activity.homeactivity.bean.AllUserCommentBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserDetailsBean
import com.wellaza.yuesha.view.activity.register.bean.IndustryListBean
import com.wellaza.yuesha.view.activity.register.bean.OtherUserSigBean
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseResponse
import com.google.gson.Gson
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import rx.Observable

/**
 * The constructor is public, so each new Api rebuilds Retrofit and replaces the companion's
 * service. Every existing instance, the singleton included, then uses that new service as well.
 */
class Api constructor(okHttpClient: OkHttpClient) {
    /**
     * Retrofit requires a base URL whose path ends with a slash, and the relative paths declared
     * in ApiService resolve under it. Dropping the trailing slash would make baseUrl() throw
     * IllegalArgumentException.
     */
    private val baseUrl = "https://api.datingapp.example/app_api/"


    companion object {
        /**
         * Created lazily by getInstance and never cleared, so the OkHttpClient obtained on the
         * first call serves every later getInstance caller.
         */
        private var instance: Api? = null
        /**
         * Only the init block writes this, so it is already non-null before any instance method
         * can run. The null-safe calls below would yield null only if it were unset.
         */
        private var service: ApiService? = null

        fun getInstance(): Api {
            // Locking on the class object makes the null check and the creation atomic, so two
            // threads calling at once still get one instance. The lock is taken on every call, not
            // only the first.
            synchronized(Api::class.java) {
                if (null == instance) {
                    instance = Api(Okhttp.provideOkHttpClient())
                }
                // The !! cannot fail here, because whenever instance was null the assignment above
                // ran under the same lock.
                return instance!!
            }
        }

        // 参数按键值对成对传入，并自动附带当前用户id
        fun getMap(vararg param: String): Map<String, String> {
            // A fresh map is built on each call, so concurrent callers never share parameters.
            var map = mutableMapOf<String, String>()
            val uid = LoginUtil.getUid()
            // When getUid returns null the key is left out rather than sent with an empty value.
            if (uid != null) map["user_id"] = uid
            // An odd count, e.g. ("page", "1", "size"), fails this test and no pair is added,
            // leaving only user_id. Pairs are stored in order, so a caller-supplied "user_id" key
            // overwrites the automatic one, and a repeated key keeps its last value.
            if (param.size % 2 == 0) {
                var i = 0
                while (i < param.size) {
                    // The key index is evaluated before the value index, so each pass consumes two
                    // entries. For ("page", "1", "size", "10") with uid "42", the map is
                    // {user_id=42, page=1, size=10} in insertion order.
                    map[param[i++]] = param[i++]
                }
            }
            return map
        }

    }

    init {
        // Gson parses response bodies into the fully parameterized BaseResponse types declared on
        // ApiService, and the RxJava 1 adapter lets those methods return rx.Observable.
        val retrofit = Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
            .client(okHttpClient)
            .baseUrl(baseUrl).build()

        // retrofit.create returns a dynamic proxy implementing ApiService, and it is kept in the
        // companion rather than on this instance.
        service = retrofit.create(ApiService::class.java)
    }

    //获取形象列表
    fun getAppFigureList(vararg param: String): Observable<BaseResponse<List<FigureListBean>>>? {
        // getMap never returns null, so the let block always runs, and the result is null only
        // when service is null. The Observable is cold: the HTTP request is made on each
        // subscription, not when this method returns.
        return getMap(*param)?.let { service?.getAppFigureList(it) }
    }

    //获取行业列表
    fun getAppIndustryList(vararg param: String): Observable<BaseResponse<List<IndustryListBean>>>? {
        return getMap(*param)?.let { service?.getAppIndustryList(it) }
    }

    //上传用户头像
    fun getUpdUserAvatar(file: Map<String, RequestBody>): Observable<BaseResponse<String>>? {
        // Methods taking RequestBody parts bypass getMap, so user_id is not added automatically.
        // Any user id the endpoint needs has to be put into the map by the caller.
        return service?.getUpdUserAvatar(file)
    }

    //人头像校验
    fun getUserAvatarTokenValidation(vararg param: String): Observable<BaseResponse<String>>? {
        // Shares its purpose with getUserAvatarTokenValidations below. This one sends string
        // parameters through getMap, while that one sends RequestBody parts.
        return getMap(*param)?.let { service?.getUserAvatarTokenValidation(it) }
    }

    //人头像校验
    fun getUserAvatarTokenValidations(file: Map<String, RequestBody>): Observable<BaseResponse<String>>? {
        return service?.getUserAvatarTokenValidations(file)
    }

    //用户头像认证结果
    fun getUserAvatarDescribeVerifyResult(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getUserAvatarDescribeVerifyResult(it) }
    }

    //创建用户
    fun getUserControllerAddUserData(file: Map<String, RequestBody>): Observable<BaseResponse<AddUserBean>>? {
        return service?.getUserControllerAddUserData(file)
    }

    //图片上传
    fun getUploadPicturesBean(file: Map<String, RequestBody>): Observable<BaseResponse<List<UploadPicturesBean>>>? {
        return service?.getUploadPicturesBean(file)
    }

    //上传用户相册
    fun getUpdUserAlbum(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getUpdUserAlbum(it) }
    }

    //查询对方Sig
    fun getOtherUserSig(vararg param: String): Observable<BaseResponse<OtherUserSigBean>>? {
        return getMap(*param)?.let { service?.getOtherUserSig(it) }
    }

    //获取个人资料
    fun getUserData(vararg param: String): Observable<BaseResponse<WUserDataBean>>? {
        return getMap(*param)?.let { service?.getUserData(it) }
    }

    //用户相册修改顺序
    fun getUpdUserAlbumOrder(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getUpdUserAlbumOrder(it) }
    }

    //修改形象认证
    fun getUpdUserFigure(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getUpdUserFigure(it) }
    }

    // 给用户发放认证次数
    fun getAuthenticationTimes(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getAuthenticationTimes(it) }
    }


    //用户个人主页
    fun getUserHome(vararg param: String): Observable<BaseResponse<UserDetailsBean>>? {
        return getMap(*param)?.let { service?.getUserHome(it) }
    }

    //添加评论
    fun getAddComment(file: Map<String, RequestBody>): Observable<BaseResponse<String>>? {
        return service?.getAddComment(file)
    }

    //获取自己评论
    fun getUserComment(vararg param: String): Observable<BaseResponse<List<AllUserCommentBean>>>? {
        return getMap(*param)?.let { service?.getUserComment(it) }
    }

    //评论列表
    fun getAllUserComment(vararg param: String): Observable<BaseResponse<List<AllUserCommentBean>>>? {
        return getMap(*param)?.let { service?.getAllUserComment(it) }
    }

    //同城新人
    fun getNewSexUser(vararg param: String): Observable<BaseResponse<List<NewSexUserBean>>>? {
        return getMap(*param)?.let { service?.getNewSexUser(it) }
    }

    //预约单详情
    fun getUserAppointmentOrderInfo(vararg param: String): Observable<BaseResponse<UserOrderAppointmentDetailBean>>? {
        return getMap(*param)?.let { service?.getUserAppointmentOrderInfo(it) }
    }

    //举报
    fun getReportUserComment(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.getReportUserComment(it) }
    }

    //安卓对抗配置
    fun getAndroidArraignment(vararg param: String): Observable<BaseResponse<AndroidArraignmentBean>>? {
        return getMap(*param)?.let { service?.getAndroidArraignment(it) }
    }

    //优惠券列表
    fun getCouponList(vararg param: String): Observable<BaseResponse<List<CouponListBean>>>? {
        return getMap(*param)?.let { service?.getCouponList(it) }
    }


    //可领取优惠券列表
    fun getCollectCouponsList(vararg param: String): Observable<BaseResponse<List<CouponListBean>>>? {
        return getMap(*param)?.let { service?.getCollectCouponsList(it) }
    }

    //添加用户优惠券
    fun addUserCoupon(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.addUserCoupon(it) }
    }

    //订单可选优惠券列表
    fun getUserSelectCouponsList(vararg param: String): Observable<BaseResponse<List<CouponListBean>>>? {
        return getMap(*param)?.let { service?.getUserSelectCouponsList(it) }
    }

    //是否显示弹框
    fun isSpringFrame(): Observable<BaseResponse<SpringFrameBean>>? {
        // Takes no arguments, so getMap() yields only user_id, or an empty map when no user id is
        // available.
        return getMap()?.let { service?.isSpringFrame(it) }
    }

    //关闭优惠券弹框
    fun updCloseCouponTk(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.updCloseCouponTk(it) }
    }

    //check版本号是否更新
    fun isChange(vararg param: String): Observable<BaseResponse<Any>>? {
        // With Any as the type argument, Gson has no target class for the payload. It produces its
        // generic values (maps, lists, strings, doubles or booleans), and callers have to check
        // and cast what arrives.
        return getMap(*param)?.let { service?.isChange(it) }
    }

    //退出登录
    fun signOut(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.signOut(it) }
    }

    //上传用户坐标
    fun updLocation(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.updLocation(it) }
    }

    //新人入住审批
    fun getResidentAudit(): Observable<BaseResponse<BaseDataBean>>? {
        // Like isSpringFrame, this sends only the automatic user_id.
        return getMap()?.let { service?.getResidentAudit(it) }
    }

    //推荐
    fun getRecommendList(vararg param: String): Observable<BaseResponse<List<RecommendListBean>>>? {
        return getMap(*param)?.let { service?.getRecommendList(it) }
    }

    //申请城市开通
    fun addUrbanOpening(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.addUrbanOpening(it) }
    }

    //开通会员页面
    fun getMemberOpeningPage(vararg param: String): Observable<BaseResponse<UserMemberOpenBean>>? {
        return getMap(*param)?.let { service?.getMemberOpeningPage(it) }
    }

    //判定是否可以弹出提示会员框
    fun checkManfreeNumber(vararg param: String): Observable<BaseResponse<CanOpenChatPopupBean>>? {
        return getMap(*param)?.let { service?.checkManfreeNumber(it) }
    }

    //添加会员订单
    fun addMemberOrder(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.addMemberOrder(it) }
    }

    // 获取用户资料详情
    fun getUserDataxq(vararg param: String): Observable<BaseResponse<UserDataxqBean>>? {
        return getMap(*param)?.let { service?.getUserDataxq(it) }
    }

    // 是否显示邀请码
    fun isShowInvitation(vararg param: String): Observable<BaseResponse<Int>>? {
        // Gson reads the payload into the declared Int, so a fractional or out-of-range number
        // causes a parse error that reaches the subscriber's onError instead of onNext.
        return getMap(*param)?.let { service?.isShowInvitation(it) }
    }

    // 获取邀请码支付金额
    fun getVerificationPayMent(vararg param: String): Observable<BaseResponse<Int>>? {
        return getMap(*param)?.let { service?.getVerificationPayMent(it) }
    }

    // 获取邀请码详情
    fun getisInvitation(vararg param: String): Observable<BaseResponse<InvitationBean>>? {
        return getMap(*param)?.let { service?.getisInvitation(it) }
    }

    // 验证邀请码
    fun bindingYzInvitation(vararg param: String): Observable<BaseResponse<BindingYzInvitationBean>>? {
        return getMap(*param)?.let { service?.bindingYzInvitation(it) }
    }

    // 绑定用邀请码
    fun bindingInvitation(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.bindingInvitation(it) }
    }

    // 获取随机昵称
    fun getRandUserNickname(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getRandUserNickname(it) }
    }

    // 首页女神列表
    fun getGoddessList(vararg param: String): Observable<BaseResponse<List<GoddessListBean>>>? {
        return getMap(*param)?.let { service?.getGoddessList(it) }
    }

    // 女神零零后列表
    fun getZeroList(vararg param: String): Observable<BaseResponse<List<GoddessListBean>>>? {
        return getMap(*param)?.let { service?.getZeroList(it) }
    }


    // 首页男性附近列表
    fun getNearbyList(vararg param: String): Observable<BaseResponse<List<RecommendListBean>>>? {
        return getMap(*param)?.let { service?.getNearbyList(it) }
    }

    // 获取用户人像认证状态
    fun getUserAuthenticationStatus(vararg param: String): Observable<BaseResponse<UserAuthenticationStatusBean>>? {
        return getMap(*param)?.let { service?.getUserAuthenticationStatus(it) }
    }

    // 获取用户信息
    fun getUserInfoxx(vararg param: String): Observable<BaseResponse<UserInfoxxBean>>? {
        return getMap(*param)?.let { service?.getUserInfoxx(it) }
    }

    // 首页女性附近列表
    fun getFemaleNearby(vararg param: String): Observable<BaseResponse<List<RecommendListBean>>>? {
        return getMap(*param)?.let { service?.getFemaleNearby(it) }
    }

    // 同城新人
    fun getSexNewPeopleList(vararg param: String): Observable<BaseResponse<List<RecommendListBean>>>? {
        return getMap(*param)?.let { service?.getSexNewPeopleList(it) }
    }

    // 会员列表
    fun getVipList(vararg param: String): Observable<BaseResponse<List<RecommendListBean>>>? {
        return getMap(*param)?.let { service?.getVipList(it) }
    }

    // 礼物列表
    fun getGiftList(vararg param: String): Observable<BaseResponse<GetGiftListBean>>? {
        return getMap(*param)?.let { service?.getGiftList(it) }
    }

    // 通信列表
    fun getCommunicationList(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getCommunicationList(it) }
    }

    // 获取最新用户token
    fun getusertoken(vararg param: String): Observable<BaseResponse<UserTokenBean>>? {
        return getMap(*param)?.let {
            service?.getusertoken(it)
        }
    }

    // 删除用户历史token信息
    fun getRefreshUserInfo(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.getRefreshUserInfo(it) }
    }

    // 检查女神状态
    fun checkGoddess(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.checkGoddess(it) }
    }

    // 获取钻石列表
    fun getBeansLists(vararg param: String): Observable<BaseResponse<List<BeansListsBean>>>? {
        return getMap(*param)?.let { service?.getBeansLists(it) }
    }

    // 送礼
    fun giftGive(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.giftGive(it) }
    }

    // 钻石充值
    fun addBeanOrder(vararg param: String): Observable<BaseResponse<String>>? {
        // Each subscription issues a new request, so re-subscribing, for example through a retry
        // operator, sends this order request again.
        return getMap(*param)?.let { service?.addBeanOrder(it) }
    }

    // 开通会员支付
    fun openMemberPay(vararg param: String): Observable<BaseResponse<OpenMemberPayBean>>? {
        return getMap(*param)?.let { service?.openMemberPay(it) }
    }

    // 取消开通会员订单
    fun cancelVipOrder(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.cancelVipOrder(it) }
    }

    // 获取用户钻石数量
    fun getUserBeannuber(vararg param: String): Observable<BaseResponse<Int>>? {
        return getMap(*param)?.let { service?.getUserBeannuber(it) }
    }

    // 钻石充值记录
    fun beanRechargeRecord(vararg param: String): Observable<BaseResponse<BeanRechargeRecordBean>>? {
        return getMap(*param)?.let { service?.beanRechargeRecord(it) }
    }

    // 获取用户预约单
    fun getUserOrderList(vararg param: String): Observable<BaseResponse<List<UserOrderListBean>>>? {
        // No scheduler is chosen here, so callers pick subscribeOn and observeOn themselves.
        // RxJavaCallAdapterFactory.create() executes the call synchronously on the subscribing
        // thread, which on Android's main thread fails with NetworkOnMainThreadException.
        return getMap(*param)?.let { service?.getUserOrderList(it) }
    }

    // 获取接单人列表
    fun getSettledList(vararg param: String): Observable<BaseResponse<List<SettledListBean>>>? {
        return getMap(*param)?.let { service?.getSettledList(it) }
    }

    // 删除预约单
    fun delAppointmentOrder(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.delAppointmentOrder(it) }
    }

    // 删除接单人列表
    fun delSetterAppointmentList(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.delSetterAppointmentList(it) }
    }

    // 用户取消订单
    fun updUserCancellationOrder(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.updUserCancellationOrder(it) }
    }

    // 用户确认接单人预约
    fun settledOrderReceiving(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.settledOrderReceiving(it) }
    }

    // 接单人开始接单
    fun updAppointmentStatus(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.updAppointmentStatus(it) }
    }

    // 获取会员特权
    fun getVipAndBenefit(vararg param: String): Observable<BaseResponse<List<GetVipAndBenefitBean>>>? {
        return getMap(*param)?.let { service?.getVipAndBenefit(it) }
    }

    // 判定是否可以弹出聊天弹框
    fun canOpenChatPopup(vararg param: String): Observable<BaseResponse<CanOpenChatPopupBean>>? {
        return getMap(*param)?.let { service?.canOpenChatPopup(it) }
    }

    // 添加聊天
    fun addChat(vararg param: String): Observable<BaseResponse<BaseDataBean>>? {
        return getMap(*param)?.let { service?.addChat(it) }
    }

    // app 开通会员接口
    fun openMemberPays(vararg param: String): Observable<BaseResponse<OpenMemberPayBean>>? {
        // Forwards to a separate ApiService method from openMemberPay above, although both deliver
        // an OpenMemberPayBean, so the endpoint hit depends on which wrapper is called.
        return getMap(*param)?.let { service?.openMemberPays(it) }
    }

    // app 变更接单状态
    fun isChangeOrder(vararg param: String): Observable<BaseResponse<Int>>? {
        return getMap(*param)?.let { service?.isChangeOrder(it) }
    }

    // app 判定是否正在接单
    fun getSetterOrderReceiving(vararg param: String): Observable<BaseResponse<Int>>? {
        return getMap(*param)?.let { service?.getSetterOrderReceiving(it) }
    }

    // 我的信息
    fun myInfo(vararg param: String): Observable<BaseResponse<MyInfoBean>>? {
        return getMap(*param)?.let { service?.myInfo(it) }
    }

    // 检查用户头像认证状态
    fun checkUserAvatarCertificationStatus(vararg param: String): Observable<BaseResponse<UserAvatarCertificationStatusBean>>? {
        return getMap(*param)?.let { service?.checkUserAvatarCertificationStatus(it) }
    }

    // 修改形象
    fun userFigure(vararg param: String): Observable<BaseResponse<String>>? {
        return getMap(*param)?.let { service?.userFigure(it) }
    }

    // 获取最近浏览列表
    fun getBrowseRecordsList(vararg param: String): Observable<BaseResponse<List<BrowseRecordsBean>>>? {
        // Returns null only in the same unset-service case as every other wrapper. Otherwise it
        // returns the cold Observable, whose list arrives in onNext after subscription.
        return getMap(*param)?.let { service?.getBrowseRecordsList(it) }
    }


}

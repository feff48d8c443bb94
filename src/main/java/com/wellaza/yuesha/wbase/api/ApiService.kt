/*
 * Declares the app's server calls as a Retrofit interface: each method names a relative POST path,
 * and Retrofit builds the request from the single map argument and parses the reply into
 * BaseResponse of the declared type, delivered through an RxJava 1 Observable. Form-encoded
 * methods turn every entry of a String map into one form field. Multipart methods send every
 * RequestBody entry as one part named by its key. Callers build the map, subscribe, and then read
 * the payload from BaseResponse. The request is made on subscription, and the interface itself
 * keeps no state between calls.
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
import com.wellaza.yuesha.view.activity.homeactivity.bean.AllUserCommentBean
import com.wellaza.yuesha.view.activity.homeactivity.bean.NewSexUserBean
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserDetailsBean
import com.wellaza.yuesha.view.activity.register.bean.IndustryListBean
import com.wellaza.yuesha.view.activity.register.bean.OtherUserSigBean
import com.wellaza.yuesha.view.activity.register.bean.UploadPicturesBean
import com.wellaza.yuesha.view.activity.register.bean.WUserDataBean
import com.wellaza.yuesha.wbase.BaseResponse

import okhttp3.RequestBody

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PartMap

import rx.Observable

@JvmSuppressWildcards
interface ApiService {

    /**
     * 注册-上传一张照片
     */
    @Multipart
    @POST("Settledcontroller/updUserAvatar")
    fun getUpdUserAvatar(@PartMap map: Map<String, RequestBody>): Observable<BaseResponse<String>>


    /**
     * 注册-用户信息
     */
    @FormUrlEncoded
    @POST("Usercontroller/updUserAlbum")
    fun getUpdUserAlbum(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    /**
     * 注册-上传多张照片
     */
    @Multipart
    @POST("Usercontroller/UploadPictures")
    fun getUploadPicturesBean(@PartMap map: Map<String, RequestBody>): Observable<BaseResponse<List<UploadPicturesBean>>>




    /**
     * 修改头像
     */
    @Multipart
    @POST("Usercontroller/getUserAvatarTokenValidation")
    fun getUserAvatarTokenValidations(@PartMap map: Map<String, RequestBody>): Observable<BaseResponse<String>>



    /**
     * 注册用户信息
     */
    @Multipart
    @POST("Usercontroller/addUserData")
    fun getUserControllerAddUserData(@PartMap map: Map<String, RequestBody>): Observable<BaseResponse<AddUserBean>>



    /**
     *  获取免费聊天次数
     */
    @FormUrlEncoded
    @POST("Vipcontroller/checkmanfreenumber")
    fun checkManfreeNumber(@FieldMap param: Map<String, String>): Observable<BaseResponse<CanOpenChatPopupBean>>

    /**
     *   ul 更换并设置头像
     */
    @FormUrlEncoded
    @POST("Usercontroller/updUserAlbumOrder")
    fun getUpdUserAlbumOrder(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    /**
     *   ul 获取相册图片
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserData")
    fun getUserData(@FieldMap param: Map<String, String>): Observable<BaseResponse<WUserDataBean>>


    /**
     *   ul 获取验证状态
     */
    @FormUrlEncoded
    @POST("Usercontroller/checkUserAvatarCertificationStatus")
    fun checkUserAvatarCertificationStatus(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserAvatarCertificationStatusBean>>


    /**
     *   ul 获取信息介绍
     */
    @FormUrlEncoded
    @POST("Settledcontroller/getAppIndustryList")
    fun getAppIndustryList(@FieldMap map: Map<String, String>): Observable<BaseResponse<List<IndustryListBean>>>


    /**
     *   ul 获取信息介绍
     */
    @FormUrlEncoded
    @POST("Settledcontroller/getAppFigureList")
    fun getAppFigureList(@FieldMap map: Map<String, String>): Observable<BaseResponse<List<FigureListBean>>>

    @FormUrlEncoded
    @POST("Settledcontroller/getAuthenticationTimes")
    fun getAuthenticationTimes(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>



    /**
     *   ul 用戶资料
     */
    @FormUrlEncoded
    @POST("Usercontroller/updUserFigure")
    fun getUpdUserFigure(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    /**
     *   ul 获取认证结果
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserAvatarDescribeVerifyResult")
    fun getUserAvatarDescribeVerifyResult(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    /**
    获取腾讯token并写入用户信息
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserAvatarTokenValidation")
    fun getUserAvatarTokenValidation(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("Usercontroller/getusertoken")
    fun getusertoken(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserTokenBean>>


    /**
     * 是否存在推荐码
     */
    @FormUrlEncoded
    @POST("Invitationcontroller/isShowInvitation")
    fun isShowInvitation(@FieldMap param: Map<String, String>): Observable<BaseResponse<Int>>

    /**
     * 绑定推荐码
     */
    @FormUrlEncoded
    @POST("Invitationcontroller/bindingInvitation")
    fun bindingInvitation(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>




    /**
     * Returns the nickname as the plain String payload of BaseResponse; nothing in this
     * declaration stores it. An empty map is allowed, and Retrofit then posts an empty form body.
     */
    @FormUrlEncoded
    @POST("Usercontroller/getRandUserNickname")
    fun getRandUserNickname(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>



    /**
     *  ul 刷新聊天对象用户信息
     */
    @FormUrlEncoded
    @POST("Messagecontroller/RefreshUserInfo")
    fun getRefreshUserInfo(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>



    /**
     *  ul 腾讯聊天签名
     */
    @FormUrlEncoded
    @POST("Settledcontroller/getOtherUserSig")
    fun getOtherUserSig(@FieldMap param: Map<String, String>): Observable<BaseResponse<OtherUserSigBean>>



    /**
     *  ul 省监听
     */
    @FormUrlEncoded
    @POST("Settledcontroller/getResidentAudit")
    fun getResidentAudit(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>


    /**
     *  ul 申请认证特效
     */
    @FormUrlEncoded
    @POST("usercontroller/addUrbanOpening")
    fun addUrbanOpening(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>




    /**
     *  ul 头部导航栏
     */
    @FormUrlEncoded
    @POST("Homecontroller/getRecommendList")
    fun getRecommendList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<RecommendListBean>>>




    /**
     *  ul 女女神
     */
    @FormUrlEncoded
    @POST("Homecontroller/getGoddessList")
    fun getGoddessList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<GoddessListBean>>>


    /**
     * 检查女神
     */
    @FormUrlEncoded
    @POST("Usercontroller/checkGoddess")
    fun checkGoddess(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>




    /**
     *  ul 年龄0-18岁
     */
    @FormUrlEncoded
    @POST("Homecontroller/getZeroList")
    fun getZeroList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<GoddessListBean>>>




    /**
     *  ul vip会员
     */
    @FormUrlEncoded
    @POST("Homecontroller/getVipList")
    fun getVipList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<RecommendListBean>>>





    /**
     *  ul 是否更新
     */
    @FormUrlEncoded
    @POST("Homecontroller/getAndroidArraignment")
    fun getAndroidArraignment(@FieldMap param: Map<String, String>): Observable<BaseResponse<AndroidArraignmentBean>>

    /**
     *  ul 附近
     */
    @FormUrlEncoded
    @POST("Homecontroller/getNearbyList")
    fun getNearbyList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<RecommendListBean>>>




    /**
     *  ul 更新个人信息
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserHome")
    fun getUserHome(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserDetailsBean>>


    /**
     * 用户详细信息
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserInfoxx")
    fun getUserInfoxx(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserInfoxxBean>>


    /**
     *  ul 女生排行榜前三
     */
    @FormUrlEncoded
    @POST("Homecontroller/getFemaleNearby")
    fun getFemaleNearby(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<RecommendListBean>>>




    /**
     *  ul 更新用户评论
     */
    @FormUrlEncoded
    @POST("Usercommentcontroller/getUserComment")
    fun getUserComment(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<AllUserCommentBean>>>



    /**
     *  ul 最新注册男
     */
    @FormUrlEncoded
    @POST("Homecontroller/getSexNewPeopleList")
    fun getSexNewPeopleList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<RecommendListBean>>>




    /**
     *  ul 是否可以打开聊天框
     */
    @FormUrlEncoded
    @POST("Vipcontroller/canOpenChatPopup")
    fun canOpenChatPopup(@FieldMap param: Map<String, String>): Observable<BaseResponse<CanOpenChatPopupBean>>



    /**
     *  ul 添加聊天对象
     */
    @FormUrlEncoded
    @POST("Vipcontroller/addChat")
    fun addChat(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>




    /**
     *  ul info个人信息
     */
    @FormUrlEncoded
    @POST("Vipcontroller/myInfo")
    fun myInfo(@FieldMap param: Map<String, String>): Observable<BaseResponse<MyInfoBean>>


    /**
     *  ul 评论
     */
    @Multipart
    @POST("Usercommentcontroller/addComment")
    fun getAddComment (@PartMap map: Map<String, RequestBody>): Observable<BaseResponse<String>>



    /**
     * 个人中心:查看自己会员权益等信息
     */
    @FormUrlEncoded
    @POST("Membercontroller/getMemberOpeningPage")
    fun getMemberOpeningPage(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserMemberOpenBean>>


    /**
     * 个人中心:退出登陆
     */
    @FormUrlEncoded
    @POST("Usercontroller/SignOut")
    fun signOut(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>

    /**
     * 个人中心:更新相册
     */
    @FormUrlEncoded
    @POST("Usercontroller/UserFigure")
    fun userFigure(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    /**
     * 个人中心:判断是否是热门 1=热 0=不热
     */
    @FormUrlEncoded
    @POST("Homecontroller/isChange")
    fun isChangeOrder(@FieldMap param: Map<String, String>): Observable<BaseResponse<Int>>

    /**
     * Despite its name, this method posts to Homecontroller/isChange1, while isChangeOrder above
     * posts to Homecontroller/isChange, so the Kotlin names do not match the paths one to one. The
     * payload type is Any, so the converter decides what object arrives. Callers must check its
     * runtime type before casting.
     */
    @FormUrlEncoded
    @POST("Homecontroller/isChange1")
    fun isChange(@FieldMap param: Map<String, String>):Observable<BaseResponse<Any>>

    /**
     * 个人中心:根据出生日期算出用户的生肖,星座 生日字符串"xxxx-xx-xx"
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserDataxq")
    fun getUserDataxq(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserDataxqBean>>


    //获取未读消息
    @FormUrlEncoded
    @POST("Messagecontroller/getCommunicationList")
    fun getCommunicationList(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>

    //查看图文认证状态
    @FormUrlEncoded
    @POST("Usercontroller/getUserAuthenticationStatus")
    fun getUserAuthenticationStatus(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserAuthenticationStatusBean>>


    //会员权益
    @FormUrlEncoded
    @POST("Vipcontroller/getVipAndBenefit")
    fun getVipAndBenefit(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<GetVipAndBenefitBean>>>



    //开通会员
    @FormUrlEncoded
    @POST("Membercontroller/OpenMemberPay")
    fun openMemberPays(@FieldMap param: Map<String, String>): Observable<BaseResponse<OpenMemberPayBean>>

    //开通豆豆支付
    @FormUrlEncoded
    @POST("BeanOrdercontroller/OpenBeanPay")
    fun openMemberPay(@FieldMap param: Map<String, String>): Observable<BaseResponse<OpenMemberPayBean>>

    //校验支付
    @FormUrlEncoded
    @POST("Mycontroller/getVerificationPayMent")
    fun getVerificationPayMent(@FieldMap param: Map<String, String>): Observable<BaseResponse<Int>>



    //获取可用豆子数
    @FormUrlEncoded
    @POST("BeanOrdercontroller/getUserBeannuber")
    fun getUserBeannuber(@FieldMap param: Map<String, String>): Observable<BaseResponse<Int>>



    //获取优惠券列表
    @FormUrlEncoded
    @POST("Couponcontroller/getCouponList")
    fun getCouponList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<CouponListBean>>>


    //收藏优惠券列表
    @FormUrlEncoded
    @POST("Couponcontroller/getCollectCouponsList")
    fun getCollectCouponsList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<CouponListBean>>>



    //提交优惠券
    @FormUrlEncoded
    @POST("Couponcontroller/addUserCoupon")
    fun addUserCoupon(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>



    //关闭优惠券弹窗
    @FormUrlEncoded
    @POST("Couponcontroller/updCloseCouponTk")
    fun updCloseCouponTk(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>

    //是否Vip优惠圈特效
    @FormUrlEncoded
    @POST("Couponcontroller/isSpringFrame")
    fun isSpringFrame(@FieldMap param: Map<String, String>): Observable<BaseResponse<SpringFrameBean>>




    //更新坐标
    @FormUrlEncoded
    @POST("usercontroller/updLocation")
    fun updLocation(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>



    //获取可用豆子信息
    @FormUrlEncoded
    @POST("Beancontroller/getLists")
    fun getBeansLists(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<BeansListsBean>>>

    //获取约会订单详情
    @FormUrlEncoded
    @POST("Userordercontroller/getUserAppointmentOrderInfo")
    fun getUserAppointmentOrderInfo(@FieldMap param: Map<String, String>): Observable<BaseResponse<UserOrderAppointmentDetailBean>>


    //获取约会订单列表
    @FormUrlEncoded
    @POST("Userordercontroller/getUserOrderList")
    fun getUserOrderList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<UserOrderListBean>>>


    //查看邀请码是否绑定某个人
    @FormUrlEncoded
    @POST("Invitationcontroller/getisInvitation")
    fun getisInvitation(@FieldMap param: Map<String, String>): Observable<BaseResponse<InvitationBean>>


    //控制返回签约时间，可预约时间条数
    @FormUrlEncoded
    @POST("Settledcontroller/getSetterOrderReceiving")
    fun getSetterOrderReceiving(@FieldMap param: Map<String, String>): Observable<BaseResponse<Int>>




    //获取签约订单列表
    @FormUrlEncoded
    @POST("Settledcontroller/getSettledList")
    fun getSettledList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<SettledListBean>>>


    //获取优惠券列表
    @FormUrlEncoded
    @POST("Couponcontroller/getUserSelectCouponsList")
    fun getUserSelectCouponsList(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<CouponListBean>>>



    //删除签约列表订单
    @FormUrlEncoded
    @POST("Settledcontroller/delSetterAppointmentList")
    fun delSetterAppointmentList(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>


    //更新签约订单状态
    @FormUrlEncoded
    @POST("Settledcontroller/updAppointmentStatus")
    fun updAppointmentStatus(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>


    //用户取消订单
    @FormUrlEncoded
    @POST("Userordercontroller/updUserCancellationOrder")
    fun updUserCancellationOrder(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>


    //删除约会订单
    @FormUrlEncoded
    @POST("Userordercontroller/delAppointmentOrder")
    fun delAppointmentOrder(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>



    //签约师确认订单 查看是否是vip 是返回1  否返回0
    @FormUrlEncoded
    @POST("Settledcontroller/settledOrderReceiving")
    fun settledOrderReceiving(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>

    //浏览记录列表
    @FormUrlEncoded
    @POST("usercontroller/getBrowseRecordsList")
    fun getBrowseRecordsList(@FieldMap param: Map<String, String>):  Observable<BaseResponse<List<BrowseRecordsBean>>>


    //添加订单
    @FormUrlEncoded
    @POST("Membercontroller/addMemberOrder")
    fun addMemberOrder(@FieldMap param: Map<String, String>):  Observable<BaseResponse<String>>


    //添加订单
    @FormUrlEncoded
    @POST("BeanOrdercontroller/addBeanOrder")
    fun addBeanOrder(@FieldMap param: Map<String, String>):  Observable<BaseResponse<String>>


    //取消订单
    @FormUrlEncoded
    @POST("BeanOrdercontroller/cancelVipOrder")
    fun cancelVipOrder(@FieldMap param: Map<String, String>):  Observable<BaseResponse<String>>

    //豆豆记录
    @FormUrlEncoded
    @POST("BeanOrdercontroller/BeanRechargeRecord")
    fun beanRechargeRecord(@FieldMap param: Map<String, String>): Observable<BaseResponse<BeanRechargeRecordBean>>

    //礼物列表
    @FormUrlEncoded
    @POST("Giftcontroller/getGiftList")
    fun getGiftList(@FieldMap param: Map<String, String>): Observable<BaseResponse<GetGiftListBean>>

    //赠送礼物
    @FormUrlEncoded
    @POST("Giftcontroller/giftGive")
    fun giftGive(@FieldMap param: Map<String, String>): Observable<BaseResponse<String>>


    //提交推荐码
    @FormUrlEncoded
    @POST("Invitationcontroller/bindingYzInvitation")
    fun bindingYzInvitation(@FieldMap param: Map<String, String>): Observable<BaseResponse<BindingYzInvitationBean>>

    //新注册用户会话记录
    @FormUrlEncoded
    @POST("Homecontroller/getNewSexUser")
    fun getNewSexUser(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<NewSexUserBean>>>

    //全部评论
    @FormUrlEncoded
    @POST("Usercommentcontroller/getAllUserComment")
    fun getAllUserComment(@FieldMap param: Map<String, String>): Observable<BaseResponse<List<AllUserCommentBean>>>


    //举报评论
    @FormUrlEncoded
    @POST("Usercommentcontroller/reportUserComment")
    fun getReportUserComment(@FieldMap param: Map<String, String>): Observable<BaseResponse<BaseDataBean>>


}

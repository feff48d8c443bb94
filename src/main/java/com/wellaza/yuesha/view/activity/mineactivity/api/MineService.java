/*
 * Declares the Retrofit HTTP contract for the account area: wallet, balance and withdrawal, pay
 * password and payment checks, phone changes, follow, fan and browse lists, membership orders,
 * invitations, avatars, pictures and user comments. Each method is one POST to a path relative to
 * the Retrofit base URL. It returns an RxJava Observable whose reply is parsed into the declared
 * type by the converter registered on the Retrofit instance. Callers build the parameter map. Most
 * methods send it as a form-encoded body, while the Multipart ones send each entry as a separate
 * part. Retrofit Observables are cold, so nothing is sent until a caller subscribes, and each new
 * subscription sends the request again.
 */
package com.wellaza.yuesha.view.activity.mineactivity.api;

import com.wellaza.yuesha.bean.BaseDataBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.InviteCodeShowEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.MyInfoBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserCommentBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.UserDetailsEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.BalanceDetailsEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.BindYaInvitaEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.CertificationStatusBean;
import com.wellaza.yuesha.view.activity.mineactivity.bean.GetisInvitationEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.InvitationDetailListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.NewUserVisitorListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.RandListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UploadUserPicturesBean;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAddInviteEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAttentionFansListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserAuthenticationEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserGetMoneyDatailEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserInviteListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMemberOpenEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMineEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserMonthProfitEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserPhoneEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserVisitorListEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserWalletEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.UserWalletPriceDetailsEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VerificationPaymentEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.VipAndBenefitBean;
import com.wellaza.yuesha.view.activity.mineactivity.bean.WaitingPaymentEntity;
import com.wellaza.yuesha.view.activity.mineactivity.bean.WithDrawAccountBalanceEntity;
import com.wellaza.yuesha.view.activity.orderactivity.bean.WxPayEntity;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * Retrofit builds the implementation at runtime through Retrofit.create; the interface has no
 * bodies and holds no state of its own.
 */
public interface MineService {
    /**
     * Form-encoded: each map entry becomes one name=value field, and Retrofit rejects a null key
     * or null value with an IllegalArgumentException when the call is built, so callers must leave
     * absent parameters out rather than put nulls.
     */
    @FormUrlEncoded
    @POST("Mycontroller/addUserPayPassword")
    Observable<SimpleResponse> addUserPayPassword(@FieldMap Map<String, Object> map);

    /**
     * Same form contract as addUserPayPassword; only the path, and so the server action, differs.
     */
    @FormUrlEncoded
    @POST("Mycontroller/updUserPayPassword")
    Observable<SimpleResponse> updUserPayPassword(@FieldMap Map<String, Object> map);

    //查询余额
    @FormUrlEncoded
    @POST("Mycontroller/getUserWallet")
    Observable<UserWalletEntity> getUserWallet(@FieldMap Map<String, Object> map);

    //查询余额
    @FormUrlEncoded
    @POST("Mycontroller/getUserAccountBalance")
    Observable<WithDrawAccountBalanceEntity> getUserAccountBalance(@FieldMap Map<String, Object> map);

    /**
     * The reply is parsed into UserMonthProfitEntity, the same type getUserWalletBindingList uses,
     * so a change to that class affects both calls.
     */
    @FormUrlEncoded
    @POST("Mycontroller/getUserMonthProfit")
    Observable<UserMonthProfitEntity> getUserMonthProfit(@FieldMap Map<String, Object> map);

    /**
     * Field names are whatever keys the caller puts in the map; nothing here fixes or checks them,
     * so paging or filter keys must match what the server expects.
     */
    @FormUrlEncoded
    @POST("Mycontroller/getBalanceDetailsList")
    Observable<BalanceDetailsEntity> getBalanceDetailsList(@FieldMap Map<String, Object> map);

    //提现详情
    @FormUrlEncoded
    @POST("Mycontroller/getUserTiXianDetail")
    Observable<UserGetMoneyDatailEntity> getUserTiXianDetail(@FieldMap Map<String, Object> map);


    //生成提现订单
    @FormUrlEncoded
    @POST("Mycontroller/addUserWithdrawal")
    Observable<SimpleResponse> addUserWithdrawal(@FieldMap Map<String, Object> map);

    //绑定提现账号
    @FormUrlEncoded
    @POST("Mycontroller/addWalletBinding")
    Observable<SimpleResponse> addWalletBinding(@FieldMap Map<String, Object> map);

    //获取用户已绑定的提现账号
    @FormUrlEncoded
    @POST("Mycontroller/getUserWalletBindingList")
    Observable<UserMonthProfitEntity> getUserWalletBindingList(@FieldMap Map<String, Object> map);

    /**
     * Only a SimpleResponse comes back, so callers learn the outcome from that wrapper alone, with
     * no typed payload.
     */
    @FormUrlEncoded
    @POST("Mycontroller/getVerification")
    Observable<SimpleResponse> getVerification(@FieldMap Map<String, Object> map);

    /**
     * The path segment starts with an upper-case letter and is sent exactly as written.
     */
    @FormUrlEncoded
    @POST("Mycontroller/UserWalletUnbindSendMessage")
    Observable<SimpleResponse> UserWalletUnbindSendMessage(@FieldMap Map<String, Object> map);

    /**
     * Uses the lower-case usercontroller prefix while later calls use Usercontroller; paths are
     * sent verbatim, so these are distinct strings and must not be normalised without checking the
     * server.
     */
    @FormUrlEncoded
    @POST("usercontroller/JudgeUserIsChange")
    Observable<SimpleResponse> JudgeUserIsChange(@FieldMap Map<String, Object> map);

    /**
     * Unlike the neighbouring verification calls, this parses a VerificationPaymentEntity, so its
     * result carries more than the SimpleResponse wrapper.
     */
    @FormUrlEncoded
    @POST("Mycontroller/getVerificationPayMent")
    Observable<VerificationPaymentEntity> getVerificationPayMent(@FieldMap Map<String, Object> map);

    /**
     * Shares the SimpleResponse result type with getVerification, so callers branch on that
     * wrapper's status.
     */
    @FormUrlEncoded
    @POST("Mycontroller/getVerificationPayPassword")
    Observable<SimpleResponse> getVerificationPayPassword(@FieldMap Map<String, Object> map);

    //发送支付验证短信
    @FormUrlEncoded
    @POST("Mycontroller/getVerificationPayMentSendMessage")
    Observable<SimpleResponse> getVerificationPayMentSendMessage(@FieldMap Map<String, Object> map);

    /**
     * Returns only a SimpleResponse; any follow-up such as updUserPhone is up to the caller, as
     * nothing here links the two.
     */
    @FormUrlEncoded
    @POST("usercontroller/yzUserUpdPhoneYzm")
    Observable<SimpleResponse> yzUserUpdPhoneYzm(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("usercontroller/updUserPhone")
    Observable<SimpleResponse> updUserPhone(@FieldMap Map<String, Object> map);

    /**
     * Follow and fan lists both parse into UserAttentionFansListEntity, so one parsing path serves
     * both; only the endpoint differs.
     */
    @FormUrlEncoded
    @POST("usercontroller/getUserFollowList")
    Observable<UserAttentionFansListEntity> getUserFollowList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("usercontroller/getUserFansList")
    Observable<UserAttentionFansListEntity> getUserFansList(@FieldMap Map<String, Object> map);

    /**
     * Parsed into UserVisitorListEntity, while getUserVisitorList below uses
     * NewUserVisitorListEntity; the two are separate types.
     */
    @FormUrlEncoded
    @POST("usercontroller/getBrowseRecordsList")
    Observable<UserVisitorListEntity> getBrowseRecordsList(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("usercontroller/delEmptyUserBrowseRecords")
    Observable<SimpleResponse> delEmptyUserBrowseRecords(@FieldMap Map<String, Object> map);

    /**
     * This and updBindingWexin both take a form map under usercontroller and return
     * SimpleResponse.
     */
    @FormUrlEncoded
    @POST("usercontroller/relieveWexinBinding")
    Observable<SimpleResponse> relieveWexinBinding(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("usercontroller/updBindingWexin")
    Observable<SimpleResponse> updBindingWexin(@FieldMap Map<String, Object> map);

    /**
     * Returns BaseDataBean, the only method here that does, so its result is read through a
     * different wrapper than SimpleResponse.
     */
    @FormUrlEncoded
    @POST("Usercommentcontroller/reportUserComment")
    Observable<BaseDataBean> getReportUserComment(@FieldMap Map<String, Object> map);

    /**
     * This and updMemberOrder share the Membercontroller prefix and the SimpleResponse result;
     * only the last path segment differs.
     */
    @FormUrlEncoded
    @POST("Membercontroller/addMemberOrder")
    Observable<SimpleResponse> addMemberOrder(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Membercontroller/updMemberOrder")
    Observable<SimpleResponse> updMemberOrder(@FieldMap Map<String, Object> map);

    /**
     * Parsed into UserMemberOpenEntity, so a change to that class affects only this call.
     */
    @FormUrlEncoded
    @POST("Membercontroller/getMemberOpeningPage")
    Observable<UserMemberOpenEntity> getMemberOpeningPage(@FieldMap Map<String, Object> map);

    /**
     * Parsed into WaitingPaymentEntity, unlike the SimpleResponse results of the member order
     * calls above.
     */
    @FormUrlEncoded
    @POST("Membercontroller/waitingPayment")
    Observable<WaitingPaymentEntity> waitingPayment(@FieldMap Map<String, Object> map);

    //获取会员的详细信息
    @FormUrlEncoded
    @POST("Usercontroller/getUserHome")
    Observable<UserDetailsEntity> getUserHome(@FieldMap Map<String, Object> map);

    /**
     * Same UserDetailsEntity result as getUserHome but a different path, so both depend on that
     * class staying compatible with both replies.
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserHome1")
    Observable<UserDetailsEntity> getUserHome1(@FieldMap Map<String, Object> map);

    //分享
    @FormUrlEncoded
    @POST("Invitationcontroller/addInvitation")
    Observable<UserAddInviteEntity> addInvitation(@FieldMap Map<String, Object> map);

    //获取用户信息
    @FormUrlEncoded
    @POST("Usercontroller/getUserDataxq")
    Observable<UserMineEntity> getUserDataxq(@FieldMap Map<String, Object> map);

    //获取用户手机号码
    @FormUrlEncoded
    @POST("Mycontroller/getUserPhone")
    Observable<UserPhoneEntity> getUserPhone(@FieldMap Map<String, Object> map);

    //绑定新手机
    @FormUrlEncoded
    @POST("usercontroller/BindingNewPhone")
    Observable<SimpleResponse> BindingNewPhone(@FieldMap Map<String, Object> map);

    //获取用户邀请列表
    @FormUrlEncoded
    @POST("Invitationcontroller/getUserInvitationList")
    Observable<UserInviteListEntity> getUserInvitationList(@FieldMap Map<String, Object> map);

    /**
     * Parsed into InvitationDetailListEntity, separate from the UserInviteListEntity used by
     * getUserInvitationList.
     */
    @FormUrlEncoded
    @POST("Invitationcontroller/getUserInvitationDetailList")
    Observable<InvitationDetailListEntity> getUserInvitationDetailList(@FieldMap Map<String, Object> map);

    /**
     * Separate from BindingNewPhone above: the path differs in both prefix case and segment name.
     */
    @FormUrlEncoded
    @POST("usercontroller/updBindingNewPhone")
    Observable<SimpleResponse> updBindingNewPhone(@FieldMap Map<String, Object> map);

    /**
     * Parsed into GetisInvitationEntity, while isShowInvitation below returns InviteCodeShowEntity
     * from the homeactivity bean package.
     */
    @FormUrlEncoded
    @POST("Invitationcontroller/getisInvitation")
    Observable<GetisInvitationEntity> getisInvitation(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Invitationcontroller/isShowInvitation")
    Observable<InviteCodeShowEntity> isShowInvitation(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Invitationcontroller/bindingInvitation")
    Observable<SimpleResponse> bindingInvitation(@FieldMap Map<String, Object> map);

    /**
     * Unlike bindingInvitation, which returns SimpleResponse, this parses a BindYaInvitaEntity.
     */
    @FormUrlEncoded
    @POST("Invitationcontroller/bindingYzInvitation")
    Observable<BindYaInvitaEntity> bindingYzInvitation(@FieldMap Map<String, Object> map);

    //生成会员支付订单
    @FormUrlEncoded
    @POST("Membercontroller/OpenMemberPay")
    Observable<WxPayEntity> OpenMemberPay(@FieldMap Map<String, Object> map);

    /**
     * Membercontroller path with a plain SimpleResponse result.
     */
    @FormUrlEncoded
    @POST("Membercontroller/cancelVipOrder")
    Observable<SimpleResponse> cancelVipOrder(@FieldMap Map<String, Object> map);

    /**
     * Parsed into UserWalletPriceDetailsEntity, a different type from the BalanceDetailsEntity
     * returned by getBalanceDetailsList.
     */
    @FormUrlEncoded
    @POST("Mycontroller/getUserBalanceDetails")
    Observable<UserWalletPriceDetailsEntity> getUserBalanceDetails(@FieldMap Map<String, Object> map);

    /**
     * Posts to the same path as getUserAvatarTokenValidations; this variant sends
     * application/x-www-form-urlencoded, the other multipart/form-data.
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserAvatarTokenValidation")
    Observable<SimpleResponse> getUserAvatarTokenValidation(@FieldMap Map<String, Object> map);

    /**
     * Multipart: each map key becomes a part name, and each RequestBody is sent with its own media
     * type.
     */
    @Multipart
    @POST("Usercontroller/getUserAvatarTokenValidation")
    Observable<SimpleResponse> getUserAvatarTokenValidations(@PartMap Map<String, RequestBody> map);

    /**
     * The method name differs from its path: it posts to Usercontroller/SelectMember and parses
     * NewUserVisitorListEntity.
     */
    @FormUrlEncoded
    @POST("Usercontroller/SelectMember")
    Observable<NewUserVisitorListEntity> getUserVisitorList(@FieldMap Map<String, Object> map);

    /**
     * Parsed into UserAuthenticationEntity; it takes a form map, unlike the multipart
     * certification check below.
     */
    @FormUrlEncoded
    @POST("Usercontroller/getUserAuthenticationStatus")
    Observable<UserAuthenticationEntity> getUserAuthenticationStatus(@FieldMap Map<String, Object> map);

    /**
     * The only PartMap with Object values; values that are not RequestBody are turned into parts
     * by the converter registered on the Retrofit instance, and a value type with no matching
     * converter makes the call fail when it is built.
     */
    @Multipart
    @POST("Usercontroller/checkUserAvatarCertificationStatus")
    Observable<CertificationStatusBean> checkUserAvatarCertificationStatus(@PartMap Map<String, Object> map);

    /**
     * The lower-case method name maps to the capitalised Usercontroller/UserFigure path, which is
     * sent as written.
     */
    @FormUrlEncoded
    @POST("Usercontroller/UserFigure")
    Observable<SimpleResponse> userFigure(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/updUserFigure")
    Observable<SimpleResponse> updUserFigure(@FieldMap Map<String, Object> map);

    //上传头像
    @Multipart
    @POST("Usercontroller/updUserAvatar")
    Observable<SimpleResponse> updUserAvatar(@PartMap Map<String, RequestBody> map);

    //上传图片
    @Multipart
    @POST("Usercontroller/UploadPictures")
    Observable<SimpleResponse> UploadPictures(@PartMap Map<String, RequestBody> map);

    /**
     * Same path as UploadPictures above but parsed into UploadUserPicturesBean, so callers that
     * need the upload's returned data use this one.
     */
    @Multipart
    @POST("Usercontroller/UploadPictures")
    Observable<UploadUserPicturesBean> UploadUserPictures(@PartMap Map<String, RequestBody> map);

    /**
     * Form-encoded SimpleResponse call; album changes go through the form map, not multipart.
     */
    @FormUrlEncoded
    @POST("Usercontroller/updUserAlbum")
    Observable<SimpleResponse> updUserAlbum(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Usercontroller/isUpdAvatar")
    Observable<SimpleResponse> isUpdAvatar(@FieldMap Map<String, Object> map);

    /**
     * This and myInfo are the only Vipcontroller calls, and they parse VipAndBenefitBean and
     * MyInfoBean.
     */
    @FormUrlEncoded
    @POST("Vipcontroller/getVipAndBenefit")
    Observable<VipAndBenefitBean> getVipAndBenefit(@FieldMap Map<String, Object> map);

    @FormUrlEncoded
    @POST("Vipcontroller/myInfo")
    Observable<MyInfoBean> myInfo(@FieldMap Map<String, Object> map);

    /**
     * Same final segment as the Usercontroller avatar upload but under Settledcontroller, so the
     * two post to different endpoints.
     */
    @Multipart
    @POST("Settledcontroller/updUserAvatar")
    Observable<SimpleResponse> setUpdUserAvatar(@PartMap Map<String, RequestBody> map);

    //获取当月妍保护会员（随机位置）
    @FormUrlEncoded
    @POST("Invitationcontroller/getRandList")
    Observable<RandListEntity> getRandList(@FieldMap Map<String, Object> map);

    //获取用户评价
    @FormUrlEncoded
    @POST("Usercommentcontroller/getUserComment")
    Observable<UserCommentBean> getUserComment(@FieldMap Map<String, Object> map);
}

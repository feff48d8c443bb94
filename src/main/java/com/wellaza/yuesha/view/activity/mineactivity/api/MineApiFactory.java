/*
 * Wraps each remote call for the user's own account area in a static method that builds the
 * request and hands back an RxJava Observable. Every method follows the same three steps:
 * ApiClient.get with one fixed base address, create(MineService.class) to get the service, then
 * the MineService method of the same name with the caller's parameter map. Each chain then goes
 * through compose(RxSchedulers.ioMain()), so every caller gets the same scheduler setup. No state
 * is kept between calls, and nothing here subscribes; subscribing and disposing are left to the
 * caller.
 */
package com.wellaza.yuesha.view.activity.mineactivity.api;

import com.wellaza.yuesha.bean.BaseDataBean;
import com.wellaza.yuesha.net.ApiClient;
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
import com.rayhahah.rbase.utils.useful.RxSchedulers;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Has only static methods and no fields, so there is nothing to create or set up before calling
 * it. The base address appears as the same literal in every method, so moving these calls to
 * another server means changing each occurrence.
 */
public class MineApiFactory {
    //获取用户钱包(总余额)（有参数）
    public static Observable<UserWalletEntity> getUserWallet(Map<String,Object> params){
        // The Observable's element type comes from the MineService declaration, here
        // UserWalletEntity; if that service method's return type changes, this signature must
        // change with it or the file will not compile. The params map is handed to the service as
        // it is, with no copying, checks or default keys added in this method.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserWallet(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户填写提现信息
    public static Observable<BalanceDetailsEntity> getBalanceDetailsList(Map<String,Object> params){
        // Uses the same chain as getUserWallet; only the service method and the result bean,
        // BalanceDetailsEntity, differ.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getBalanceDetailsList(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户月收益（有参数）
    public static Observable<UserMonthProfitEntity> getUserMonthProfit(Map<String,Object> params){
        // UserMonthProfitEntity is also the result type of getUserWalletBindingList, so a field
        // change in this bean affects both calls.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserMonthProfit(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户余额详情数
    public static Observable<UserWalletPriceDetailsEntity> getUserBalanceDetails(Map<String,Object> params){
        // The reply is parsed into UserWalletPriceDetailsEntity, not UserWalletEntity, so the
        // total-balance call and this details call can change their fields independently.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserBalanceDetails(params)
                .compose(RxSchedulers.ioMain());
    }


    //添加支付宝绑定
    public static Observable<SimpleResponse> addWalletBinding(Map<String,Object> params){
        // SimpleResponse is the result type shared by many calls in this class, this one included;
        // any change to that bean reaches all of them at once.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .addWalletBinding(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取支付宝绑定查询（能提现）
    public static Observable<UserMonthProfitEntity> getUserWalletBindingList(Map<String,Object> params){
        // The result is typed as UserMonthProfitEntity, the same bean as getUserMonthProfit, not a
        // binding-specific type; callers read the binding answer from that bean's fields.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserWalletBindingList(params)
                .compose(RxSchedulers.ioMain());
    }
    //解绑支付宝发送验证码
    public static Observable<SimpleResponse> UserWalletUnbindSendMessage(Map<String,Object> params){
        // The method name keeps the capitalised form of the MineService method it forwards to, and
        // callers must use that exact spelling.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .UserWalletUnbindSendMessage(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取支付宝绑定查询（验证码）
    public static Observable<SimpleResponse> getVerification(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getVerification(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取支付宝绑定电话查询
    public static Observable<UserPhoneEntity> getUserPhone(Map<String,Object> params){
        // Returns UserPhoneEntity, one of the few calls in this group with its own result bean;
        // the others in the group reply with SimpleResponse.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserPhone(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户修改支付宝查询
    public static Observable<VerificationPaymentEntity> getVerificationPayMent(Map<String,Object> params){
        // The result is VerificationPaymentEntity; the matching send-message call below uses the
        // same params style but replies with SimpleResponse.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getVerificationPayMent(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户修改支付宝查询（验证码）
    public static Observable<SimpleResponse> getVerificationPayMentSendMessage(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getVerificationPayMentSendMessage(params)
                .compose(RxSchedulers.ioMain());
    }

    //设置新密码
    public static Observable<SimpleResponse> addUserPayPassword(Map<String,Object> params){
        // The set, verify and change calls for the payment password all take a plain Map and
        // return SimpleResponse, so the Observable type alone does not tell them apart; the method
        // called decides which server action runs.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .addUserPayPassword(params)
                .compose(RxSchedulers.ioMain());
    }
    //验证原始密码
    public static Observable<SimpleResponse> getVerificationPayPassword(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getVerificationPayPassword(params)
                .compose(RxSchedulers.ioMain());
    }
    //修改支付密码
    public static Observable<SimpleResponse> updUserPayPassword(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updUserPayPassword(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户提现详情
    public static Observable<WithDrawAccountBalanceEntity> getUserAccountBalance(Map<String,Object> params){
        // The reply is parsed into WithDrawAccountBalanceEntity, a different bean from the one
        // returned by getUserTiXianDetail further down, although both return withdrawal data.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserAccountBalance(params)
                .compose(RxSchedulers.ioMain());
    }

    //用户提现申请
    public static Observable<SimpleResponse> addUserWithdrawal(Map<String,Object> params){
        // No amount or account check is made here; whatever the caller puts in params is what
        // reaches MineService.addUserWithdrawal.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .addUserWithdrawal(params)
                .compose(RxSchedulers.ioMain());
    }

    //用户修改手机号判断是否变更
    public static Observable<SimpleResponse> JudgeUserIsChange(Map<String,Object> params){
        // Starts the set of phone and binding calls; from this one through updBindingNewPhone each
        // takes a plain Map and returns SimpleResponse.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .JudgeUserIsChange(params)
                .compose(RxSchedulers.ioMain());
    }
    //用户修改手机号
    public static Observable<SimpleResponse> updUserPhone(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updUserPhone(params)
                .compose(RxSchedulers.ioMain());
    }

    //用户修改手机号验证码校验
    public static Observable<SimpleResponse> yzUserUpdPhoneYzm(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .yzUserUpdPhoneYzm(params)
                .compose(RxSchedulers.ioMain());
    }
    //用户账户换绑(新手机号)
    public static Observable<SimpleResponse> BindingNewPhone(Map<String,Object> params){
        // BindingNewPhone and updBindingNewPhone forward to two different MineService methods
        // despite their similar names, so callers must pick the one whose service method they
        // need.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .BindingNewPhone(params)
                .compose(RxSchedulers.ioMain());
    }
    //用户账户换绑(新微信)
    public static Observable<SimpleResponse> updBindingWexin(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updBindingWexin(params)
                .compose(RxSchedulers.ioMain());
    }
    //用户账户解绑微信
    public static Observable<SimpleResponse> relieveWexinBinding(Map<String,Object> params){
        // Takes the same Map and returns the same type as updBindingWexin above; only the
        // MineService method called differs.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .relieveWexinBinding(params)
                .compose(RxSchedulers.ioMain());
    }
    //用户账户换绑(绑定新手机号)
    public static Observable<SimpleResponse> updBindingNewPhone(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updBindingNewPhone(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户访客列表
    public static Observable<NewUserVisitorListEntity> getUserVisitorList(Map<String,Object> params){
        // The visitor list comes back as NewUserVisitorListEntity, while the browse-record list
        // below uses UserVisitorListEntity; the two list calls do not share a bean.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserVisitorList(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取浏览记录
    public static Observable<UserVisitorListEntity> getBrowseRecordsList(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getBrowseRecordsList(params)
                .compose(RxSchedulers.ioMain());
    }

    //清空用户浏览记录
    public static Observable<SimpleResponse> delEmptyUserBrowseRecords(Map<String,Object> params){
        // Returns SimpleResponse and no list, so a caller that shows browse records has to fetch
        // the list again after this call if it wants fresh data.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .delEmptyUserBrowseRecords(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户关注列表
    public static Observable<UserAttentionFansListEntity> getUserFollowList(Map<String,Object> params){
        // The follow list and the fans list below both parse into UserAttentionFansListEntity, so
        // one adapter or parser for that bean can serve both calls.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserFollowList(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户粉丝列表
    public static Observable<UserAttentionFansListEntity> getUserFansList(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserFansList(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户个人资料(有参数)
    public static Observable<UserMineEntity> getUserDataxq(Map<String,Object> params){
        // The result bean UserMineEntity lives in this package, while getUserHome returns
        // UserDetailsEntity from the home package.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserDataxq(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户主页
    public static Observable<UserDetailsEntity> getUserHome(Map<String,Object> params){
        // getUserHome and getUserHome1 both return UserDetailsEntity but forward to different
        // MineService methods, getUserHome and getUserHome1, so callers pick the server action by
        // method name, not by result type.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserHome(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户主页
    public static Observable<UserDetailsEntity> getUserHome1(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserHome1(params)
                .compose(RxSchedulers.ioMain());
    }


    //修改用户角色
    public static Observable<SimpleResponse> updUserFigure(Map<String,Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updUserFigure(params)
                .compose(RxSchedulers.ioMain());
    }

    //判断用户是否修改角色
    public static Observable<SimpleResponse> userFigure(Map<String,Object> params){
        // Only asks the server through MineService.userFigure and returns SimpleResponse; it makes
        // no change itself, unlike updUserFigure above.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .userFigure(params)
                .compose(RxSchedulers.ioMain());
    }

    //上传图片
    public static Observable<SimpleResponse> UploadPictures(HashMap<String, RequestBody> params){
        // Takes a HashMap of okhttp3 RequestBody values instead of a Map of plain objects, so the
        // caller must wrap every field, text or file, as a RequestBody before calling; the map
        // reaches the service unchanged.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .UploadPictures(params)
                .compose(RxSchedulers.ioMain());
    }
    //上传用户照片
    public static Observable<UploadUserPicturesBean> UploadUserPictures(HashMap<String, RequestBody> params){
        // Same RequestBody map as UploadPictures, but the reply is parsed into
        // UploadUserPicturesBean, so the caller gets a typed result and not SimpleResponse.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .UploadUserPictures(params)
                .compose(RxSchedulers.ioMain());
    }

    //修改用户头像
    public static Observable<SimpleResponse> updUserAvatar(HashMap<String, RequestBody> params){
        // updUserAvatar and setUpdUserAvatar take the same HashMap of RequestBody and both return
        // SimpleResponse; only the MineService method they call differs.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updUserAvatar(params)
                .compose(RxSchedulers.ioMain());
    }
    //设置用户头像上传
    public static Observable<SimpleResponse> setUpdUserAvatar(HashMap<String, RequestBody> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .setUpdUserAvatar(params)
                .compose(RxSchedulers.ioMain());
    }

    //检查用户头像上传认证
    public static Observable<CertificationStatusBean> checkUserAvatarCertificationStatus(Map<String,Object> params){
        // Back to a plain Map of values; the result is CertificationStatusBean.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .checkUserAvatarCertificationStatus(params)
                .compose(RxSchedulers.ioMain());
    }
    //修改用户相册
    public static Observable<SimpleResponse> updUserAlbum(Map<String,Object> params){
        // Unlike the upload calls above, this album call takes a plain Map, so it sends values and
        // no RequestBody parts.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updUserAlbum(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户真人认证状态
    public static Observable<UserAuthenticationEntity> getUserAuthenticationStatus(Map<String,Object> params){
        // The result is UserAuthenticationEntity.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserAuthenticationStatus(params)
                .compose(RxSchedulers.ioMain());
    }
    //检测用户真人验证token
    public static Observable<SimpleResponse> getUserAvatarTokenValidation(Map<String,Object> params){
        // The plain-Map form of the token check; it forwards to getUserAvatarTokenValidation, not
        // to the RequestBody variant below.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserAvatarTokenValidation(params)
                .compose(RxSchedulers.ioMain());
    }
    //检测用户真人验证token
    public static Observable<SimpleResponse> getUserAvatarTokenValidations(Map<String, RequestBody> params){
        // Takes a Map of RequestBody, declared as Map and not HashMap like the upload calls, so
        // any Map implementation can be passed; it forwards to the separate service method
        // getUserAvatarTokenValidations.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserAvatarTokenValidations(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户提现信息
    public static Observable<UserGetMoneyDatailEntity> getUserTiXianDetail(Map<String,Object> params){
        // Returns UserGetMoneyDatailEntity; the name is kept exactly as the MineService method
        // spells it.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserTiXianDetail(params)
                .compose(RxSchedulers.ioMain());
    }


    //获取用户是否显示邀请绑定
    public static Observable<InviteCodeShowEntity> isShowInvitation(Map<String, Object> params){
        // The result is InviteCodeShowEntity from the home package, so code that reads it depends
        // on that package as well.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .isShowInvitation(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用绑定邀请后的信息提示
    public static Observable<BindYaInvitaEntity> bindingYzInvitation(Map<String, Object> params){
        // bindingYzInvitation returns BindYaInvitaEntity with details, while bindingInvitation
        // below returns only SimpleResponse; they are two separate service methods.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .bindingYzInvitation(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取绑定用户邀请
    public static Observable<SimpleResponse> bindingInvitation(Map<String, Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .bindingInvitation(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用添加邀请nummber
    public static Observable<UserAddInviteEntity> addInvitation(Map<String, Object> params){
        // The reply is parsed into UserAddInviteEntity.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .addInvitation(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户邀请列表
    public static Observable<UserInviteListEntity> getUserInvitationList(Map<String, Object> params){
        // The invitation list and the invitation detail list below use different beans,
        // UserInviteListEntity and InvitationDetailListEntity, so their parsing is kept apart.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserInvitationList(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户邀请奖励明细
    public static Observable<InvitationDetailListEntity> getUserInvitationDetailList(Map<String, Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserInvitationDetailList(params)
                .compose(RxSchedulers.ioMain());
    }
    //判断用户是否修改头像
    public static Observable<SimpleResponse> isUpdAvatar(Map<String, Object> params){
        // Returns SimpleResponse, like userFigure; it only forwards the params to
        // MineService.isUpdAvatar and changes nothing here.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .isUpdAvatar(params)
                .compose(RxSchedulers.ioMain());
    }
    //会员开通页面信息
    public static Observable<UserMemberOpenEntity> getMemberOpeningPage(Map<String, Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getMemberOpeningPage(params)
                .compose(RxSchedulers.ioMain());
    }
    //会员我的信息
    public static Observable<MyInfoBean> myInfo(Map<String, Object> params){
        // MyInfoBean comes from the home package and not the mine bean package, so a change there
        // also affects this call.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .myInfo(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取会员及权益信息
    public static Observable<VipAndBenefitBean> getVipAndBenefit(Map<String, Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getVipAndBenefit(params)
                .compose(RxSchedulers.ioMain());
    }

    //创建用户开通会员订单
    public static Observable<SimpleResponse> addMemberOrder(Map<String, Object> params){
        // The order call returns only SimpleResponse; the pending order itself is fetched with
        // waitingPayment, which returns WaitingPaymentEntity.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .addMemberOrder(params)
                .compose(RxSchedulers.ioMain());
    }
    //获取用户开通会员订单
    public static Observable<WaitingPaymentEntity> waitingPayment(Map<String, Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .waitingPayment(params)
                .compose(RxSchedulers.ioMain());
    }

    //生成微信支付记录（开通会员）
    public static Observable<WxPayEntity> OpenMemberPay(Map<String, Object> params){
        // The reply is WxPayEntity from the order package, the same bean type used outside this
        // class, so a change to its fields affects both places.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .OpenMemberPay(params)
                .compose(RxSchedulers.ioMain());
    }
    //修改会员订单
    public static Observable<SimpleResponse> updMemberOrder(Map<String, Object> params){
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .updMemberOrder(params)
                .compose(RxSchedulers.ioMain());
    }
    // 取消会员订单
    public static Observable<SimpleResponse> cancelVipOrder(Map<String, Object> params){
        // Has the same shape as updMemberOrder, plain Map in and SimpleResponse out; only the
        // MineService method differs.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .cancelVipOrder(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取随机列表
    public static Observable<RandListEntity> getRandList(Map<String, Object> params){
        // The result is RandListEntity.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getRandList(params)
                .compose(RxSchedulers.ioMain());
    }
    //检测用户是否需要邀请
    public static Observable<GetisInvitationEntity> getisInvitation(Map<String, Object> params){
        // GetisInvitationEntity is a separate bean from InviteCodeShowEntity used by
        // isShowInvitation, so the two invitation checks are parsed differently.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getisInvitation(params)
                .compose(RxSchedulers.ioMain());
    }

    //获取用户点评
    public static Observable<UserCommentBean> getUserComment(Map<String, Object> params){
        // UserCommentBean comes from the home package, as do several other beans in this class.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getUserComment(params)
                .compose(RxSchedulers.ioMain());
    }

    //用户举报点评
    public static Observable<BaseDataBean> getReportUserComment(Map<String, Object> params){
        // The only call here that returns BaseDataBean and not SimpleResponse, so a caller
        // handling its reply cannot reuse SimpleResponse handling as it is.
        return ApiClient.get("https://api.backend.example/app_api/")
                .create(MineService.class)
                .getReportUserComment(params)
                .compose(RxSchedulers.ioMain());
    }
}

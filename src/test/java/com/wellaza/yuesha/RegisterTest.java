package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.alibaba.security.realidentity.RPResult;
import com.alibaba.security.realidentity.RPVerify;
import com.wellaza.yuesha.view.activity.enteractivity.EnterRealHeadActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterRealNameAuthenActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterThirdStepActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterRealPassActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterWeixinActivity;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.mineactivity.AuthenticationActivity;
import com.wellaza.yuesha.view.activity.mineactivity.HeadRealActivity;
import com.wellaza.yuesha.view.activity.mineactivity.PaySettingActivity;
import com.wellaza.yuesha.view.activity.mineactivity.RealNameActivity;
import com.wellaza.yuesha.view.activity.register.BindingWchatActivity;
import com.wellaza.yuesha.view.activity.settingactivity.AccountSafetyActivity;
import com.wellaza.yuesha.view.activity.register.HeadCertificationActivity;
import com.wellaza.yuesha.view.activity.register.RegisterFirstStepActivity;
import com.wellaza.yuesha.view.activity.register.RegisterSecondStepActivity;
import com.wellaza.yuesha.view.activity.register.SelfIntroduceActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginChangeSexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Sex choice, registration, women's details, avatar and real-name certification, WeChat binding. */
public class RegisterTest extends AppTest {

    /** Signs up a new phone through the log-in screen, up to the sex choice. */
    private void signUp(String phone) {
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        screens.launch();
        screens.runUntil(LoginActivity.class, 5000);
        screens.type("etPhone", phone);
        screens.tap("tvGetCode", 0);
        screens.run(800);
        screens.type("etCode", server.smsCode(phone));
        screens.tap("tvLogin", 0);
        assertTrue(screens.runUntil(LoginChangeSexActivity.class, 10000) instanceof LoginChangeSexActivity);
        screens.run(500);
    }

    /** Taps a view whose click the code guards against double clicks (ButtonUtil: 500 ms). */
    private void tapSlowly(String id) {
        screens.run(500);
        screens.tap(id, 0);
    }

    private void chooseSex(String image) {
        tapSlowly(image);
        screens.tap("sure_sex", 0);
        tapSlowly("sure_sex_layout");
        assertTrue(screens.runUntil(RegisterFirstStepActivity.class, 10000) instanceof RegisterFirstStepActivity);
        screens.run(1000);
    }

    /** Picks a picture from the album (the PictureSelector stand-in's device part hands back a new file). */
    private void pickPicture(String view) {
        screens.tap(view, 0);
        if (!view.equals("llAddPhoto")) screens.tap("tv_gallery", 0);
        screens.run(500);
    }

    private String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private String text(String id) {
        return text(id, 0);
    }

    private String me(String path) throws Exception {
        return post(path, "user_id=" + SPManager.get().getStringValue("uid"));
    }

    @Test
    public void sexIsRequiredThenStored() throws Exception {
        signUp("13900000001");
        tapSlowly("sure_sex_layout");
        assertEquals("请选择性别", toast());
        tapSlowly("boy_image");
        screens.tap("reset_sex", 0);
        tapSlowly("girl_image");
        screens.tap("sure_sex", 0);
        tapSlowly("sure_sex_layout");
        assertTrue(screens.runUntil(RegisterFirstStepActivity.class, 10000) instanceof RegisterFirstStepActivity);
        assertEquals("2", SPManager.get().getStringValue("user_sex"));
        assertTrue(post("Usercontroller/tokenLogin", "user_token=" + SPManager.get().getStringValue("user_token")).contains("\"sex\":\"2\""));
    }

    @Test
    public void manRegistersWithRandomNicknameAndGoesHome() throws Exception {
        signUp("13900000002");
        chooseSex("boy_image");
        String nickname = text("etName");
        assertTrue(nickname, nickname.length() >= 2);
        screens.tap("tvStep", 0);
        assertEquals("请先上传本人头像照片", toast());
        pickPicture("rlPhotograph");
        screens.type("etName", "");
        screens.tap("tvStep", 0);
        assertEquals("给自己取一个好听的名字吧！", toast());
        screens.type("etName", "张");
        screens.tap("tvStep", 0);
        assertEquals("请选择年龄！", toast());
        screens.tap("rlAge", 0);
        screens.tap("tvAgree", 0);
        assertEquals("24岁", text("tvAge"));
        screens.tap("tvStep", 0);
        assertEquals("请至少输入2个字的昵称", toast());
        screens.type("etName", "一二三四五六七八九十");
        assertEquals("一二三四五六七八", text("etName"));
        screens.type("etName", "a一二三四五六七八");
        assertEquals("a一二三四五六七", text("etName"));
        screens.tap("llRandUserNickname", 0);
        screens.run(1000);
        nickname = text("etName");
        screens.tap("tvStep", 0);
        assertTrue(screens.runUntil(HomeCutToActivity.class, 10000) instanceof HomeCutToActivity);
        String data = me("Usercontroller/getUserData");
        assertTrue(data, data.contains("\"nickname\":\"" + nickname + "\"") && data.contains("/files/f1.png"));
        assertTrue(data, data.contains("\"birthday\":\"" + java.time.LocalDate.now().minusYears(24) + "\""));
    }

    /** A woman through the first step, to the details. */
    private void womanDetails(String phone) {
        signUp(phone);
        chooseSex("girl_image");
        pickPicture("rlPhotograph");
        screens.type("etName", "小美");
        screens.tap("rlAge", 0);
        screens.tap("tvAgree", 0);
        screens.tap("tvStep", 0);
        assertTrue(screens.runUntil(RegisterSecondStepActivity.class, 10000) instanceof RegisterSecondStepActivity);
        screens.run(500);
    }

    @Test
    public void womanFillsDetailsWithEachCheckAndSavesThem() throws Exception {
        womanDetails("13900000003");
        screens.tap("tvStep", 0);
        assertEquals("请至少上传3张照片", toast());
        for (int i = 0; i < 4; i++) pickPicture("llAddPhoto");
        screens.tap("rlClose", 3);
        screens.run(300);
        screens.tap("tvStep", 0);
        assertEquals("请选择身材类型", toast());
        screens.tap("tvStature", 0);
        screens.run(800);
        screens.tap("tvAgree", 0);
        screens.tap("tvStep", 0);
        assertEquals("请选择身高", toast());
        screens.tap("tvHeight", 0);
        screens.tap("tvAgree", 0);
        screens.tap("tvWeight", 0);
        screens.tap("tvAgree", 0);
        screens.tap("tvJob", 0);
        screens.run(800);
        screens.tap("sure", 0);
        screens.tap("tvStep", 0);
        assertEquals("请填写微信号", toast());
        screens.tap("tvWChat", 0);
        screens.runUntil(BindingWchatActivity.class, 3000);
        screens.tap("rlIgnore", 0);
        assertEquals("请先填写微信号", toast());
        screens.type("etWatcher", "abcdefghijklmnopqrstuvwxy");
        assertEquals("最多输入20字", toast());
        assertEquals("abcdefghijklmnopqrst", text("etWatcher"));
        screens.type("etWatcher", "1abc");
        screens.tap("rlIgnore", 0);
        assertEquals("请输入正确的微信号", toast());
        screens.type("etWatcher", "mei_2024");
        screens.tap("rlIgnore", 0);
        screens.runUntil(RegisterSecondStepActivity.class, 3000);
        screens.tap("tvStep", 0);
        assertEquals("请介绍一下您自己吧！", toast());
        screens.tap("tvSelfIntroduce", 0);
        screens.runUntil(SelfIntroduceActivity.class, 3000);
        screens.tap("rlIgnore", 0);
        assertEquals("请先填写个人介绍", toast());
        EditText intro = (EditText) screens.find("etSelfIntrouce", 0);
        intro.setText("好".repeat(139));
        intro.setSelection(139);
        intro.append("好好");
        screens.run(200);
        assertEquals("最多输入140字", toast());
        assertEquals(140, text("etSelfIntrouce").length());
        screens.type("etSelfIntrouce", "好".repeat(141));
        assertEquals(140, text("etSelfIntrouce").length());
        screens.type("etSelfIntrouce", "爱笑");
        screens.tap("rlIgnore", 0);
        assertEquals("请输入5字个人介绍", toast());
        screens.tap("llSeeOther", 0);
        screens.run(800);
        assertEquals("喜欢旅行和摄影，周末常去海边散步。", text("tvOtherSing"));
        screens.type("etSelfIntrouce", "爱笑爱生活的女孩");
        screens.tap("rlIgnore", 0);
        screens.runUntil(RegisterSecondStepActivity.class, 3000);
        assertEquals("苗条 160cm 45kg 程序员 mei_2024", text("tvStature") + " " + text("tvHeight") + " " + text("tvWeight") + " "
                + text("tvJob") + " " + text("tvWChat"));
        screens.tap("tvStep", 0);
        assertTrue(screens.runUntil(HeadCertificationActivity.class, 10000) instanceof HeadCertificationActivity);
        assertEquals(1, screens.current().getIntent().getIntExtra("data", 0));
        String data = me("Usercontroller/getUserData");
        assertTrue(data, data.contains("\"sig\":\"爱笑爱生活的女孩\"") && data.contains("\"wechat_number\":\"mei_2024\"")
                && data.contains("\"occupation\":\"程序员\"") && data.contains("\"figure\":\"苗条\""));
        assertEquals(data, 3, data.split("whether_i").length - 1);
    }

    /** A stored session of a seed user, as after log-in. */
    private void session(String uid, String sex) {
        SPManager.get().putString("uid", uid);
        SPManager.get().putString("user_token", "seed-token-" + uid);
        SPManager.get().putString("user_sex", sex);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private void startScreen(Class<?> screen, String key, int value) {
        screens.start(new Intent(RuntimeEnvironment.getApplication(), screen).putExtra(key, value));
        screens.run(1000);
    }

    private void tryAvatarVerification() {
        screens.tap("tvStep", 0);
        screens.tap("rlSure", 0);
        screens.run(1500);
    }

    @Test
    public void avatarCertificationPassesOnlyWhenVerified() throws Exception {
        session("3", "2");
        startScreen(HeadCertificationActivity.class, "data", 1);
        screens.tap("tvStep", 0);
        assertEquals("请先同意《用户协议》《隐私政策》", toast());
        pickPicture("rlPhotograph");
        screens.tap("cbCheck", 0);
        tryAvatarVerification();
        assertTrue(me("Usercontroller/getUserAuthenticationStatus").contains("\"avatar_certification\":\"0\""));
        RPVerify.nextResult = RPResult.AUDIT_PASS;
        tryAvatarVerification();
        assertTrue(me("Usercontroller/getUserAuthenticationStatus").contains("\"avatar_certification\":\"1\""));
        screens.tap("rlCancel", 0);
        assertTrue(screens.runUntil(HomeCutToActivity.class, 5000) instanceof HomeCutToActivity);
    }

    @Test
    public void dailyVerificationLimit() throws Exception {
        session("3", "2");
        startScreen(HeadCertificationActivity.class, "type", 1);
        pickPicture("rlPhotograph");
        screens.tap("cbCheck", 0);
        for (int i = 0; i < 3; i++) tryAvatarVerification();
        tryAvatarVerification();
        assertEquals("今日认证次数已达上限，请于24小时后重新提交", toast());
    }

    @Test
    public void centreAndSettlementAvatarScreensVerify() throws Exception {
        session("3", "2");
        startScreen(AuthenticationActivity.class, "type", 0);
        screens.tap("info_head", 0);
        assertTrue(screens.runUntil(HeadRealActivity.class, 3000) instanceof HeadRealActivity);
        pickPicture("select_photo");
        screens.tap("tv_check", 0);
        RPVerify.nextResult = RPResult.AUDIT_PASS;
        screens.tap("info_enter", 0);
        screens.tap("tv_agree", 0);
        assertTrue(screens.runUntil(AuthenticationActivity.class, 5000) instanceof AuthenticationActivity);
        assertEquals("认证成功", toast());
        assertTrue(shows("is_head", 3000));
        session("5", "1");
        screens.start(new Intent(RuntimeEnvironment.getApplication(), EnterRealHeadActivity.class));
        screens.run(500);
        screens.tap("info_enter", 0);
        assertEquals("请先阅读并同意《用户协议》《隐私政策》", toast());
        pickPicture("select_photo");
        screens.run(500);
        assertEquals("上传成功", toast());
        screens.tap("tv_check", 0);
        RPVerify.nextResult = RPResult.AUDIT_PASS;
        screens.tap("info_enter", 0);
        screens.tap("tv_agree", 0);
        assertTrue(screens.runUntil(EnterThirdStepActivity.class, 5000) instanceof EnterThirdStepActivity);
        assertTrue(me("Usercontroller/getUserAuthenticationStatus").contains("\"avatar_certification\":\"1\""));
    }

    @Test
    public void realNameChecksThenVerifiesInTheCentre() throws Exception {
        session("4", "1");
        startScreen(AuthenticationActivity.class, "type", 0);
        screens.tap("info_sutoym", 0);
        assertTrue(screens.runUntil(EnterRealNameAuthenActivity.class, 3000) instanceof EnterRealNameAuthenActivity);
        screens.tap("info_enter", 0);
        assertEquals("请输入真实姓名！", toast());
        screens.type("user_real_name", "陈");
        screens.tap("info_enter", 0);
        assertEquals("请输入本人身份证号码！", toast());
        screens.type("user_identity_code", "110101199003077777");
        screens.tap("info_enter", 0);
        assertEquals("您输入的姓名有误！", toast());
        screens.type("user_real_name", "陈默陈默陈默陈默陈默");
        assertEquals("陈默陈默陈默陈默", text("user_real_name"));
        screens.type("user_real_name", "陈默");
        screens.tap("info_enter", 0);
        assertEquals("您输入的身份证号有误！", toast());
        screens.type("user_identity_code", "110101199003076632");
        screens.tap("info_enter", 0);
        assertEquals("请先阅读并同意《用户协议》《隐私政策》", toast());
        screens.tap("tv_check", 0);
        screens.tap("info_enter", 0);
        screens.tap("tv_agree", 0);
        screens.run(1000);
        assertTrue(screens.current() instanceof EnterRealNameAuthenActivity);
        RPVerify.nextResult = RPResult.AUDIT_PASS;
        screens.tap("info_enter", 0);
        screens.tap("tv_agree", 0);
        assertTrue(screens.runUntil(AuthenticationActivity.class, 5000) instanceof AuthenticationActivity);
        screens.run(1000);
        assertTrue(screens.find("is_sutonym", 0).isShown());
        assertTrue(me("Settledcontroller/getCertificationPassed").contains("\"name\":\"陈*\",\"idcardnumber\":\"1101**********6632\""));
    }

    @Test
    public void paySettingRealNameThenPassPage() throws Exception {
        session("5", "1");
        screens.start(new Intent(RuntimeEnvironment.getApplication(), PaySettingActivity.class));
        assertTrue(shows("未认证", 5000));
        screens.tap("real_name_layout", 0);
        assertTrue(screens.runUntil(RealNameActivity.class, 3000) instanceof RealNameActivity);
        screens.type("user_real_name", "王");
        screens.type("user_identity_code", "110101199003076632");
        screens.tap("info_enter", 0);
        assertEquals("您输入的姓名有误！", toast());
        screens.type("user_real_name", "王磊");
        screens.tap("tv_check", 0);
        RPVerify.nextResult = RPResult.AUDIT_PASS;
        screens.tap("info_enter", 0);
        screens.tap("tv_agree", 0);
        assertTrue(screens.runUntil(AuthenticationActivity.class, 5000) instanceof AuthenticationActivity);
        screens.back();
        assertTrue(screens.runUntil(PaySettingActivity.class, 3000) instanceof PaySettingActivity);
        assertTrue(shows("已认证", 5000));
        screens.tap("real_name_layout", 0);
        assertTrue(screens.runUntil(EnterRealPassActivity.class, 3000) instanceof EnterRealPassActivity);
        assertTrue(shows("1101**********6632", 5000));
        assertEquals("王*", text("user_name"));
    }

    @Test
    public void centreSavesWeChatAndAccountSafetyBindsIt() throws Exception {
        session("4", "1");
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        screens.locate(22.54, 114.05);
        screens.launch();
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
        screens.tap("tvTabMine", 0);
        assertTrue(shows("认证中心", 8000));
        for (int i = 0; ; i++) if (text("tvName", i).equals("认证中心")) { screens.tap("tvName", i); break; }
        assertTrue(screens.runUntil(AuthenticationActivity.class, 5000) instanceof AuthenticationActivity);
        screens.run(1000);
        assertTrue(screens.find("info_wechat", 0).isShown());
        screens.tap("info_wechat", 0);
        assertTrue(screens.runUntil(EnterWeixinActivity.class, 3000) instanceof EnterWeixinActivity);
        screens.type("nick_weixin", "chenmo_88");
        screens.tap("nav_right_text", 0);
        assertTrue(screens.runUntil(AuthenticationActivity.class, 5000) instanceof AuthenticationActivity);
        screens.run(1000);
        assertTrue(screens.find("is_wechat", 0).isShown());
        assertTrue(me("Usercontroller/getUserData").contains("\"wechat_number\":\"chenmo_88\""));
        screens.start(new Intent(RuntimeEnvironment.getApplication(), AccountSafetyActivity.class));
        screens.run(1000);
        assertEquals("未绑定", text("weixin_number"));
        screens.tap("info_bind_weixin", 0);
        screens.tap("tv_agree", 0);
        screens.run(1000);
        assertEquals("绑定成功", toast());
        assertEquals("已绑定", text("weixin_number"));
        assertTrue(((String) field(user(4), "wechat_id")).startsWith("wx"));
        screens.tap("info_bind_weixin", 0);
        screens.tap("tv_agree", 0);
        screens.run(1000);
        assertEquals("已解除绑定", toast());
        assertEquals("未绑定", text("weixin_number"));
        assertEquals(null, field(user(4), "wechat_id"));
        assertTrue(post("usercontroller/relieveWexinBinding", "user_id=4").contains("\"code\":400"));
    }
}

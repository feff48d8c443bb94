package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.HomeCutToActivity;
import com.wellaza.yuesha.view.activity.startactivity.BindPhoneActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginChangeSexActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The launch and the log-in, by phone or by WeChat with a phone bound. */
public class StartTest extends AppTest {

    private void consent() {
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
    }

    @Test
    public void launchWithoutConsentShowsLogin() {
        screens.launch();
        assertTrue(screens.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
    }

    @Test
    public void launchWithStoredTokenLogsInByToken() {
        consent();
        SPManager.get().putString("user_token", "seed-token-4");
        screens.launch();
        assertTrue(screens.runUntil(HomeCutToActivity.class, 10000) instanceof HomeCutToActivity);
        assertEquals("4", SPManager.get().getStringValue("uid"));
    }

    @Test
    public void launchWithUnknownTokenOrNoServerShowsLogin() {
        consent();
        SPManager.get().putString("user_token", "stale");
        screens.launch();
        assertTrue(screens.runUntil(LoginActivity.class, 10000) instanceof LoginActivity);
        server.stop();
        screens.launch();
        assertTrue(screens.runUntil(LoginActivity.class, 10000) instanceof LoginActivity);
    }

    @Test
    public void consentAndLogInWithTheTextedCode() {
        screens.launch();
        screens.runUntil(LoginActivity.class, 5000);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        screens.type("etPhone", "13800000004");
        screens.tap("tvGetCode", 0);
        screens.run(1000);
        screens.type("etCode", server.smsCode("13800000004"));
        screens.tap("tvLogin", 0);
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
    }

    @Test
    public void weChatSignInBindsAPhoneToANewAccount() throws Exception {
        consent();
        screens.launch();
        screens.runUntil(LoginActivity.class, 5000);
        screens.tap("tvWeChat", 0);
        assertTrue(screens.runUntil(BindPhoneActivity.class, 3000) instanceof BindPhoneActivity);
        String wechat = screens.current().getIntent().getStringExtra("wechat_id");
        screens.type("phone_edit", "13912345678");
        screens.tap("get_code", 0);
        screens.run(1000);
        screens.type("code_edit", server.smsCode("13912345678"));
        screens.tap("bind_phone_button", 0);
        assertTrue(screens.runUntil(LoginChangeSexActivity.class, 5000) instanceof LoginChangeSexActivity);
        assertTrue(wechat.startsWith("wx"));
        assertEquals(wechat, field(user(8), "wechat_id"));
        assertEquals("13912345678", field(user(8), "phone"));
    }

    @Test
    public void malformedPhoneAndWrongCodeAreRefused() {
        consent();
        screens.launch();
        screens.runUntil(LoginActivity.class, 5000);
        screens.type("etPhone", "1380000");
        screens.tap("tvGetCode", 0);
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        screens.type("etPhone", "13800000004");
        screens.tap("tvGetCode", 0);
        screens.type("etCode", "000000".equals(server.smsCode("13800000004")) ? "111111" : "000000");
        screens.tap("tvLogin", 0);
        screens.run(1500);
        assertTrue(screens.current() instanceof LoginActivity);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("验证码"));
    }
}

package com.wellaza.yuesha;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.kefu.ChatActivity;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.WebviewH5Activity;
import com.wellaza.yuesha.view.activity.settingactivity.AboutAppActivity;
import com.wellaza.yuesha.view.activity.settingactivity.AccountSafetyActivity;
import com.wellaza.yuesha.view.activity.settingactivity.SettingActivity;
import com.wellaza.yuesha.view.activity.settingactivity.UserWriteOffActivity;
import com.wellaza.yuesha.view.activity.settingactivity.UserWriteOffFirstActivity;
import com.wellaza.yuesha.view.activity.settingactivity.UserWriteOffResultActivity;
import com.wellaza.yuesha.view.activity.settingactivity.UserWriteOffSecondeActivity;
import com.wellaza.yuesha.view.activity.startactivity.FeedBackActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The settings screen: feedback, account write-off and revoke, about, customer service, sign-out. */
public class SettingsTest extends AppTest {

    /** Logs in user uid by its stored token from the launcher and opens the "我的" tab. */
    private void mineTab(int uid) {
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        SPManager.get().putString("user_token", "seed-token-" + uid);
        screens.launch();
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
        screens.tap("tvTabMine", 0);
        screens.run(1000);
    }

    private Activity open(String id, int index, Class<?> screen) {
        screens.tap(id, index);
        Activity a = screens.runUntil(screen, 5000);
        assertTrue(a.getClass().getSimpleName(), screen.isInstance(a));
        return a;
    }

    /** Taps the "我的" tab's entry with that name. */
    private void item(String name, Class<?> screen) {
        for (int i = 0; ; i++) {
            View v = screens.find("llItem", i);
            if (name.equals(((TextView) ((View) v.getParent()).findViewById(R.id.tvName)).getText().toString())) {
                if (screen == null) screens.tap("llItem", i); else open("llItem", i, screen);
                return;
            }
        }
    }

    private String text(String id) {
        return text(id, 0);
    }

    private Activity closeAccount(int uid) {
        mineTab(uid);
        item("设置", SettingActivity.class);
        open("tvAccountSafety", 0, AccountSafetyActivity.class);
        screens.run(1000);
        assertEquals("138****000" + uid, text("info_bing_phone"));
        return open("inof_close_account", 0, UserWriteOffActivity.class);
    }

    @Test
    public void writeOffAfterTheWaitShowsTheReviewThenRevokes() {
        closeAccount(4);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(screens.find("next_enter", 0).isEnabled());
        assertEquals("申请注销(13s)", text("next_enter"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertEquals("申请注销", text("next_enter"));
        open("next_enter", 0, UserWriteOffFirstActivity.class);
        open("info_change", 0, UserWriteOffSecondeActivity.class);
        open("info_change", 0, UserWriteOffResultActivity.class);
        assertEquals("审核中", text("type_title"));
        open("nav_left", 0, AccountSafetyActivity.class);
        open("inof_close_account", 0, UserWriteOffResultActivity.class);
        assertEquals("我们将于3个工作日内核查申请", text("type_message"));
        screens.tap("info_change", 0);
        screens.runUntil(AccountSafetyActivity.class, 3000);
        assertEquals("撤销申请成功", ShadowToast.getTextOfLatestToast());
        open("inof_close_account", 0, UserWriteOffActivity.class);
    }

    @Test
    public void unsettledMoneyBlocksTheWriteOff() {
        closeAccount(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        open("next_enter", 0, UserWriteOffFirstActivity.class);
        screens.tap("info_change", 0);
        screens.run(1000);
        assertTrue(screens.current() instanceof UserWriteOffFirstActivity);
        assertEquals("账号中有未结清金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackChecksThePhoneAndSendsPictures() throws Exception {
        SPManager.get().putString("uid", "4");
        FeedBackActivity a = (FeedBackActivity) screens.start(new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
        screens.type("problem_phone", "1380000");
        screens.type("user_suggest", "聊天页面偶尔卡顿");
        assertFalse(screens.find("submit_button", 0).isEnabled());
        screens.type("problem_phone", "12800000004");
        screens.tap("submit_button", 0);
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        screens.type("problem_phone", "13800000004");
        List<LocalMedia> pictures = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            File f = File.createTempFile("shot" + i, ".png");
            Files.write(f.toPath(), new byte[]{(byte) i, 1, 2});
            LocalMedia m = new LocalMedia();
            m.setAndroidQToPath(f.getPath());
            pictures.add(m);
        }
        a.onActivityResult(1001, Activity.RESULT_OK, PictureSelector.putIntentResult(pictures));
        screens.tap("submit_button", 0);
        screens.run(1500);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        try (InputStream in = new URL(System.getProperty("yuesha.api") + "files/f2.png").openStream()) {
            assertArrayEquals(new byte[]{1, 1, 2}, in.readAllBytes());
        }
    }

    @Test
    public void aboutAgreementsAndCustomerService() {
        mineTab(4);
        item("在线客服", ChatActivity.class);
        assertTrue(screens.describe().contains("约啥 客服"));
        screens.current().onBackPressed();
        screens.runUntil(NewHomeActivity.class, 3000);
        item("联系我们", null);
        screens.tap("info_add", 0);
        assertEquals("已复制QQ号", ShadowToast.getTextOfLatestToast());
        item("设置", SettingActivity.class);
        open("tvAbout", 0, AboutAppActivity.class);
        assertTrue(text("now_versions").startsWith("V"));
        Activity web = open("about_yuesha", 0, WebviewH5Activity.class);
        assertEquals("http://m.site.example/app/user-agreement.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        screens.tap("tvBack", 0);
        screens.runUntil(AboutAppActivity.class, 3000);
        web = open("clear_cache_layout", 0, WebviewH5Activity.class);
        assertEquals("http://m.site.example/app/privacy-policy.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void signOutClearsTheSessionAndTheToken() {
        mineTab(4);
        item("设置", SettingActivity.class);
        open("tvSignOut", 0, LoginActivity.class);
        assertEquals("", SPManager.get().getStringValue("uid"));
        assertEquals("", SPManager.get().getStringValue("user_token"));
        screens.launch();
        assertTrue(screens.runUntil(LoginActivity.class, 10000) instanceof LoginActivity);
    }
}

package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;
import android.widget.AdapterView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.wellaza.yuesha.bean.RecommendListBean;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.GirlUserActivity;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.NewHome.fragment.yuesha.NearbyFragment;
import com.wellaza.yuesha.view.activity.homeactivity.SelectCityActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** The main screen, browsing, location, sign-out. */
public class HomeTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Launches with a stored session; lat NaN leaves the location permission ungranted. */
    private void home(String token, double lat, double lng) {
        MyPreferences.getInstance(app).setAgreePrivacyAgreement(true);
        SPManager.get().putString("user_token", token);
        if (!Double.isNaN(lat)) screens.locate(lat, lng);
        screens.launch();
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
    }


    @Test
    public void locationUploadedAndRecommendedUsersListed() throws Exception {
        home("seed-token-4", 22.54, 114.05);
        assertTrue(shows("#tv_user_name \"林夕\"", 8000));
        assertEquals("深圳市", field(user(4), "city"));
        assertEquals("22.54", field(user(4), "latitude"));
        assertEquals("深圳市", text("tvLocation", 0));
        assertEquals("林夕", text("tv_user_name", 0));
        screens.find("rlItem", 0).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(UserDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("uid"));
    }

    @Test
    public void withoutPermissionTheListsAskForIt() {
        home("seed-token-4", Double.NaN, 0);
        assertTrue(shows("can_get_juris", 3000));
        screens.tap("no_get_juris", 0);
        assertTrue(shows("您未开通位置权限", 3000));
        assertEquals("前往设置", text("tvInfoSet", 0));
    }

    @Test
    public void allowedButGpsOffOpensTheLocationSettings() {
        home("seed-token-4", Double.NaN, 0);
        assertTrue(shows("去开启", 3000));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        screens.tap("can_get_juris", 0);
        screens.run(500);
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screens.current()).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void cityNotOpenOffersAReminder() throws Exception {
        home("seed-token-4", 30.25, 120.15);
        assertTrue(shows("提醒开通", 8000));
        screens.tap("tvInfoSet", 0);
        screens.run(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("平台已收到提醒"));
        screens.tap("tvInfoSet", 0);
        screens.run(1000);
        assertTrue(ShadowToast.getTextOfLatestToast().contains("已提醒过"));
    }

    @Test
    public void nearbyIsSortedByDistance() {
        home("seed-token-4", 22.54, 114.05);
        List<?> near = List.of();
        for (long end = System.currentTimeMillis() + 10000; near.size() < 3 && System.currentTimeMillis() < end; screens.run(200)) {
            try {
                near = ((BaseQuickAdapter<?, ?>) ((RecyclerView) screens.find("mRecyclerView", 1)).getAdapter()).getData();
            } catch (RuntimeException notYet) {
                // the nearby tab's list is made and filled after the location fix
            }
        }
        assertEquals(3, near.size());
        assertEquals("小雨", ((RecommendListBean) near.get(0)).getNickname());
        assertEquals("安琪", ((RecommendListBean) near.get(1)).getNickname());
        assertEquals("林夕", ((RecommendListBean) near.get(2)).getNickname());
    }

    @Test
    public void nearbyPagesListPeopleAgainWhenTheScreenIsRecreated() throws Exception {
        home("seed-token-4", 22.54, 114.05);
        assertTrue(shows("#tvUserName \"小雨\"", 8000));
        recreate();
        screens.run(3000);
        int pages = 0;
        for (Fragment tab : ((NewHomeActivity) screens.current()).getSupportFragmentManager().getFragments())
            for (Fragment page : tab.isAdded() ? tab.getChildFragmentManager().getFragments() : List.<Fragment>of())
                if (page instanceof NearbyFragment) {
                    pages++;
                    RecyclerView list = page.getView().findViewById(R.id.mRecyclerView);
                    assertEquals(3, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
                }
        assertTrue(pages > 0);
    }

    @Test
    public void womanWithoutAvatarCertificationStaysOnTheFirstTab() {
        home("seed-token-3", 22.54, 114.05);
        assertTrue(shows("陈默", 8000));
        ViewPager pager = (ViewPager) screens.find("mViewpager", 0);
        pager.setCurrentItem(1);
        screens.run(1500);
        assertEquals(0, pager.getCurrentItem());
        assertTrue(shows("sure_invite", 3000));
    }

    @Test
    public void goddessListNeedsDiamondVip() {
        home("seed-token-4", 22.54, 114.05);
        screens.tap("ivGirl", 0);
        assertTrue(screens.runUntil(GirlUserActivity.class, 5000) instanceof GirlUserActivity);
        assertTrue(shows("小雨", 5000));
        assertTrue(shows("open_but", 5000));
        screens.back(); // the VIP sheet is not cancelable: the back key leaves it showing
        assertTrue(shows("open_but", 100));
        screens.tap("ivClose", 0);
        screens.tap("ivZero", 0);
        assertTrue(shows("林夕", 5000));
        assertTrue(!screens.describe().contains("小雨"));
    }

    @Test
    public void diamondMemberSeesTheListsWithoutTheVipDialog() {
        home("seed-token-7", 22.54, 114.05);
        screens.tap("ivGirl", 0);
        assertTrue(screens.runUntil(GirlUserActivity.class, 5000) instanceof GirlUserActivity);
        assertTrue(shows("小雨", 5000));
        assertTrue(!shows("open_but", 2000));
        screens.back();
        screens.tap("ivZero", 0);
        assertTrue(shows("林夕", 5000));
        assertTrue(!shows("open_but", 2000));
    }

    private void pickHotCity(int i) {
        AdapterView<?> hot = (AdapterView<?>) screens.find("hot_city_gv", 0);
        hot.performItemClick(hot.getChildAt(i), i, i);
        screens.run(1000);
    }

    @Test
    public void memberSwitchesCityOthersGetTheVipDialog() {
        home("seed-token-4", 22.54, 114.05);
        assertTrue(shows("林夕", 8000));
        screens.tap("cvRight", 0);
        assertTrue(screens.runUntil(SelectCityActivity.class, 5000) instanceof SelectCityActivity);
        assertTrue(shows("hot_city_gv", 5000));
        pickHotCity(0);
        assertTrue(screens.runUntil(NewHomeActivity.class, 5000) instanceof NewHomeActivity);
        assertTrue(shows("苏晴", 8000));
        assertEquals("北京市", text("tvLocation", 0));
    }

    @Test
    public void nonMemberGetsTheVipDialogForAnotherCity() {
        home("seed-token-5", 22.54, 114.05);
        assertTrue(shows("林夕", 8000));
        screens.tap("cvRight", 0);
        assertTrue(screens.runUntil(SelectCityActivity.class, 5000) instanceof SelectCityActivity);
        assertTrue(shows("hot_city_gv", 5000));
        pickHotCity(0);
        assertTrue(shows("open_but", 5000));
        assertTrue(screens.current() instanceof SelectCityActivity);
    }

    @Test
    public void forcedLogoutWhenLoggedInElsewhere() throws Exception {
        home("seed-token-4", 22.54, 114.05);
        post("Usercontroller/getMobilePhoneCheckCode", "phone=13800000004&type=1");
        post("Usercontroller/setUserPhone", "phone=13800000004&check_code=" + server.smsCode("13800000004"));
        Object elsewhere = field(user(4), "user_token");
        assertTrue(shows("你的帐号在另一台设备登录了", 12000));
        screens.tap("tvCancel", 0);
        assertTrue(screens.runUntil(LoginActivity.class, 5000) instanceof LoginActivity);
        assertEquals("", SPManager.get().getStringValue("uid"));
        assertEquals("", SPManager.get().getStringValue("user_token"));
        assertEquals(elsewhere, field(user(4), "user_token"));
    }
}

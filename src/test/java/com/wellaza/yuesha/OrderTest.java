package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.OrderDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.mineactivity.CouponCheckActivity;
import com.wellaza.yuesha.view.activity.orderactivity.AddAddressActivity;
import com.wellaza.yuesha.view.activity.orderactivity.OrderPayActivity;
import com.wellaza.yuesha.view.activity.orderactivity.OrderSelectAddressActivity;
import com.wellaza.yuesha.view.activity.orderactivity.SearchSiteActivity;
import com.wellaza.yuesha.view.activity.orderactivity.ServiceAddressActivity;
import com.wellaza.yuesha.view.activity.orderactivity.SureOrderMainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Booking a date with provider 小雨 as 陈默 (uid 4) and paying for it (orders stay unpaid until the test marks them paid). */
public class OrderTest extends AppTest {
    /** 陈默 logged in near 小雨, on her profile, then on the booking page of her first offer (看电影, 100/小时). */
    private void booking() {
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        SPManager.get().putString("user_token", "seed-token-4");
        screens.locate(22.54, 114.05);
        screens.launch();
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
        assertTrue(shows("#tv_user_name \"林夕\"", 8000) && shows("#tvUserName \"小雨\"", 8000));
        screens.tap("rlItem", 1); // the nearby list's first row, after the recommended one
        assertTrue(screens.runUntil(UserDetailsActivity.class, 5000) instanceof UserDetailsActivity);
        assertTrue(shows("￥100/小时", 5000));
        open("service_name", SureOrderMainActivity.class);
        assertTrue(shows("看电影", 5000));
    }

    /** A tap after the half second the booking page's double-tap guard asks for. */
    private void tap(String id) {
        screens.run(500);
        screens.tap(id, 0);
    }

    private void open(String id, Class<? extends Activity> screen) {
        tap(id);
        assertTrue(screen.getSimpleName(), screen.isInstance(screens.runUntil(screen, 5000)));
    }

    private Object store(String name) throws Exception {
        return field(field(server, "store"), name);
    }

    @SuppressWarnings("unchecked")
    private void address(int uid, int id, String name, String lat, String lng) throws Exception {
        Map<String, Object> a = new LinkedHashMap<>();
        a.put("uid", uid);
        a.put("useraddress_id", id);
        for (String[] kv : new String[][] {{"full_name", "陈默"}, {"phone", "13800000004"}, {"province", "广东省"}, {"city", "深圳市"},
                {"address_name", name}, {"detailed_address", "福田区"}, {"home_number", "8楼"}, {"latitude", lat}, {"longitude", lng},
                {"address_type_code", "120201"}}) a.put(kv[0], kv[1]);
        a.put("sex", 1);
        ((List<Map<String, Object>>) store("addresses")).add(a);
    }

    /** From the booking page with a saved address: the address, the first free time, then the coupon page if asked. */
    private void placeAndTime() {
        open("tv_address", ServiceAddressActivity.class);
        assertTrue(shows("平安金融中心 8楼", 5000));
        screens.tap("tv_title", 0);
        assertTrue(screens.runUntil(SureOrderMainActivity.class, 5000) instanceof SureOrderMainActivity);
        assertTrue(shows("￥10", 5000));
        tap("tv_time");
        assertTrue(shows("约会时间", 5000));
        screens.tap("sure", 0);
        assertTrue(shows("1小时", 5000));
    }

    private Object order(int n) throws Exception {
        List<?> orders = (List<?>) store("orders");
        return orders.get(orders.size() - 1 - n);
    }

    @Test
    public void bookWithAPlaceFoundOnTheMap() throws Exception {
        booking();
        open("tv_address", OrderSelectAddressActivity.class);
        open("info_search", SearchSiteActivity.class);
        screens.type("info_search", "平安");
        assertTrue(shows("平安金融中心", 5000));
        open("tv_name", AddAddressActivity.class);
        assertTrue(shows("13800000004", 5000));
        screens.type("tv_user_name", "陈默");
        screens.type("tv_user_phone", "13800000004");
        screens.type("tv_address_door", "8楼");
        screens.tap("is_man", 0);
        screens.tap("info_enter", 0);
        assertTrue(screens.runUntil(ServiceAddressActivity.class, 5000) instanceof ServiceAddressActivity);
        assertTrue(shows("平安金融中心 8楼", 5000));
        screens.tap("tv_title", 0);
        assertTrue(screens.runUntil(SureOrderMainActivity.class, 5000) instanceof SureOrderMainActivity);
        assertTrue(shows("￥10", 5000));
        assertEquals("平安金融中心", text("tv_address", 0));
        tap("tv_time");
        assertTrue(shows("约会时间", 5000));
        screens.tap("sure", 0);
        assertTrue(shows("1小时", 5000));
        assertEquals("￥110.00", text("all_price", 0));
        screens.type("tv_remark", "请准时");
        ((CheckBox) screens.find("tv_check", 0)).setChecked(true);
        open("info_order", OrderPayActivity.class);
        Object o = order(0);
        assertEquals(0, field(o, "status"));
        assertEquals(4, field(o, "customer"));
        assertEquals(1, field(o, "provider"));
        assertEquals("110.00", field(o, "price"));
        assertEquals("10.00", field(o, "distance_price"));
        assertEquals("平安金融中心", field(o, "address_name"));
        assertEquals("请准时", field(o, "remarks"));
        assertTrue(shows("110.00", 5000));
        assertEquals("看电影-订单编号" + field(o, "order_number"), text("order_code", 0));
        assertTrue(shows("支付剩余时间：14:", 5000));
    }

    @Test
    public void checksOfPlaceTimeAgreementRangeAndContact() throws Exception {
        Object offer = ((List<?>) store("offerings")).get(0);
        java.lang.reflect.Field week = offer.getClass().getDeclaredField("appointment_week");
        week.setAccessible(true);
        week.set(offer, "9");
        booking();
        tap("tv_time");
        assertTrue(toast("近三天暂无时间提供约会"));
        week.set(offer, "0,1,2,3,4,5,6");
        tap("info_order");
        assertTrue(toast("请选择约会地点"));
        open("tv_address", OrderSelectAddressActivity.class);
        open("info_search", SearchSiteActivity.class);
        screens.type("info_search", "白天鹅");
        assertTrue(shows("白天鹅宾馆", 5000));
        screens.tap("tv_name", 0);
        assertTrue(toast("所选地址超出约会范围，请重新选择约会地址"));
        assertTrue(screens.current() instanceof SearchSiteActivity);
        screens.type("info_search", "平安");
        assertTrue(shows("平安金融中心", 5000));
        open("tv_name", AddAddressActivity.class);
        assertTrue(shows("13800000004", 5000));
        screens.tap("info_enter", 0);
        assertTrue(toast("请填写联系人"));
        screens.type("tv_user_name", "陈默");
        screens.type("tv_user_phone", "1380000");
        screens.tap("info_enter", 0);
        assertTrue(toast("您输入的手机号有误"));
        screens.type("tv_user_phone", "");
        screens.tap("info_enter", 0);
        assertTrue(toast("请填写联系电话"));
        screens.type("tv_user_phone", "13800000004");
        screens.tap("info_enter", 0);
        assertTrue(toast("请选择性别"));
        assertTrue(((List<?>) store("addresses")).isEmpty());
        screens.tap("is_man", 0);
        screens.tap("info_enter", 0);
        assertTrue(screens.runUntil(ServiceAddressActivity.class, 5000) instanceof ServiceAddressActivity);
        assertTrue(shows("平安金融中心", 5000));
        screens.tap("tv_title", 0);
        assertTrue(screens.runUntil(SureOrderMainActivity.class, 5000) instanceof SureOrderMainActivity);
        assertTrue(shows("￥10", 5000));
        tap("info_order");
        assertTrue(toast("请选择约会时间"));
        tap("tv_time");
        screens.tap("sure", 0);
        assertTrue(shows("1小时", 5000));
        tap("info_order");
        assertTrue(toast("请先阅读并同意《约会服务协议》"));
        assertEquals(3, ((List<?>) store("orders")).size());
    }

    /** Picks the first usable coupon on the coupon screen; back on the booking page it is taken off. */
    private void useTheFirstCoupon() {
        open("rlCoupon", CouponCheckActivity.class);
        screens.run(1500);
        screens.tap("checkbox", 0);
        screens.tap("tvIgnore", 0);
        assertTrue(screens.runUntil(SureOrderMainActivity.class, 5000) instanceof SureOrderMainActivity);
        assertTrue(shows("-￥20", 5000));
    }

    @Test
    public void couponLowersThePriceAndATakenTimeIsRefused() throws Exception {
        address(4, 1, "平安金融中心", "22.5367", "114.0506");
        address(5, 2, "平安金融中心", "22.5367", "114.0506");
        booking();
        placeAndTime();
        useTheFirstCoupon();
        assertEquals("￥90.00", text("all_price", 0));
        SureOrderMainActivity page = (SureOrderMainActivity) screens.current();
        String at = field(page, "message") + " " + field(page, "hour");
        post("Userordercontroller/addUserOrderInfo", "appointment_user_id=1&uid=5&date_time=" + at.replace(' ', '+')
                + "&appointment_duration=2&distance=500&address_id=2");
        assertEquals(4, ((List<?>) store("orders")).size());
        tap("tv_time");
        screens.tap("sure", 0);
        assertTrue(toast("该时间段已被预约，请重新选择"));
        ((CheckBox) screens.find("tv_check", 0)).setChecked(true);
        tap("info_order");
        assertTrue(toast("该时间段已被预约，请重新选择"));
        assertEquals(4, ((List<?>) store("orders")).size());
    }

    @Test
    public void payStaysUnpaidUntilMarkedPaidThenTheDetailsShow() throws Exception {
        address(4, 1, "平安金融中心", "22.5367", "114.0506");
        booking();
        placeAndTime();
        useTheFirstCoupon();
        ((CheckBox) screens.find("tv_check", 0)).setChecked(true);
        open("info_order", OrderPayActivity.class);
        assertTrue(shows("90.00", 5000));
        Object o = order(0);
        String n = (String) field(o, "order_number");
        assertEquals(1, field(o, "user_coupon_id"));
        screens.tap("info_layout", 0); // 微信, the default: WeChat answers through WXPayEntryActivity, cancelled by the user
        assertTrue(toast("支付取消"));
        assertTrue(screens.current() instanceof OrderPayActivity);
        assertEquals(0, field(o, "status"));
        assertEquals(1, field(o, "pay_type"));
        ShadowToast.reset();
        screens.tap("zhifubao_pay_layout", 0);
        tap("info_layout");
        assertTrue(toast("支付取消"));
        assertEquals(0, field(o, "status"));
        assertEquals(2, field(o, "pay_type"));
        assertTrue(server.markOrderPaid(n));
        assertFalse(server.markOrderPaid(n));
        assertEquals(1, field(o, "status"));
        assertTrue(((java.util.Set<?>) store("orderChanged")).contains(1));
        for (Object c : (List<?>) store("userCoupons")) if ((int) field(c, "user_coupon_id") == 1) assertEquals(2, field(c, "status"));
        screens.tap("info_layout", 0);
        assertTrue(screens.runUntil(OrderDetailsActivity.class, 5000) instanceof OrderDetailsActivity);
        assertEquals(n, screens.current().getIntent().getStringExtra("orderNumberCode"));
    }
}

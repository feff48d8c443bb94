package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.bean.CouponListBean;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.mineactivity.CouponCheckActivity;
import com.wellaza.yuesha.view.activity.mineactivity.CouponUserActivity;
import com.wellaza.yuesha.view.activity.mineactivity.CouponsCollectActivity;
import com.wellaza.yuesha.view.activity.mineactivity.MemberActivity;
import com.wellaza.yuesha.view.activity.mineactivity.OpenMemberPayOrder;
import com.wellaza.yuesha.view.activity.mineactivity.UserCouponActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserVisitorsRecordActivity;
import com.wellaza.yuesha.wbase.BaseEvenBus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

/** VIP membership (orders stay unpaid until the test marks them paid) and coupons. */
public class VipCouponTest extends AppTest {

    private void home(int uid) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location l = new Location(LocationManager.GPS_PROVIDER);
        l.setLatitude(22.54);
        l.setLongitude(114.05);
        l.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(l);
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        SPManager.get().putString("user_token", "seed-token-" + uid);
        screens.launch();
        assertTrue(screens.runUntil(NewHomeActivity.class, 10000) instanceof NewHomeActivity);
        screens.run(1000);
    }

    private void open(String id, Class<?> screen) {
        screens.tap(id, 0);
        assertTrue(screen.isInstance(screens.runUntil(screen, 5000)));
    }

    private boolean shows(String text) {
        return shows(text, 5000);
    }

    private String text(String id) {
        return text(id, 0);
    }

    private Object store(String name) throws Exception {
        return field(field(server, "store"), name);
    }

    /** The only VIP order of uid: {uid, vid, status 0 unpaid / 1 paid / 2 cancelled}, its number first. */
    @SuppressWarnings("unchecked")
    private Map.Entry<String, int[]> order(int uid) throws Exception {
        Map.Entry<String, int[]> found = null;
        for (Map.Entry<String, int[]> e : ((Map<String, int[]>) store("vipOrders")).entrySet()) {
            if (e.getValue()[0] == uid) { assertEquals(null, found); found = e; }
        }
        return found;
    }

    private static String day(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(seconds * 1000));
    }

    @Test
    public void openVipStaysUnpaidUntilTheOrderIsMarkedPaid() throws Exception {
        home(5);
        screens.tap("tvTabMine", 0);
        open("tvInfoMember", MemberActivity.class);
        assertTrue(shows("尚未开通会员"));
        assertEquals("立即开通", text("next_enter"));
        screens.tap("next_enter", 0);
        screens.tap("open_but", 0); // 微信, the default: WeChat answers cancelled by the user
        assertTrue(toast("支付取消"));
        Map.Entry<String, int[]> o = order(5);
        assertEquals(2, o.getValue()[1]);
        assertEquals(2, o.getValue()[2]);
        assertFalse(server.markOrderPaid(o.getKey()));
        assertEquals(0L, field(user(5), "member_until"));
        String n = post("Membercontroller/addMemberOrder", "user_id=5&vid=2").replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        assertTrue(server.markOrderPaid(n));
        assertFalse(server.markOrderPaid(n));
        long until = (long) field(user(5), "member_until");
        assertTrue(Math.abs(until - System.currentTimeMillis() / 1000 - 90 * 86400) < 60);
        screens.back();
        screens.tap("clear_break", 0);
        open("tvInfoMember", MemberActivity.class);
        assertTrue(shows("已开通  " + day(until) + "到期"));
        assertEquals("立即续费", text("next_enter"));
    }

    @Test
    public void renewalRunsOnFromTheOldEndAndAlipayCancelCancels() throws Exception {
        home(4);
        screens.tap("tvTabMine", 0);
        open("tvInfoMember", MemberActivity.class);
        assertTrue(shows("已开通  " + day(1893456000L) + "到期"));
        screens.tap("next_enter", 0);
        screens.tap("ch_zhi_fu_bao", 0);
        screens.tap("open_but", 0);
        assertTrue(toast("支付取消"));
        assertEquals(2, order(4).getValue()[2]);
        assertFalse(server.markOrderPaid(order(4).getKey()));
        assertEquals(1893456000L, field(user(4), "member_until"));
        assertTrue(server.markOrderPaid(post("Membercontroller/addMemberOrder", "user_id=4&vid=2").replaceAll(".*\"data\":\"(\\w+)\".*", "$1")));
        assertEquals(1893456000L + 90 * 86400, field(user(4), "member_until"));
        assertEquals("2", field(user(4), "vip_level"));
    }

    @Test
    public void vipDialogLeadsToTheUnpaidOrderPage() throws Exception {
        home(5);
        screens.tap("tvTabMine", 0);
        open("llInfoVisitorRecord", UserVisitorsRecordActivity.class);
        screens.run(1000);
        screens.tap("open_member_but", 0);
        assertTrue(shows("3项特权"));
        screens.tap("open_but", 0);
        assertTrue(screens.runUntil(OpenMemberPayOrder.class, 5000) instanceof OpenMemberPayOrder);
        assertTrue(shows("168.00"));
        String n = order(5).getKey();
        assertEquals("开通会员-订单编号" + n, text("order_code"));
        screens.run(1500);
        assertTrue(text("count_down").startsWith("支付剩余时间：14:"));
        screens.tap("zhifubao_pay_layout", 0);
        screens.tap("info_layout", 0);
        assertTrue(toast("支付取消"));
        assertEquals(2, order(5).getValue()[2]);
        assertEquals(2L, ((Map<String, long[]>) store("vipTerms")).get(n)[1]);
        assertFalse(server.markOrderPaid(n));
    }

    @Test
    public void myCouponsTabsAndCollecting() throws Exception {
        home(4);
        screens.tap("tvTabMine", 0);
        open("tvMineCoupon", CouponUserActivity.class);
        screens.run(1500);
        CouponUserActivity a = (CouponUserActivity) screens.current();
        androidx.viewpager.widget.ViewPager pager = a.findViewById(R.id.viewPager);
        assertEquals("[新人券]", listed(page(a, 0)));
        assertEquals("[约会折扣券]", listed(page(a, 1)));
        assertEquals("[约会满减券]", listed(page(a, 2)));
        open("rl_bottom", CouponsCollectActivity.class);
        screens.run(1000);
        assertEquals("[约会满减券, 约会折扣券]", listed(screens.current().getWindow().getDecorView()));
        assertEquals("满200可用", text("tvDescribe"));
        assertEquals("领取后15天内有效", text("tvExpirationTime"));
        screens.tap("cardLayout", 0);
        assertTrue(toast("领取成功"));
        assertEquals("[约会折扣券]", listed(screens.current().getWindow().getDecorView()));
        screens.tap("rlBrake", 0);
        screens.run(1000);
        assertEquals("[新人券, 约会满减券]", listed(page(a, 0)));
        assertTrue(pager.getAdapter().getCount() == 3);
    }

    @Test
    public void couponTabsKeepTheirListsWhenRecreatedOnBothCouponScreens() throws Exception {
        home(4);
        screens.tap("tvTabMine", 0);
        open("tvMineCoupon", CouponUserActivity.class);
        recreate();
        screens.run(1500);
        assertEquals("[新人券]", listed(page(screens.current(), 0)));
        assertEquals("[约会折扣券]", listed(page(screens.current(), 1)));
        assertEquals("[约会满减券]", listed(page(screens.current(), 2)));
        screens.start(new Intent(RuntimeEnvironment.getApplication(), UserCouponActivity.class));
        screens.run(1500);
        assertEquals("[约会折扣券]", listed(page(screens.current(), 1)));
        assertEquals("[约会满减券]", listed(page(screens.current(), 2)));
    }

    private View page(android.app.Activity a, int i) {
        return ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.wellaza.yuesha.view.activity.mineactivity.CouponFragment
                        && ((com.wellaza.yuesha.view.activity.mineactivity.CouponFragment) f).getType() == i + 1)
                .findFirst().get().getView();
    }

    private static String listed(View root) {
        List<String> out = new java.util.ArrayList<>();
        for (int id : new int[] {R.id.mRecyclerView, R.id.mRecyclerView1}) {
            androidx.recyclerview.widget.RecyclerView rv = root.findViewById(id);
            if (rv != null && rv.getAdapter() != null && rv.getVisibility() == View.VISIBLE)
                for (Object c : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv.getAdapter()).getData()) out.add(((CouponListBean) c).getName());
        }
        return out.toString();
    }

    @Test
    public void homePopupOffersTheNewcomerCouponOnce() throws Exception {
        Field created = user(5).getClass().getDeclaredField("created");
        created.setAccessible(true);
        created.setLong(user(5), System.currentTimeMillis() / 1000);
        home(5);
        assertTrue(shows("新人券"));
        assertEquals("无门槛", text("tvMinAmount"));
        assertEquals("有效期：领取后7天内有效", text("tvEffectiveTime"));
        screens.tap("btnSave", 0);
        assertTrue(toast("领取成功"));
        assertEquals(4, ((List<?>) store("userCoupons")).size());
        home(5);
        assertFalse(screens.describe().contains("新人券"));
        created.setLong(user(7), System.currentTimeMillis() / 1000);
        home(7);
        assertTrue(shows("新人券"));
        screens.tap("ivClose", 0);
        screens.run(1000);
        home(7);
        assertFalse(screens.describe().contains("新人券"));
        assertEquals(4, ((List<?>) store("userCoupons")).size());
    }

    public static class Picked {
        CouponListBean coupon;
        boolean got;

        @Subscribe
        public void on(BaseEvenBus e) {
            if (e.getMessageId() == 53) { coupon = e.getCouponListBean(); got = true; }
        }
    }

    private void check(String fee, String all, float hours, int fare) {
        SPManager.get().putString("uid", "4");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), CouponCheckActivity.class);
        i.putExtra("fee", fee).putExtra("AllPrice", all).putExtra("timer", hours).putExtra("tripFare", fare);
        screens.start(i);
        screens.run(1500);
    }

    @Test
    public void choosingACouponComputesEachDiscountKind() throws Exception {
        post("Couponcontroller/addUserCoupon", "user_id=4&id=2");
        post("Couponcontroller/addUserCoupon", "user_id=4&id=3");
        check("50", "120.00", 2f, 20);
        View root = screens.current().getWindow().getDecorView();
        assertEquals("[新人券, 约会折扣券, 约会满减券]", listed(root));
        assertTrue(screens.find("tvTip1", 0).getVisibility() == View.VISIBLE);
        screens.tap("checkbox", 1);
        assertEquals("已选1张，可优惠", text("tvNumber"));
        assertEquals("8", text("tvPrice"));
        screens.tap("checkbox", 0);
        assertEquals("已选1张，可减 ", text("tvNumber"));
        assertEquals("20", text("tvPrice"));
        Picked picked = new Picked();
        EventBus.getDefault().register(picked);
        screens.tap("tvIgnore", 0);
        assertEquals(Integer.valueOf(0), picked.coupon.getType());
        assertEquals(Integer.valueOf(1), picked.coupon.getUser_coupon_id());
        check("5", "15.00", 1f, 10);
        screens.tap("checkbox", 0);
        assertEquals("14.9", text("tvPrice"));
        picked.got = false;
        screens.tap("tvIgnore", 0);
        assertTrue(picked.got);
        assertEquals(Integer.valueOf(2), picked.coupon.getType());
        assertEquals(14.9f, picked.coupon.getValueF(), 0.001f);
        EventBus.getDefault().unregister(picked);
        ((List<?>) store("userCoupons")).removeIf(c -> true);
        check("5", "15.00", 1f, 10);
        assertEquals("0", text("tvPrice"));
        assertTrue(screens.find("tvEmptyView", 0).getVisibility() == View.VISIBLE);
    }
}

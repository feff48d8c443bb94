package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.AllCommentsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.ClearOrderActivity;
import com.wellaza.yuesha.view.activity.homeactivity.OrderDetailsActivity;
import com.wellaza.yuesha.view.activity.homeactivity.PostReviewActivity;
import com.wellaza.yuesha.view.activity.homeactivity.SettledDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Set;

/** Orders after booking on the customer's and the provider's side, reviews and the review report. */
public class OrderFlowTest extends AppTest {

    /** Logs in with the stored token of a seed user and opens the 订单 tab. */
    private void orders(int uid) {
        openHome(uid);
        screens.tap("tvTabOrder", 0);
    }

    private void open(String id, int n, Class<?> screen) {
        screens.tap(id, n);
        assertTrue(screen.isInstance(screens.runUntil(screen, 5000)));
    }

    private Object order(int id) throws Exception {
        for (Object o : (List<?>) field(field(server, "store"), "orders")) if ((int) field(o, "user_appointment_id") == id) return o;
        return null;
    }

    private int status(int id) throws Exception { return (int) field(order(id), "status"); }

    /** Lets the app run until the stored order has the status, or 3 s pass. */
    private int awaitStatus(int id, int status) throws Exception {
        long end = System.currentTimeMillis() + 3000;
        while (status(id) != status && System.currentTimeMillis() < end) screens.run(200);
        return status(id);
    }

    private static void set(Object o, String name, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    @Test
    public void customerCancelsDeletesAndOpensOrders() throws Exception {
        orders(4);
        assertTrue(shows("看电影", 5000));
        assertTrue(shows("逛街", 1000));
        assertEquals("已付款", text("order_type", 0));
        screens.tap("delete_text", 0);
        assertTrue(shows("本次取消不产生任务费用", 3000));
        open("tv_agree", 0, ClearOrderActivity.class);
        assertTrue(shows("订单已取消", 3000));
        assertEquals(10, status(1));
        assertTrue(((Set<?>) field(field(server, "store"), "orderChanged")).contains(1));
        screens.back();
        assertTrue(screens.runUntil(NewHomeActivity.class, 3000) instanceof NewHomeActivity);
        assertTrue(shows("#order_type \"已取消\"", 5000));
        screens.tap("delete_text", 0);
        screens.tap("tv_agree", 0);
        assertTrue(toast("删除成功"));
        assertTrue((boolean) field(order(1), "customerDeleted"));
        assertFalse((boolean) field(order(1), "providerDeleted"));
        open("service_type", 0, OrderDetailsActivity.class);
        assertTrue(shows("YS20261115000002", 3000));
        assertEquals("已完成", text("tvStatus", 0));
    }

    @Test
    public void providerOrderListsComeBackWhenTheScreenIsRecreated() throws Exception {
        orders(1);
        assertTrue(shows("接受邀约", 5000));
        recreate();
        assertTrue(shows("接受邀约", 5000));
    }

    @Test
    public void customerOrderListsComeBackWhenTheScreenIsRecreated() throws Exception {
        orders(4);
        assertTrue(shows("看电影", 5000));
        recreate();
        assertTrue(shows("看电影", 5000));
    }

    @Test
    public void customerConfirmsThenReviewsAndFollowsUp() throws Exception {
        orders(7);
        assertTrue(shows("服务结束", 5000));
        assertEquals(8, status(3));
        screens.tap("info_pay", 0);
        open("info_enter", 0, PostReviewActivity.class);
        assertEquals(9, awaitStatus(3, 9));
        assertEquals(9, (int) field(order(3), "confirm"));
        screens.tap("rlIgnore", 0);
        assertTrue(toast("请对约会满意度进行评分"));
        screens.tap("mzRb", 0);
        screens.tap("mzRb", 0);
        screens.tap("rlIgnore", 0);
        assertTrue(toast("请写一下你的感受吧！"));
        screens.type("etComments", "好".repeat(101));
        assertEquals(100, text("etComments", 0).length());
        screens.type("etComments", "很准时，电影很好看");
        open("rlIgnore", 0, ClearOrderActivity.class);
        assertTrue(shows("评价成功", 3000));
        List<?> comments = (List<?>) field(field(server, "store"), "comments");
        Object c = comments.get(comments.size() - 1);
        assertEquals(2, (int) field(c, "stars"));
        assertEquals(1, (int) field(c, "setter"));
        assertEquals(1, (int) field(c, "anonymous"));
        assertEquals(1, (int) field(order(3), "comment_status"));
        screens.back();
        assertTrue(shows("追评", 5000));
        open("adgin_comments_text", 0, PostReviewActivity.class);
        screens.tap("mzRb", 0);
        screens.type("etComments", "又约了一次，还是很好");
        open("rlIgnore", 0, ClearOrderActivity.class);
        assertEquals(2, (int) field(order(3), "comment_status"));
        assertEquals(2, comments.stream().filter(x -> { try { return (int) field(x, "user_appointment_id") == 3; }
            catch (Exception e) { throw new RuntimeException(e); } }).count());
    }

    @Test
    public void providerAcceptsDepartsSignsInNearOnlyFinishesAndDeletes() throws Exception {
        set(order(1), "start_time", LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        orders(1);
        assertTrue(shows("接受邀约", 5000));
        open("service_type", 1, SettledDetailsActivity.class);
        assertTrue(shows("待接受邀约", 3000));
        screens.tap("success_clear_order", 0);
        screens.tap("info_enter", 0);
        assertTrue(toast("接单成功"));
        assertEquals(4, status(1));
        assertTrue(((Set<?>) field(field(server, "store"), "orderChanged")).contains(4));
        screens.tap("success_clear_order", 0);
        screens.tap("tv_agree", 0);
        assertTrue(shows("待到达约会地点", 3000));
        assertEquals(5, status(1));
        screens.run(500);
        screens.tap("success_clear_order", 0);
        screens.tap("info_enter", 0);
        assertTrue(shows("您还未到达约会地点", 3000));
        assertEquals(5, status(1));
        screens.tap("info_enter", 0);
        screens.locate(22.5412, 114.1121);
        screens.run(500);
        screens.tap("success_clear_order", 0);
        screens.tap("info_enter", 0);
        assertTrue(shows("您已到达约会地点", 3000));
        assertTrue(shows("待服务完成", 3000));
        assertEquals(6, status(1));
        screens.tap("cancel", 0);
        screens.tap("service_schedule", 0);
        assertTrue(shows("已到达约会地点", 3000));
        assertTrue(shows("已接受邀约", 100));
        screens.tap("cancel", 0);
        screens.tap("nav_left", 0);
        assertTrue(screens.runUntil(NewHomeActivity.class, 3000) instanceof NewHomeActivity);
        assertTrue(shows("服务结束", 5000));
        screens.tap("info_pay", 0);
        screens.tap("info_enter", 0);
        assertEquals(9, awaitStatus(3, 9));
        assertEquals(0, (int) field(order(3), "confirm"));
        long end = System.currentTimeMillis() + 3000;
        while (!text("order_type", 0).equals("已完成") && System.currentTimeMillis() < end) screens.run(200);
        screens.tap("delete_text", 0);
        screens.tap("tv_agree", 0);
        assertTrue(toast("删除成功"));
        assertTrue((boolean) field(order(3), "providerDeleted"));
        assertFalse((boolean) field(order(3), "customerDeleted"));
    }

    @Test
    public void providerSignsInFromTheOrderListThenCallsTheCustomer() throws Exception {
        set(order(1), "start_time", LocalDateTime.now().plusDays(1).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
        set(order(1), "status", 5);
        set(order(3), "providerDeleted", true);
        orders(1);
        assertEquals("到点签到", text("info_pay", 0));
        screens.locate(22.5412, 114.1121);
        screens.tap("info_pay", 0);
        screens.tap("info_enter", 0);
        assertTrue(shows("您已到达约会地点", 3000));
        assertEquals(6, awaitStatus(1, 6));
        assertTrue(screens.find("info_enter", 0).isEnabled());
        screens.tap("info_enter", 0);
        screens.run(500);
        assertFalse(screens.describe().contains("您已到达约会地点"));
    }

    @Test
    public void allReviewsOfAProviderAndReportingOne() throws Exception {
        orders(4);
        screens.start(new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class).putExtra("setter_id", 1));
        assertTrue(shows("全部评价 (1)", 5000));
        assertTrue(shows("很准时，聊得很开心", 100));
        screens.tap("ivBao", 0);
        screens.tap("rlReport", 0);
        assertTrue(toast("举报成功，平台将尽快处理"));
        screens.tap("ivBao", 0);
        screens.tap("rlReport", 0);
        assertTrue(toast("您已举报过该评价，请等待平台处理"));
        screens.start(new Intent(RuntimeEnvironment.getApplication(), AllCommentsActivity.class).putExtra("setter_id", 2));
        screens.run(1500);
        assertTrue(screens.find("rlEmptyView", 0).isShown());
    }
}

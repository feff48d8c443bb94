package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.tencent.imsdk.v2.V2TIMManager;
import com.wellaza.yuesha.tuikit.MyChatActivity;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.NewHome.activity.YueduoActivity;
import com.wellaza.yuesha.view.activity.NewHome.activity.YueduoRecordActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.orderactivity.SureOrderMainActivity;
import com.wellaza.yuesha.view.activity.register.HeadCertificationActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.Map;

/** Chat and its send gate, gifts, bean recharge and its record. */
public class ChatTest extends AppTest {

    /** Logs in a seed user by its stored token; the in-process IM store starts empty. */
    private void logIn(int uid) throws Exception {
        ((Map<?, ?>) field(V2TIMManager.getConversationManager(), "store")).clear();
        openHome(uid);
        screens.run(1000);
    }

    /** From a user's profile, the chat button opens the chat with her or him. */
    private void chatWith(String uid) {
        screens.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("uid", uid));
        assertTrue(shows("#user_name \"", 8000));
        tap("ivChat", 0);
        assertTrue(screens.runUntil(MyChatActivity.class, 5000) instanceof MyChatActivity);
        screens.run(1500);
    }

    private void send(String text) {
        screens.type("edit", text);
        tap("button1", 0);
        screens.run(1000);
    }

    /** Taps as a person does, a second after the last tap (the app ignores taps closer than 500 ms). */
    private void tap(String id, int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screens.tap(id, n);
    }

    private List<?> store(String name) throws Exception {
        return (List<?>) field(field(server, "store"), name);
    }

    private Map<String, ?> beanOrders() throws Exception {
        @SuppressWarnings("unchecked") Map<String, ?> m = (Map<String, ?>) field(field(server, "store"), "beanOrders");
        return m;
    }

    private int chatsFrom(int uid) throws Exception {
        int n = 0;
        for (Object c : store("chats")) if ((int) field(c, "sender") == uid) n++;
        return n;
    }

    @Test
    public void manWithoutMembershipSendsHisFreeMessagesThenMustGiveAGiftAndHasTooFewBeans() throws Exception {
        logIn(5);
        chatWith("2");
        assertTrue(shows("林夕", 3000));
        send("你好");
        send("在吗");
        send("周末一起喝咖啡吧");
        assertTrue(shows("周末一起喝咖啡吧", 3000));
        assertEquals(3, chatsFrom(5));
        send("第四条");
        assertTrue(shows("10约豆", 5000));
        assertEquals(3, ((ViewGroup) screens.find("list", 0)).getChildCount());
        assertEquals(3, chatsFrom(5));
        tap("cvGiftGive", 0);
        assertTrue(shows("立即充值30元", 5000));
        assertEquals("0", text("balance", 0));
        tap("checkBox2", 0);
        tap("open_but", 0);
        assertTrue(toast("支付取消"));
        assertEquals(1, beanOrders().size());
        assertEquals(0, (int) field(beanOrders().values().iterator().next(), "status"));
        assertEquals(0, store("chatUnlocks").size());
    }

    @Test
    public void memberGivesAGiftToUnlockTheChatAndFindsItInHisConversationList() throws Exception {
        logIn(4);
        chatWith("2");
        send("你好林夕");
        assertTrue(shows("送礼物解锁私聊", 3000));
        tap("tvopen", 0);
        assertTrue(shows("520约豆", 5000));
        tap("爱心", 0);
        tap("cvGiftGive", 0);
        assertTrue(screens.describe(), shows("TextView \"你好林夕\"", 5000));
        assertEquals(1, chatsFrom(4));
        assertEquals(1, store("chatUnlocks").size());
        Object gift = store("beans").get(store("beans").size() - 1);
        assertEquals(52, (int) field(gift, "amount"));
        assertEquals(2, (int) field(gift, "gift_id"));
        assertTrue(post("BeanOrdercontroller/getUserBeannuber", "user_id=4").contains("\"data\":248"));
        assertTrue(post("BeanOrdercontroller/BeanRechargeRecord", "user_id=4&page=1").contains("赠送林夕·爱心"));

        screens.back();
        screens.back();
        assertTrue(screens.runUntil(NewHomeActivity.class, 5000) instanceof NewHomeActivity);
        tap("tvTabMessage", 0);
        assertTrue(shows("#text1 \"2\"", 5000));
        tap("text1", 0);
        assertTrue(screens.runUntil(MyChatActivity.class, 5000) instanceof MyChatActivity);
        assertTrue(shows("你好林夕", 5000));
        screens.run(1500);
        send("收到礼物了吗");
        assertTrue(shows("收到礼物了吗", 3000));
        assertEquals(2, chatsFrom(4));

        screens.back();
        assertTrue(screens.runUntil(NewHomeActivity.class, 5000) instanceof NewHomeActivity);
        screens.find("text1", 0).performLongClick();
        assertTrue(shows("\"置顶\"", 3000));
        tap("text1", 0);
        screens.run(1000);
        screens.find("text1", 0).performLongClick();
        assertTrue(shows("\"取消置顶\"", 3000));
        tap("text1", 1);
        screens.run(1000);
        assertFalse(shows("#text1 \"2\"", 1000));
    }

    @Test
    public void theChatWithAProviderOffersHerDatesToOrder() throws Exception {
        logIn(5);
        chatWith("1");
        assertTrue(shows("下单 逛街", 5000));
        screens.tap("下单 逛街", 0);
        assertTrue(screens.runUntil(SureOrderMainActivity.class, 5000) instanceof SureOrderMainActivity);
        assertEquals(2, screens.current().getIntent().getIntExtra("service_type", 0));
    }

    @Test
    public void womanWithoutAvatarCertificationIsAskedToCertifyFirst() throws Exception {
        logIn(3);
        chatWith("4");
        send("你好");
        assertTrue(shows("你还没有真人头像认证，私聊仅对已认证用户开放，请先前往认证", 3000));
        assertEquals(0, chatsFrom(3));
        tap("sure_invite", 0);
        assertTrue(screens.runUntil(HeadCertificationActivity.class, 5000) instanceof HeadCertificationActivity);
    }

    @Test
    public void beanRechargeStaysUnpaidAndCancelledUntilPaidThenTheRecordListsIt() throws Exception {
        logIn(4);
        tap("tvTabMine", 0);
        tap("tvYueDuo", 0);
        assertTrue(screens.runUntil(YueduoActivity.class, 5000) instanceof YueduoActivity);
        assertTrue(shows("¥68.00", 5000));
        assertEquals("300", text("tvUserBeannuber", 0));
        tap("rlItem", 2);
        tap("btnNext", 0);
        assertTrue(toast("支付取消"));
        screens.run(1000);
        assertEquals(1, beanOrders().size());
        String wechat = beanOrders().keySet().iterator().next();
        assertEquals(680, (int) field(beanOrders().get(wechat), "amount"));
        assertEquals(1, (int) field(beanOrders().get(wechat), "pay_type"));
        ShadowToast.reset();
        tap("chZhiFuBao", 0);
        tap("btnNext", 0);
        assertTrue(toast("支付取消"));
        screens.run(1000);
        assertEquals(2, beanOrders().size());
        for (Map.Entry<String, ?> o : beanOrders().entrySet()) {
            assertEquals(2, (int) field(o.getValue(), "status"));
            assertFalse(server.markOrderPaid(o.getKey()));
        }
        String paid = post("BeanOrdercontroller/addBeanOrder", "user_id=4&amount=680&payment_amount=68.00").replaceAll(".*\"data\":\"(\\w+)\".*", "$1");
        assertTrue(server.markOrderPaid(paid));
        assertFalse(server.markOrderPaid(paid));
        tap("llRecord", 0);
        assertTrue(screens.runUntil(YueduoRecordActivity.class, 5000) instanceof YueduoRecordActivity);
        assertTrue(shows("+680", 5000));
        assertEquals("充值约豆", text("tvTitle", 0));
        assertTrue(screens.describe(), shows("\"+300\"", 3000));
    }
}

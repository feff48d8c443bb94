/** The backend replacement's chat endpoints: the send gate (unlocked chats, free messages), chat log, gifts, the bean ledger and unpaid bean orders. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.BeanEntry;
import com.wellaza.yuesha.server.Store.BeanOrder;
import com.wellaza.yuesha.server.Store.BeanPackage;
import com.wellaza.yuesha.server.Store.ChatLine;
import com.wellaza.yuesha.server.Store.Gift;
import com.wellaza.yuesha.server.Store.User;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Collectors;

final class ChatEndpoints {
    final Endpoints e;
    final Store s;

    ChatEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Vipcontroller/canOpenChatPopup", q -> ok(m("flag", unlocked(q.i("sender_id", 0), q.i("receive_id", 0)))));
        e.on("Vipcontroller/checkmanfreenumber", this::checkmanfreenumber);
        e.on("Vipcontroller/addChat", this::addChat);
        e.on("Giftcontroller/getGiftList", q -> page(q, s.gifts.stream().filter(g -> g.status == 1).collect(Collectors.toList())));
        e.on("Giftcontroller/giftGive", this::giftGive);
        e.on("Beancontroller/getLists", q -> ok(s.beanPackages.stream().filter(p -> p.enable == 1).collect(Collectors.toList())));
        e.on("BeanOrdercontroller/getUserBeannuber", q -> ok(balance(e.me(q).uid)));
        e.on("BeanOrdercontroller/addBeanOrder", this::addBeanOrder);
        e.on("BeanOrdercontroller/OpenBeanPay", this::openBeanPay);
        Function<Req, R> cancel = e.routes.get("beanordercontroller/cancelviporder");
        e.on("BeanOrdercontroller/cancelVipOrder", q -> {
            BeanOrder o = s.beanOrders.get(q.s("order_number"));
            if (o != null && o.status == 0) o.status = 2;
            return cancel.apply(q); });
        e.on("BeanOrdercontroller/BeanRechargeRecord", q -> { int uid = e.me(q).uid;
            return page(q, s.beans.stream().filter(b -> b.uid == uid).sorted(Comparator.comparingLong((BeanEntry b) -> -b.create_time))
                    .collect(Collectors.toList())); });
    }

    boolean unlocked(int sender, int receiver) {
        return s.chatUnlocks.stream().anyMatch(p -> p[0] == sender && p[1] == receiver);
    }

    int balance(int uid) {
        return s.beans.stream().filter(b -> b.uid == uid).mapToInt(b -> "-".equals(b.symbol) ? -b.amount : b.amount).sum();
    }

    /** Free messages: a few a day to people whose chat is not unlocked. */
    R checkmanfreenumber(Req q) {
        int sender = e.me(q).uid;
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        long used = s.chats.stream().filter(c -> c.sender == sender && c.time >= today && !unlocked(sender, c.receiver)).count();
        return ok(m("flag", used < s.free_messages));
    }

    R addChat(Req q) {
        ChatLine c = new ChatLine();
        c.sender = e.me(q).uid;
        c.receiver = s.user(q.s("receive_id")).uid;
        c.content = q.s("content");
        c.time = Store.now();
        if (c.content.isEmpty()) return new R(400, "消息不能为空", null);
        s.chats.add(c);
        return ok(null);
    }

    R giftGive(Req q) {
        User u = e.me(q), to = s.user(q.s("to_user_id"));
        Gift g = s.gifts.stream().filter(x -> x.id == q.i("gift_id", 0) && x.status == 1).findFirst().orElse(null);
        if (g == null) return new R(400, "礼物不存在", null);
        if (balance(u.uid) < g.about_beans) return new R(400, "约豆不足，请先充值", null);
        BeanEntry b = new BeanEntry();
        b.uid = u.uid;
        b.type = 2;
        b.title = "赠送" + to.nickname + "·" + g.gift_name;
        b.symbol = "-";
        b.amount = g.about_beans;
        b.gift_id = g.id;
        b.create_time = Store.now();
        s.beans.add(b);
        if (!unlocked(u.uid, to.uid)) s.chatUnlocks.add(new int[] {u.uid, to.uid});
        return new R(200, "赠送成功", null);
    }

    R addBeanOrder(Req q) {
        int uid = e.me(q).uid, amount = q.i("amount", 0);
        BeanPackage p = s.beanPackages.stream().filter(x -> x.enable == 1 && x.amount == amount
                && x.price.equals(q.s("payment_amount"))).findFirst().orElse(null);
        if (p == null) return new R(400, "请选择充值套餐", null);
        BeanOrder o = new BeanOrder();
        o.uid = uid;
        o.amount = p.amount;
        o.payment_amount = p.price;
        o.order_number = "BEAN" + System.currentTimeMillis() + uid;
        s.beanOrders.put(o.order_number, o);
        return ok(o.order_number);
    }

    R openBeanPay(Req q) {
        String n = q.s("order_number");
        BeanOrder o = s.beanOrders.get(n);
        if (o == null || o.status != 0 || o.uid != e.me(q).uid) return new R(400, "订单不存在", null);
        if (!q.s("pay_type").matches("[12]")) return new R(400, "请选择支付方式", null);
        o.pay_type = q.i("pay_type", 1);
        return ok(m("appid", "wx-app", "partnerid", "mch", "prepayid", "prepay-" + n, "package", "Sign=WXPay",
                "noncestr", Store.token(), "timestamp", String.valueOf(Store.now()), "sign", Store.token(),
                "out_trade_no", n, "orderString", "out_trade_no=" + n, "ordernum", n));
    }

    /** Marks an unpaid bean order paid (only a test's own call does): the beans are credited to the ledger. */
    static boolean paid(Store s, String n) {
        BeanOrder o = s.beanOrders.get(n);
        if (o == null || o.status != 0) return false;
        o.status = 1;
        BeanEntry b = new BeanEntry();
        b.uid = o.uid;
        b.type = 1;
        b.title = "充值约豆";
        b.symbol = "+";
        b.amount = o.amount;
        b.payment_amount = o.payment_amount;
        b.create_time = Store.now();
        s.beans.add(b);
        return true;
    }

    /** The paginator object these two lists answer with. */
    static R page(Req q, List<?> all) {
        int per = 10, page = Math.max(1, q.i("page", 1));
        return ok(m("current_page", page, "last_page", Math.max(1, (all.size() + per - 1) / per), "per_page", per,
                "total", all.size(), "data", all.stream().skip((page - 1L) * per).limit(per).collect(Collectors.toList())));
    }
}

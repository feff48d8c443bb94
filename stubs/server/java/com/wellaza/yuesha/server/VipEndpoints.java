/** The backend replacement's VIP-order and coupon endpoints: unpaid VIP orders awaiting payment, coupons to collect, hold and pick. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.Coupon;
import com.wellaza.yuesha.server.Store.User;
import com.wellaza.yuesha.server.Store.UserCoupon;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class VipEndpoints {
    VipEndpoints(Endpoints e) {
        Store s = e.s;
        Function<Req, R> add = e.routes.get("membercontroller/addmemberorder");
        e.on("Membercontroller/addMemberOrder", q -> { R r = add.apply(q);
            if (r.code == 200) s.vipTerms.put((String) r.data, new long[] {Store.now() + 900, 1});
            return r; });
        e.on("Membercontroller/waitingPayment", q -> {
            String n = q.s("order_number");
            int[] o = s.vipOrders.get(n);
            if (o == null || o[0] != e.me(q).uid || o[2] != 0) return new R(400, "订单不存在或已失效", null);
            long due = s.vipTerms.get(n)[0];
            if (due < Store.now()) { o[2] = 2; return new R(400, "订单已超时，请重新下单", null); }
            return ok(m("order_number", n, "payment_amount", vip(s, o[1]).vip_price, "end_time", due)); });
        e.on("Membercontroller/updMemberOrder", q -> {
            int[] o = s.vipOrders.get(q.s("order_number"));
            if (o == null || o[2] != 0 || !q.s("payment_type").matches("[12]")) return new R(400, "订单不存在或已失效", null);
            s.vipTerms.get(q.s("order_number"))[1] = q.i("payment_type", 1);
            return ok(null); });
        e.on("Couponcontroller/getCouponList", q -> { int uid = e.me(q).uid, type = q.i("type", 1);
            return page(q, s.userCoupons.stream().filter(c -> c.uid == uid && c.state() == type).map(c -> held(s, c))); });
        e.on("Couponcontroller/getUserSelectCouponsList", q -> { int uid = e.me(q).uid;
            List<Object> l = s.userCoupons.stream().filter(c -> c.uid == uid && c.state() == 1).map(c -> held(s, c)).collect(Collectors.toList());
            return l.isEmpty() ? new R(400, "暂无可用优惠券", null) : ok(l); });
        e.on("Couponcontroller/getCollectCouponsList", q -> { int uid = e.me(q).uid;
            return page(q, s.coupons.stream().filter(c -> !holds(s, uid, c.coupon_codes_id)).map(VipEndpoints::template)); });
        e.on("Couponcontroller/addUserCoupon", q -> {
            User u = e.me(q);
            Coupon c = s.coupons.stream().filter(x -> x.coupon_codes_id == q.i("id", 0)).findFirst().orElse(null);
            if (c == null) return new R(400, "优惠券不存在", null);
            if (holds(s, u.uid, c.coupon_codes_id)) return new R(300, "您已领取过该优惠券", null);
            UserCoupon n = new UserCoupon();
            n.user_coupon_id = s.userCoupons.stream().mapToInt(x -> x.user_coupon_id).max().orElse(0) + 1;
            n.uid = u.uid;
            n.coupon_codes_id = c.coupon_codes_id;
            n.end_time = Store.now() + c.effective_time * 86400L;
            s.userCoupons.add(n);
            u.seenCoupons.add(c.coupon_codes_id);
            return new R(200, "领取成功", null); });
        e.on("Couponcontroller/updCloseCouponTk", q -> { e.me(q).seenCoupons.add(q.i("coupon_id", 0)); return ok(null); });
    }

    static Store.Vip vip(Store s, int vid) { return s.vips.stream().filter(v -> v.vid == vid).findFirst().get(); }

    /** Marks an unpaid VIP order paid (only a test's own call does): the membership starts, or runs on, for the plan's days. */
    static boolean paid(Store s, String n) {
        int[] o = s.vipOrders.get(n);
        if (o == null || o[2] != 0) return false;
        o[2] = 1;
        User u = s.user(String.valueOf(o[0]));
        Store.Vip v = vip(s, o[1]);
        u.member_until = Math.max(u.member_until, Store.now()) + v.days * 86400L;
        u.vip_level = String.valueOf(v.vid);
        return true;
    }

    static boolean holds(Store s, int uid, int cid) {
        return s.userCoupons.stream().anyMatch(c -> c.uid == uid && c.coupon_codes_id == cid && c.state() == 1);
    }

    static Map<String, Object> template(Coupon t) {
        return m("coupon_codes_id", t.coupon_codes_id, "name", t.name, "value", t.value, "type", t.type,
                "min_amount", t.min_amount, "effective_time", t.effective_time, "describe", t.describe);
    }

    static Map<String, Object> held(Store s, UserCoupon c) {
        Map<String, Object> r = template(s.coupons.stream().filter(t -> t.coupon_codes_id == c.coupon_codes_id).findFirst().get());
        r.putAll(m("user_coupon_id", c.user_coupon_id, "status", c.state(), "end_time", c.end_time, "expiration_time", c.end_time));
        return r;
    }

    static R page(Req q, java.util.stream.Stream<Map<String, Object>> all) {
        List<Object> l = all.skip((q.i("page", 1) - 1) * 10L).limit(10).collect(Collectors.toList());
        return l.isEmpty() ? new R(400, "暂无更多数据", null) : ok(l);
    }
}

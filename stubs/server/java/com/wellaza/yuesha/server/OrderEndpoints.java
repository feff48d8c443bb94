/** The backend replacement's booking and paying endpoints: a provider's offer and busy times, the fare, new orders awaiting payment. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.Fail;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.AppointmentType;
import com.wellaza.yuesha.server.Store.Coupon;
import com.wellaza.yuesha.server.Store.Offering;
import com.wellaza.yuesha.server.Store.Order;
import com.wellaza.yuesha.server.Store.User;
import com.wellaza.yuesha.server.Store.UserCoupon;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class OrderEndpoints {
    static final int PAY_MINUTES = 15;
    static final DateTimeFormatter AT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    /** A provider's venue choice as the AMap POI type codes the booking page matches saved addresses against. */
    static final Map<String, String> PLACES = Map.of("不限", "不限", "仅限KTV、音乐会所、歌厅场所", "080301|080302",
            "仅限酒吧、酒店、酒楼场所", "080304|100100|100101|100102|050100|050101|050102");

    final Endpoints e;
    final Store s;

    OrderEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Userordercontroller/getUserOrderInfo", this::getUserOrderInfo);
        e.on("Userordercontroller/getVerificationTime", q -> {
            Offering o = offering(q);
            free(o.uid, start(q.s("date_time")), hours(q.s("appointment_duration")));
            return new R(200, "该时间段可预约", null); });
        e.on("Userordercontroller/getUserPayMoney", q -> {
            double d = Double.parseDouble(q.s("distance").isEmpty() ? "0" : q.s("distance"));
            return ok(m("distance", String.format(Locale.ROOT, "%.2fkm", d / 1000), "round_trip_fare", fare(d))); });
        e.on("Userordercontroller/addUserOrderInfo", this::addUserOrderInfo);
        e.on("Userordercontroller/waitingPayment", q -> {
            Order o = unpaid(q);
            return ok(m("order_number", o.order_number, "price", o.price, "appointment_type", type(o).appointment_type,
                    "end_time", o.end_time)); });
        e.on("Userordercontroller/appointmentPayment", q -> {
            Order o = order(q.s("order_number"));
            if (o == null || o.customer != e.me(q).uid) return new R(401, "订单不存在", null);
            if (o.status != 0) return new R(400, "订单已支付", null);
            if (o.end_time < Store.now()) return new R(401, "订单已超时，请重新下单", null);
            if (!q.s("pay_type").matches("[12]")) return new R(401, "请选择支付方式", null);
            o.pay_type = q.i("pay_type", 1);
            String n = o.order_number;
            return ok(m("appid", "wx-app", "partnerid", "mch", "prepayid", "prepay-" + n, "package", "Sign=WXPay",
                    "noncestr", Store.token(), "timestamp", String.valueOf(Store.now()), "sign", Store.token(),
                    "out_trade_no", n, "orderString", "out_trade_no=" + n + "&total_amount=" + o.price, "ordernum", n)); });
        e.on("Userordercontroller/getVerifyOrderIsSuccessfully", q -> {
            Order o = order(q.s("order_number"));
            int[] vip = s.vipOrders.get(q.s("order_number"));
            boolean paid = o != null ? o.status != 0 && o.status != 2 && o.status != 3 && o.status != 10 : vip != null && vip[2] == 1;
            return paid ? new R(200, "支付成功", null) : new R(400, "订单未支付", null); });
    }

    /** Marks an unpaid appointment order paid (only a test's own call does): it awaits the provider, the coupon is used. */
    static boolean paid(Store s, String n) {
        Order o = s.orders.stream().filter(x -> n.equals(x.order_number)).findFirst().orElse(null);
        if (o == null || o.status != 0) return false;
        o.status = 1;
        o.progress.add(new long[] {1, Store.now()});
        s.orderChanged.add(o.provider);
        s.userCoupons.stream().filter(c -> c.user_coupon_id == o.user_coupon_id).forEach(c -> c.status = 2);
        return true;
    }

    R getUserOrderInfo(Req q) {
        Offering o = offering(q);
        User p = s.user("" + o.uid), me = s.user(q.s("uid"));
        AppointmentType t = type(o.appointment_id);
        List<Object> busy = s.orders.stream().filter(x -> x.provider == o.uid && busy(x))
                .map(x -> m("appointment_start_time", start(x.start_time), "appointment_end_time", end(x)))
                .collect(Collectors.toList());
        boolean saved = s.addresses.stream().anyMatch(a -> a.get("uid").equals(me.uid));
        return ok(m("nickname", p.nickname, "avatar", p.avatar, "appointment_type", t.appointment_type,
                "appointment_img", t.appointment_img, "appointment_fee", o.appointment_fee, "company", t.company,
                "is_address", saved ? 1 : 0, "place", PLACES.getOrDefault(o.dating_place, "不限"), "appointment_scope", o.appointment_scope,
                "date_location", "", "appointment_week", o.appointment_week, "appointment_date", o.appointment_date,
                "xz_time", busy, "longitude", o.longitude, "latitude", o.latitude));
    }

    R addUserOrderInfo(Req q) {
        Offering of = offering(q);
        User me = s.user(q.s("uid"));
        if (of.uid == me.uid) return new R(400, "不能预约自己", null);
        long at = start(q.s("date_time"));
        double h = hours(q.s("appointment_duration"));
        free(of.uid, at, h);
        Map<String, Object> a = s.addresses.stream().filter(x -> x.get("uid").equals(me.uid)
                && String.valueOf(x.get("useraddress_id")).equals(q.s("address_id"))).findFirst().orElse(null);
        if (a == null) return new R(400, "请选择约会地点", null);
        double d = Double.parseDouble(q.s("distance").isEmpty() ? "0" : q.s("distance"));
        double sub = fare(d) + h * Double.parseDouble(of.appointment_fee), pay = sub;
        UserCoupon uc = null;
        if (!q.s("user_coupon_id").isEmpty()) {
            uc = s.userCoupons.stream().filter(c -> c.uid == me.uid && c.state() == 1
                    && String.valueOf(c.user_coupon_id).equals(q.s("user_coupon_id"))).findFirst().orElse(null);
            int id = uc == null ? -1 : uc.coupon_codes_id;
            Coupon c = s.coupons.stream().filter(x -> x.coupon_codes_id == id).findFirst().orElse(null);
            if (c == null || sub < c.min_amount) return new R(400, "优惠券不可用", null);
            pay = c.type == 1 ? sub * Double.parseDouble("0." + c.value) : sub - c.value;
        }
        pay = Math.max(0.01, Math.round(pay * 100) / 100.0);
        Order o = new Order();
        o.user_appointment_id = s.orders.stream().mapToInt(x -> x.user_appointment_id).max().orElse(0) + 1;
        o.order_number = "YS" + LocalDateTime.now(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern("yyyyMMdd"))
                + String.format("%06d", o.user_appointment_id);
        o.customer = me.uid;
        o.provider = of.uid;
        o.appointment_user_id = of.appointment_user_id;
        o.start_time = q.s("date_time");
        o.duration = q.s("appointment_duration");
        o.hours = (int) Math.ceil(h);
        o.address_name = String.valueOf(a.get("address_name"));
        o.detailed_address = String.valueOf(a.get("detailed_address"));
        o.longitude = String.valueOf(a.get("longitude"));
        o.latitude = String.valueOf(a.get("latitude"));
        o.distance = String.valueOf((int) d);
        o.distance_price = money(fare(d));
        o.fee = of.appointment_fee;
        o.price = money(pay);
        o.discount = money(sub - pay);
        o.user_coupon_id = uc == null ? 0 : uc.user_coupon_id;
        o.remarks = q.s("remarks");
        o.created = Store.now();
        o.end_time = o.created + PAY_MINUTES * 60;
        o.progress.add(new long[] {0, o.created});
        s.orders.add(o);
        return ok(m("order_number", o.order_number, "price", o.price, "appointment_type", type(o).appointment_type,
                "end_time", o.end_time));
    }

    /** The round-trip fare: 10 yuan for each started 5 km, at least 10. */
    static int fare(double metres) { return 10 * (int) Math.max(1, Math.ceil(metres / 5000)); }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    Offering offering(Req q) {
        return s.offerings.stream().filter(o -> String.valueOf(o.appointment_user_id).equals(q.s("appointment_user_id")))
                .findFirst().orElseThrow(() -> new Fail(400, "该约会已下架"));
    }

    AppointmentType type(int id) { return s.appointmentTypes.stream().filter(t -> t.appointment_id == id).findFirst().get(); }

    AppointmentType type(Order o) {
        return type(s.offerings.stream().filter(x -> x.appointment_user_id == o.appointment_user_id).findFirst().get().appointment_id);
    }

    Order order(String n) { return s.orders.stream().filter(o -> n.equals(o.order_number)).findFirst().orElse(null); }

    /** The caller's order still awaiting payment within its time. */
    Order unpaid(Req q) {
        Order o = order(q.s("order_number"));
        if (o == null || o.customer != e.me(q).uid || o.status != 0) throw new Fail(400, "订单不存在或已失效");
        if (o.end_time < Store.now()) throw new Fail(400, "订单已超时，请重新下单");
        return o;
    }

    /** Orders that hold the provider's time: paid and not yet over, or unpaid within the time to pay. */
    static boolean busy(Order o) {
        return o.status == 1 || (o.status >= 4 && o.status <= 7) || (o.status == 0 && o.end_time >= Store.now());
    }

    static long start(String at) {
        try {
            return LocalDateTime.parse(at, AT).toEpochSecond(ZoneOffset.ofHours(8));
        } catch (DateTimeParseException x) {
            throw new Fail(400, "请选择约会时间");
        }
    }

    static long end(Order o) {
        return start(o.start_time) + (long) (3600 * Double.parseDouble(o.duration == null ? "" + o.hours : o.duration));
    }

    static double hours(String h) {
        try {
            double v = Double.parseDouble(h);
            if (v > 0) return v;
        } catch (NumberFormatException x) { /* answered below */ }
        throw new Fail(400, "请选择约会时长");
    }

    /** Fails unless the provider is free for the whole time asked, and the time is still ahead. */
    void free(int provider, long at, double h) {
        if (at <= Store.now()) throw new Fail(400, "约会时间已过，请重新选择");
        long to = at + (long) (h * 3600);
        if (s.orders.stream().anyMatch(o -> o.provider == provider && busy(o) && start(o.start_time) < to && at < end(o)))
            throw new Fail(400, "该时间段已被预约，请重新选择");
    }
}

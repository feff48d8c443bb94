/** The backend replacement's endpoints of booked orders: the customer's and the provider's lists, each step of an order, reviews of providers. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.Fail;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.AppointmentType;
import com.wellaza.yuesha.server.Store.Comment;
import com.wellaza.yuesha.server.Store.Offering;
import com.wellaza.yuesha.server.Store.Order;
import com.wellaza.yuesha.server.Store.User;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

final class OrderListEndpoints {
    /** The platform's share of the date fee (hours × fee); the provider earns the rest of what was paid. */
    static final double PLATFORM_SHARE = 0.2;
    static final Map<Integer, String> STEPS = Map.of(0, "订单已提交", 1, "客户已付款", 4, "已接受邀约", 5, "已出发前往约会地点",
            6, "已到达约会地点", 7, "约会开始", 8, "服务时间结束", 9, "约会已完成", 10, "客户已取消约会");
    static final Set<Integer> DELETABLE = Set.of(2, 3, 9, 10), CANCELLABLE = Set.of(0, 1, 4, 5);

    final Endpoints e;
    final Store s;

    OrderListEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Userordercontroller/getUserOrderList", q -> { int uid = e.me(q).uid;
            return page(q, mine(o -> o.customer == uid && !o.customerDeleted, q.i("type", 1)), this::customerView); });
        e.on("Userordercontroller/getUserAppointmentOrderInfo", q -> {
            Order o = s.orders.stream().filter(x -> x.order_number.equals(q.s("order_number")) && x.customer == e.me(q).uid)
                    .findFirst().orElseThrow(() -> new Fail(400, "订单不存在"));
            return ok(customerView(step(o)));
        });
        e.on("Userordercontroller/updUserCancellationOrder", q -> {
            Order o = order(q, true);
            if (!CANCELLABLE.contains(o.status)) return new R(300, "订单当前不可取消", null);
            move(o, 10, o.provider);
            return new R(200, "取消成功", null);
        });
        e.on("Userordercontroller/delAppointmentOrder", q -> {
            Order o = s.orders.stream().filter(x -> x.order_number.equals(q.s("order_number")) && x.customer == e.me(q).uid)
                    .findFirst().orElseThrow(() -> new Fail(400, "订单不存在"));
            if (!DELETABLE.contains(step(o).status)) return new R(300, "订单当前不可删除", null);
            o.customerDeleted = true;
            return new R(200, "删除成功", null);
        });
        e.on("Settledcontroller/getSettledList", q -> { int uid = e.me(q).uid;
            return page(q, mine(o -> o.provider == uid && !o.providerDeleted, q.i("type", 1)), this::providerView); });
        e.on("Settledcontroller/getSettledDetails", q -> {
            Order o = order(q, false);
            Map<String, Object> v = providerView(o);
            v.putAll(m("id", o.customer, "appointment_fee", o.fee, "discount", o.discount, "service_price", money(service(o)),
                    "province", "", "city", "", "remarks", o.remarks, "pay_type", o.pay_type, "create_time", o.created,
                    "update_time", o.progress.isEmpty() ? o.created : o.progress.get(o.progress.size() - 1)[1]));
            return ok(v);
        });
        e.on("Settledcontroller/settledOrderReceiving", q -> {
            Order o = order(q, false);
            if (o.status != 1 || q.i("status", 0) != 4) return new R(300, "订单状态已变化，请刷新后重试", null);
            move(o, 4, o.customer);
            return new R(200, "接单成功", null);
        });
        e.on("Settledcontroller/updAppointmentStatus", q -> {
            if (q.i("type", 0) == 2) {
                Order o = order(q, true);
                if (o.status != 8 && o.status != 9 || o.confirm == 9) return new R(300, "订单当前不可确认完成", null);
                o.confirm = 9;
                if (o.status == 8) move(o, 9, o.provider);
                return new R(200, "确认成功", null);
            }
            Order o = order(q, false);
            int to = q.i("status", 0), from = to == 9 ? 8 : to - 1;
            if (to < 5 || to > 6 && to != 9 || o.status != from) return new R(300, "订单状态已变化，请刷新后重试", null);
            move(o, to, o.customer);
            return new R(200, "操作成功", null);
        });
        e.on("Settledcontroller/delSetterAppointmentList", q -> {
            Order o = order(q, false);
            if (!DELETABLE.contains(o.status)) return new R(300, "订单当前不可删除", null);
            o.providerDeleted = true;
            return new R(200, "删除成功", null);
        });
        e.on("Settledcontroller/getProgressRecordList", q -> ok(order(q, false).progress.stream()
                .map(p -> m("title_name", STEPS.get((int) p[0]), "create_time", p[1])).collect(Collectors.toList())));
        e.on("Usercommentcontroller/addComment", this::addComment);
        e.on("Usercommentcontroller/getAllUserComment", q -> { int setter = q.i("setter_id", 0);
            return page(q, s.comments.stream().filter(c -> c.setter == setter).sorted(Comparator.comparingLong((Comment c) -> -c.create_time)),
                    c -> { User u = s.user(String.valueOf(c.uid));
                        return m("comment_id", c.comment_id, "nickname", c.anonymous == 1 ? "匿名用户" : u.nickname,
                                "avatar", c.anonymous == 1 ? "" : u.avatar, "anonymous", c.anonymous, "stars", c.stars,
                                "content", c.content, "comment_img", c.images, "create_time", c.create_time); }); });
        e.on("Usercommentcontroller/reportUserComment", q -> {
            int id = q.i("comment_id", 0), uid = e.me(q).uid;
            if (s.comments.stream().noneMatch(c -> c.comment_id == id)) return new R(400, "评价不存在", null);
            if (s.reports.stream().anyMatch(r -> Integer.valueOf(uid).equals(r.get("reporter")) && Integer.valueOf(id).equals(r.get("comment_id"))))
                return new R(201, "您已举报过该评价，请等待平台处理", null);
            s.reports.add(m("reporter", uid, "comment_id", id, "time", Store.now()));
            return new R(200, "举报成功，平台将尽快处理", null);
        });
    }

    /** The caller's own order by user_appointment_id: as its customer, or as its provider. */
    Order order(Req q, boolean customer) {
        int uid = e.me(q).uid, id = q.i("user_appointment_id", 0);
        return step(s.orders.stream().filter(o -> o.user_appointment_id == id && (customer ? o.customer : o.provider) == uid)
                .findFirst().orElseThrow(() -> new Fail(400, "订单不存在")));
    }

    /** Orders of a list tab (1 all, 2 unpaid, 3 awaiting acceptance, 4 to serve, 5 done), newest first. */
    Stream<Order> mine(Predicate<Order> whose, int type) {
        return s.orders.stream().filter(whose).map(this::step).filter(o -> type == 1 || type == 2 && o.status == 0 || type == 3 && o.status == 1
                || type == 4 && o.status >= 4 && o.status <= 8 || type == 5 && o.status == 9)
                .sorted(Comparator.comparingLong((Order o) -> -o.created));
    }

    /** Moves an order to a status, records the step and tells the other party (Homecontroller/isChange). */
    void move(Order o, int status, int other) {
        o.status = status;
        o.progress.add(new long[] {status, Store.now()});
        s.orderChanged.add(other);
    }

    /** An arrived provider's date starts at its start time (7) and its service time ends after the booked hours (8). */
    Order step(Order o) {
        long start = start(o);
        if (o.status == 6 && Store.now() >= start) move(o, 7, o.customer);
        if (o.status == 7 && Store.now() >= start + o.hours * 3600L) move(o, 8, o.customer);
        return o;
    }

    static long start(Order o) {
        return LocalDateTime.parse(o.start_time, DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")).atZone(ZoneId.systemDefault()).toEpochSecond();
    }

    double service(Order o) { return o.hours * Double.parseDouble(o.fee) * PLATFORM_SHARE; }

    static String money(double v) { return String.format("%.2f", v); }

    Map<String, Object> common(Order o, User other) {
        Offering f = s.offerings.stream().filter(x -> x.appointment_user_id == o.appointment_user_id).findFirst().orElse(null);
        AppointmentType t = f == null ? null : s.appointmentTypes.stream().filter(x -> x.appointment_id == f.appointment_id).findFirst().orElse(null);
        return m("user_appointment_id", o.user_appointment_id, "order_number", o.order_number, "status", o.status,
                "user_id", other.uid, "nickname", other.nickname, "avatar", other.avatar, "price", o.price,
                "distance_price", o.distance_price, "appointment_type", t == null ? "" : t.appointment_type,
                "appointment_img", t == null ? "" : t.appointment_img, "appointment_duration", String.valueOf(o.hours),
                "appointment_start_time", start(o), "address_name", o.address_name, "detailed_address", o.detailed_address,
                "home_number", "");
    }

    Map<String, Object> customerView(Order o) {
        Map<String, Object> v = common(o, s.user(String.valueOf(o.provider)));
        v.putAll(m("user_appointment_order_id", o.user_appointment_id, "confirm", o.confirm, "comment_status", o.comment_status,
                "province", "", "city", "", "latitude", o.latitude, "longitude", o.longitude));
        return v;
    }

    Map<String, Object> providerView(Order o) {
        User c = s.user(String.valueOf(o.customer));
        Map<String, Object> v = common(o, c);
        v.putAll(m("phone", c.phone, "profit", money(Double.parseDouble(o.price) - service(o)), "appointment_price", o.fee,
                "latitude", o.latitude, "longitude", o.longitude));
        return v;
    }

    static <T> R page(Req q, Stream<T> all, java.util.function.Function<T, Map<String, Object>> view) {
        List<Object> l = all.skip((q.i("page", 1) - 1) * 10L).limit(10).map(view).collect(Collectors.toList());
        return l.isEmpty() ? new R(400, "暂无数据", null) : ok(l);
    }

    /** A review of a confirmed date: the first one sets comment_status 1, the follow-up 2. */
    R addComment(Req q) {
        Order o = order(q, true);
        int stars = q.i("stars", 0);
        if (o.confirm != 9 || o.comment_status >= 2) return new R(300, "该订单当前不可评价", null);
        if (stars < 1 || stars > 5) return new R(300, "请对约会满意度进行评分", null);
        if (q.s("content").isEmpty()) return new R(300, "请写一下你的感受吧！", null);
        Comment c = new Comment();
        c.comment_id = s.comments.stream().mapToInt(x -> x.comment_id).max().orElse(0) + 1;
        c.setter = o.provider;
        c.uid = o.customer;
        c.user_appointment_id = o.user_appointment_id;
        c.stars = stars;
        c.anonymous = q.i("anonymous", 0) == 1 ? 1 : 0;
        c.content = q.s("content");
        c.images = IntStream.range(0, 6).mapToObj(i -> e.upload(q, "file" + i)).filter(u -> u != null).collect(Collectors.toList());
        c.create_time = Store.now();
        s.comments.add(c);
        o.comment_status++;
        return new R(200, "评价成功", null);
    }
}

/** The backend replacement's endpoints of the main screen: goddess / post-00 lists, VIP gate and unpaid VIP orders, city-opening requests. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.User;
import java.util.ArrayList;
import java.util.List;

final class HomeEndpoints {
    HomeEndpoints(Endpoints e) {
        Store s = e.s;
        e.on("Homecontroller/getGoddessList", q -> e.list(q, 4));
        e.on("Homecontroller/getZeroList", q -> e.list(q, 5));
        e.on("Vipcontroller/myInfo", q -> { User u = e.me(q);
            return ok(m("id", u.uid, "nickname", u.nickname, "avatar", u.avatar, "is_vip", u.member() ? 1 : 0,
                    "vip_level", u.member() ? u.vip_level : "", "end_time", u.member() ? String.valueOf(u.member_until) : "")); });
        e.on("Vipcontroller/getVipAndBenefit", q -> {
            List<Object> out = new ArrayList<>(), benefits = new ArrayList<>();
            for (JsonElement p : s.privileges) { JsonObject o = p.getAsJsonObject();
                benefits.add(m("name", o.get("vip_bership_privileges_name").getAsString(), "content",
                        o.get("vip_bership_privileges_introduction").getAsString(), "logo", o.get("banner").getAsString())); }
            for (Store.Vip v : s.vips) { int price = (int) Double.parseDouble(v.vip_price);
                out.add(m("id", v.vid, "vip_name", v.vip_name, "vip_price", price, "vip_price_month", price * 30 / v.days,
                        "name_month", "元/月", "days", v.days, "discount", "", "is_hot", v.vid == 2 ? 1 : 0, "logo", "",
                        "ios_id", v.ios_id, "benefits", benefits)); }
            return ok(out); });
        e.on("Membercontroller/addMemberOrder", q -> {
            int uid = e.me(q).uid, vid = q.i("vid", 0);
            if (s.vips.stream().noneMatch(v -> v.vid == vid)) return new R(400, "请选择会员套餐", null);
            String n = "VIP" + System.currentTimeMillis() + uid;
            s.vipOrders.put(n, new int[] {uid, vid, 0});
            return ok(n); });
        e.on("Membercontroller/OpenMemberPay", q -> {
            String n = q.s("order_number");
            int[] o = s.vipOrders.get(n);
            if (o == null || o[2] != 0) return new R(400, "订单不存在", null);
            return ok(m("appid", "wx-app", "partnerid", "mch", "prepayid", "prepay-" + n, "package", "Sign=WXPay",
                    "noncestr", Store.token(), "timestamp", String.valueOf(Store.now()), "sign", Store.token(),
                    "out_trade_no", n, "orderString", "out_trade_no=" + n, "ordernum", n)); });
        java.util.function.Function<BackendServer.Req, R> cancel = q -> {
            int[] o = s.vipOrders.get(q.s("order_number"));
            if (o != null && o[2] == 0) o[2] = 2;
            return ok(null); };
        e.on("BeanOrdercontroller/cancelVipOrder", cancel);
        e.on("Membercontroller/cancelVipOrder", cancel);
        e.on("usercontroller/addUrbanOpening", q -> s.cityRequests.add(q.s("uid") + "/" + q.s("city"))
                ? new R(200, "平台已收到提醒，我们会尽快开通该城市", null) : new R(201, "您已提醒过开通该城市", null));
    }
}

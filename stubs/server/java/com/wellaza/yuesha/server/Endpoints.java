/** The backend replacement's endpoints: one method per path, listed in the route table of the constructor. */
package com.wellaza.yuesha.server;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Store.User;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.function.Function;
import java.util.stream.Collectors;

final class Endpoints {
    static class R {
        int code;
        String msg;
        Object data;
        Integer token;
        String status;

        R(int code, String msg, Object data) { this.code = code; this.msg = msg; this.data = data; }
    }

    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    final Store s;
    final Map<String, Function<Req, R>> routes = new HashMap<>();
    final Random rnd = new Random();

    Endpoints(Store s) {
        this.s = s;
        on("Usercontroller/tokenLogin", this::tokenLogin);
        on("Usercontroller/toUpdateUnique", this::toUpdateUnique);
        on("Usercontroller/getMobilePhoneCheckCode", this::getMobilePhoneCheckCode);
        on("Usercontroller/setUserPhone", this::setUserPhone);
        on("Usercontroller/setUserSex", this::setUserSex);
        on("Usercontroller/getUserData", this::getUserData);
        on("Usercontroller/getRandUserNickname", this::getRandUserNickname);
        on("Usercontroller/addUserData", this::addUserData);
        on("Messagecontroller/getCommunicationList", q -> ok("usersig-" + me(q).uid + "-" + Integer.toHexString(me(q).user_token.hashCode())));
        on("Messagecontroller/RefreshUserInfo", q -> ok(me(q).nickname));
        on("usercontroller/updLocation", this::updLocation);
        on("Homecontroller/getAndroidArraignment", q -> s.review_mode ? new R(400, "审核中", null) : ok(null));
        on("Couponcontroller/isSpringFrame", this::isSpringFrame);
        on("Usercontroller/checkUserAvatarCertificationStatus", q -> ok(m("status", me(q).avatar_certification == 1 ? 0 : 1)));
        on("Usercontroller/checkGoddess", this::checkGoddess);
        on("Usercontroller/getusertoken", q -> ok(m("user_token", me(q).user_token)));
        on("Homecontroller/isChange1", this::isChange1);
        on("Homecontroller/isChange", q -> s.orderChanged.remove(me(q).uid) ? new R(201, "订单有变化", 1) : ok(0));
        on("Settledcontroller/getSetterOrderReceiving", this::getSetterOrderReceiving);
        on("Settledcontroller/getResidentAudit", this::getResidentAudit);
        on("Homecontroller/getNewSexUser", q -> list(q, 0));
        on("Homecontroller/getNearbyList", q -> list(q, 1));
        on("Homecontroller/getFemaleNearby", q -> list(q, 1));
        on("Homecontroller/getVipList", q -> list(q, 2));
        on("Homecontroller/getSexNewPeopleList", q -> list(q, 3));
        on("Usercontroller/getUserDataxq", this::getUserDataxq);
        on("Invitationcontroller/isShowInvitation", q -> ok(me(q).inviter == 0 ? 1 : 0));
        on("Membercontroller/getMemberOpeningPage", this::getMemberOpeningPage);
        new SettingsEndpoints(this);
        new RegisterEndpoints(this);
        new HomeEndpoints(this);
        new ProfileEndpoints(this);
        new VipEndpoints(this);
        new MineEndpoints(this);
        new ProviderEndpoints(this);
        new WalletEndpoints(this);
        new OrderListEndpoints(this);
        new OrderEndpoints(this);
        new ChatEndpoints(this);
    }

    void on(String path, Function<Req, R> h) { routes.put(path.toLowerCase(), h); }

    static R ok(Object data) { return new R(200, "成功", data); }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    User me(Req q) { return s.user(q.p.containsKey("user_id") ? q.s("user_id") : q.s("uid")); }

    String upload(Req q, String part) {
        if (!q.files.containsKey(part)) return null;
        String n = "f" + (s.files.size() + 1) + q.s(part).replaceAll(".*(\\.\\w+)$|.*", "$1");
        s.files.put(n, q.files.get(part));
        return q.base + "/files/" + n;
    }

    Map<String, Object> login(User u) {
        return m("uid", u.uid, "nickname", u.nickname, "user_token", u.user_token, "avatar", u.avatar, "sex", u.sex,
                "settled_status", u.settled_status, "phone", u.phone, "usernumber", u.usernumber, "membertime", u.member_until,
                "is_member", u.member() ? 1 : 0, "avatar_certification", u.avatar_certification);
    }

    R tokenLogin(Req q) {
        User u = s.find(null, q.s("user_token"));
        return u == null ? new R(400, "登录已失效，请重新登录", null) : ok(login(u));
    }

    R toUpdateUnique(Req q) {
        me(q).phoneunique = q.s("phoneunique");
        return ok(null);
    }

    R getMobilePhoneCheckCode(Req q) {
        String phone = q.s("phone"), code = String.valueOf(100000 + rnd.nextInt(900000));
        if (!phone.matches("1\\d{10}")) return new R(400, "请输入正确的手机号", null);
        s.codes.put(phone, code);
        System.out.println("[sms] " + phone + " type " + q.s("type") + " code " + code);
        return ok(null);
    }

    R setUserPhone(Req q) {
        String phone = q.s("phone");
        if (!q.s("check_code").equals(s.codes.get(phone))) return new R(400, "验证码错误", null);
        User u = s.find(phone, null);
        boolean fresh = u == null;
        if (fresh) u = s.newUser(phone);
        if (!q.s("wechat_id").isEmpty()) u.wechat_id = q.s("wechat_id");
        u.user_token = Store.token();
        return new R(fresh ? 201 : 200, fresh ? "注册成功" : "登录成功", login(u));
    }

    R setUserSex(Req q) {
        if (!q.s("sex").matches("[12]")) return new R(400, "请选择性别", null);
        me(q).sex = q.s("sex");
        return ok(null);
    }

    R getUserData(Req q) {
        User u = me(q);
        return ok(m("id", u.uid, "nickname", u.nickname, "avatar", u.avatar, "aimg", u.avatar, "birthday", u.birthday,
                "figure", u.figure, "height", u.height, "weight", u.weight, "occupation", u.occupation,
                "wechat_number", u.wechat_number, "sig", u.sig, "avatar_img", u.photos));
    }

    R getRandUserNickname(Req q) {
        List<String> free = s.nicknames.stream().filter(n -> s.users.stream().noneMatch(u -> n.equals(u.nickname)))
                .collect(Collectors.toList());
        return free.isEmpty() ? new R(400, "暂无可用昵称", null) : ok(free.get(rnd.nextInt(free.size())));
    }

    R addUserData(Req q) {
        User u = me(q);
        int age = q.i("age", 0);
        if (q.s("nickname").isEmpty() || age <= 0) return new R(400, "请填写昵称和年龄", null);
        String url = upload(q, "file");
        u.nickname = q.s("nickname");
        u.birthday = LocalDate.now().minusYears(age).toString();
        if (url != null) u.avatar = url;
        return ok(m("avatar", u.avatar));
    }

    R updLocation(Req q) {
        User u = me(q);
        u.longitude = q.s("longitude");
        u.latitude = q.s("latitude");
        u.city = q.s("city");
        u.province = q.s("province");
        u.gd_id = q.s("gd_id");
        return ok(null);
    }

    R isSpringFrame(Req q) {
        User u = me(q);
        for (Store.Coupon c : s.coupons)
            if (c.popup && u.created > Store.now() - 7 * 86400 && !u.seenCoupons.contains(c.coupon_codes_id))
                return ok(m("id", c.coupon_codes_id, "name", c.name, "value", c.value, "min_amount", String.valueOf(c.min_amount),
                        "type", c.type, "effective_time", c.effective_time));
        return new R(201, "暂无优惠券", null);
    }

    R checkGoddess(Req q) {
        User u = me(q);
        R r = ok(null);
        if (u.is_goddess == 1 && !u.goddessTold) r.status = "1";
        u.goddessTold = u.is_goddess == 1;
        return r;
    }

    R isChange1(Req q) {
        R r = ok(null);
        r.token = q.s("token").equals(me(q).user_token) ? 1 : 2;
        return r;
    }

    R getSetterOrderReceiving(Req q) {
        int uid = me(q).uid;
        int n = (int) s.orders.stream().filter(o -> o.provider == uid && o.status == 1).count();
        return new R(200, String.valueOf(n), n);
    }

    R getResidentAudit(Req q) {
        User u = me(q);
        return new R(u.resident_state, u.resident_state == 203 ? u.reject_reason : "入驻状态", null);
    }

    static double num(String a, String b) {
        try { return Double.parseDouble(a.isEmpty() ? b : a); } catch (NumberFormatException e) { return Double.NaN; }
    }

    static double metres(User u, double lng, double lat) {
        double lng2 = num(u.longitude, ""), lat2 = num(u.latitude, "");
        if (Double.isNaN(lng + lat + lng2 + lat2)) return Double.MAX_VALUE;
        double a = Math.pow(Math.sin(Math.toRadians(lat2 - lat) / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(Math.toRadians(lng2 - lng) / 2), 2);
        return 12742000 * Math.asin(Math.sqrt(a));
    }

    /** mode 0 recommended (members, then newest), 1 nearest, 2 members nearest, any city: 3 newcomers, 4 goddesses, 5 born 2000+. */
    R list(Req q, int mode) {
        User me = me(q);
        String city = q.s("city").isEmpty() ? me.city : q.s("city");
        if (mode < 3 && !s.open(city)) return new R(201, "当前城市暂未开通服务", null);
        double lng = num(q.s("longitude"), me.longitude), lat = num(q.s("latitude"), me.latitude);
        Comparator<User> near = Comparator.comparingDouble(u -> metres(u, lng, lat));
        Comparator<User> order = mode == 0 ? Comparator.comparing((User u) -> !u.member()).thenComparingLong(u -> -u.created)
                : mode == 1 ? near : mode == 2 ? Comparator.comparing((User u) -> u.vip_level).reversed().thenComparing(near)
                : Comparator.comparingLong(u -> -u.created);
        List<Object> out = new ArrayList<>();
        s.users.stream().filter(u -> u != me && u.birthday != null && !u.sex.equals(me.sex) && !u.sex.equals("0")
                        && (mode >= 3 || Store.sameCity(u.city, city)) && (mode != 2 || u.member())
                        && (mode != 4 || u.is_goddess == 1) && (mode != 5 || u.birthday.compareTo("2000") >= 0))
                .sorted(order).skip((q.i("page", 1) - 1) * 10L).limit(10).forEach(u -> {
                    double d = metres(u, lng, lat);
                    out.add(m("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "avatar_img", u.photos,
                            "avatar_count", u.photos.size(), "birthday", u.birthday, "city", u.city,
                            "distance", d == Double.MAX_VALUE ? "" : String.valueOf(Math.round(d)), "longitude", u.longitude,
                            "latitude", u.latitude, "sex", u.sex, "is_member", u.member() ? 1 : 0,
                            "vip_level", u.member() ? u.vip_level : "", "is_goddess", u.is_goddess,
                            "avatar_certification", u.avatar_certification, "identity_authentication", u.identity_authentication));
                });
        return out.isEmpty() ? new R(400, "暂无更多数据", null) : ok(out);
    }

    R getUserDataxq(Req q) {
        User u = me(q);
        return ok(m("avatar", u.avatar, "nickname", u.nickname, "settled_status", u.settled_status,
                "follower", count(s.follows, 0, u.uid), "fans", count(s.follows, 1, u.uid),
                "footprint", count(s.visits, 0, u.uid), "visitor", count(s.visits, 1, u.uid)));
    }

    static long count(List<int[]> pairs, int side, int uid) { return pairs.stream().filter(p -> p[side] == uid).count(); }

    R getMemberOpeningPage(Req q) {
        User u = me(q);
        List<Object> plans = new ArrayList<>();
        for (Store.Vip v : s.vips)
            plans.add(m("vid", v.vid, "vip_name", v.vip_name, "vip_price", v.vip_price, "days", v.days, "ios_id", v.ios_id,
                    "day_price", String.format(Locale.ROOT, "%.2f", Double.parseDouble(v.vip_price) / v.days)));
        return ok(m("membership_package", plans, "membership_privileges", s.privileges, "userinfo", m("avatar", u.avatar,
                "nickname", u.nickname, "is_member", u.member() ? 1 : 0, "vip_level", u.member() ? u.vip_level : "",
                "membertime", u.member_until)));
    }
}

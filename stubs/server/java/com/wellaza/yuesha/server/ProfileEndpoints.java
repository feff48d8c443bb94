/** The backend replacement's profile and social endpoints: a user's profile, follows, invisibility, WeChat copies, visitors, footprints, reports. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.User;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

final class ProfileEndpoints {
    static final int COPY_LIMIT = 3;
    final Endpoints e;
    final Store s;

    ProfileEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Usercontroller/getUserInfoxx", this::getUserInfoxx);
        e.on("Membercontroller/addVipUserCopyRecord", this::addVipUserCopyRecord);
        e.on("Usercontroller/addFollow", this::addFollow);
        e.on("usercontroller/getUserFollowList", q -> people(q, 0));
        e.on("usercontroller/getUserFansList", q -> people(q, 1));
        e.on("Invisiblecontroller/addInvisibleSet", q -> invisible(q, true));
        e.on("Invisiblecontroller/cancelInvisibleSet", q -> invisible(q, false));
        e.on("Usercontroller/SelectMember", q -> visits(q, 1));
        e.on("usercontroller/getBrowseRecordsList", q -> visits(q, 0));
        e.on("usercontroller/delEmptyUserBrowseRecords", q -> { int me = e.me(q).uid; s.visits.removeIf(v -> v[0] == me); return ok(null); });
        e.on("usercontroller/addReport", this::addReport);
    }

    static boolean has(List<int[]> pairs, int a, int b) { return pairs.stream().anyMatch(p -> p[0] == a && p[1] == b); }

    static String str(String v) { return v == null ? "" : v; }

    /** The page's pairs whose side-th member is uid, newest first. */
    static List<int[]> page(Req q, List<int[]> pairs, int side, int uid) {
        List<int[]> l = pairs.stream().filter(p -> p[side] == uid).collect(Collectors.toList());
        Collections.reverse(l);
        return l.stream().skip((q.i("page", 1) - 1) * 10L).limit(10).collect(Collectors.toList());
    }

    R getUserInfoxx(Req q) {
        User me = e.me(q), u = s.user(q.s("uid"));
        if (me != u) {
            s.visits.removeIf(v -> v[0] == me.uid && v[1] == u.uid);
            s.visits.add(new int[] {me.uid, u.uid, (int) Store.now()});
        }
        return ok(m("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "avatar_img", u.photos, "birthday", u.birthday,
                "city", u.city, "figure", str(u.figure), "height", str(u.height), "weight", str(u.weight), "occupation", str(u.occupation),
                "sig", str(u.sig), "wechat_number", u.wechat_number, "phone", u.phone, "full_name", u.full_name,
                "id_number", str(u.id_number).replaceAll("^(\\d{3})\\d+(\\w{4})$", "$1***********$2"),
                "follower", has(s.follows, me.uid, u.uid) ? 1 : 0, "is_invisible", has(s.invisible, me.uid, u.uid) ? 1 : 0,
                "is_member", u.member() ? 1 : 0, "settled_status", u.settled_status, "avatar_certification", u.avatar_certification,
                "identity_authentication", String.valueOf(u.identity_authentication), "latitude", u.latitude, "longitude", u.longitude,
                "appointment_type", s.offerings.stream().filter(o -> o.uid == u.uid && o.state == 2).map(o -> {
                    Store.AppointmentType t = s.appointmentTypes.stream().filter(a -> a.appointment_id == o.appointment_id).findFirst().get();
                    return m("appointment_user_id", o.appointment_user_id, "appointment_type", t.appointment_type, "appointment_img",
                            t.appointment_img, "appointment_fee", o.appointment_fee, "company", t.company, "order_quantity", o.order_quantity);
                }).collect(Collectors.toList())));
    }

    R addVipUserCopyRecord(Req q) {
        User me = e.me(q), u = s.user(q.s("fz_id"));
        if (!me.member()) return new R(400, "请先开通会员", null);
        int day = (int) LocalDate.now().toEpochDay();
        if (!s.copies.stream().anyMatch(c -> c[0] == me.uid && c[1] == u.uid && c[2] == day)) {
            if (s.copies.stream().filter(c -> c[0] == me.uid && c[2] == day).count() >= COPY_LIMIT) return new R(201, "今日添加微信次数已用完", null);
            s.copies.add(new int[] {me.uid, u.uid, day});
        }
        return ok(u.wechat_number);
    }

    R addFollow(Req q) {
        User me = e.me(q), u = s.user(q.s("uid"));
        boolean on = has(s.follows, me.uid, u.uid);
        if (q.s("type").equals("1")) {
            if (me == u || on) return new R(400, on ? "已关注该用户" : "不能关注自己", null);
            s.follows.add(new int[] {me.uid, u.uid});
            return new R(200, "关注成功", null);
        }
        if (!on) return new R(400, "未关注该用户", null);
        s.follows.removeIf(p -> p[0] == me.uid && p[1] == u.uid);
        return new R(200, "已取消关注", null);
    }

    /** side 0: whom I follow (is_follower: they follow me back); 1: my fans (is_follower: I follow them). */
    R people(Req q, int side) {
        int me = e.me(q).uid;
        List<Object> out = new ArrayList<>();
        for (int[] p : page(q, s.follows, side, me)) {
            User u = s.user(String.valueOf(p[1 - side]));
            out.add(m("uid", u.uid, "avatar", u.avatar, "nickname", u.nickname,
                    "is_follower", (side == 0 ? has(s.follows, u.uid, me) : has(s.follows, me, u.uid)) ? 1 : 0,
                    "latitude", u.latitude.isEmpty() ? null : u.latitude, "longitude", u.longitude.isEmpty() ? null : u.longitude));
        }
        return out.isEmpty() ? new R(400, "暂无数据", null) : ok(out);
    }

    R invisible(Req q, boolean add) {
        User me = e.me(q);
        int other = s.user(q.s("other_id")).uid;
        if (add && !me.member()) return new R(201, "需会员特权", null);
        s.invisible.removeIf(p -> p[0] == me.uid && p[1] == other);
        if (add) s.invisible.add(new int[] {me.uid, other});
        return ok(null);
    }

    /** side 0: my footprints (is_invisible: I am invisible to them); 1: my visitors (is_invisible: they are invisible to me),
     *  the first page only and code 201 for a non-member. */
    R visits(Req q, int side) {
        User me = e.me(q);
        List<Object> out = new ArrayList<>();
        for (int[] v : page(q, s.visits, side, me.uid)) {
            User u = s.user(String.valueOf(v[1 - side]));
            out.add(m("oid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "create_time", v.length > 2 ? v[2] : 0,
                    "is_invisible", (side == 0 ? has(s.invisible, me.uid, u.uid) : has(s.invisible, u.uid, me.uid)) ? 1 : 0));
        }
        if (out.isEmpty()) return new R(400, side == 0 ? "暂无浏览足迹" : "暂无访客", null);
        return side == 1 && !me.member() ? new R(201, "开通会员查看全部访客", q.i("page", 1) == 1 ? out : null) : ok(out);
    }

    R addReport(Req q) {
        User me = e.me(q), u = s.user(q.s("report_user_id"));
        if (q.s("reason").isEmpty() || me == u) return new R(400, me == u ? "不能举报自己" : "请选择举报原因", null);
        s.reports.add(m("reporter", me.uid, "report_user_id", u.uid, "reason", q.s("reason"), "content", q.s("content"),
                "create_time", Store.now()));
        return new R(200, "举报成功", null);
    }
}

/** The backend replacement's endpoints of the personal centre: my profile and album, avatar changes, invitations and rewards. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.Photo;
import com.wellaza.yuesha.server.Store.Reward;
import com.wellaza.yuesha.server.Store.User;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

final class MineEndpoints {
    static final int AVATAR_CHANGES = 3;
    static final String[] REWARDS = {"", "", "邀请奖励", "好友下单奖励", "好友接单奖励", "入驻奖励"};

    /** An answer with the extra top-level fields some list beans read. */
    static final class RL extends R {
        Object list, count, sumprice;

        RL(Object data) { super(200, "成功", data); }
    }

    final Endpoints e;
    final Store s;

    MineEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Usercontroller/getUserHome", this::home);
        e.on("Usercontroller/getUserHome1", this::home);
        e.on("Usercontroller/isUpdAvatar", q -> changes(e.me(q)) >= AVATAR_CHANGES
                ? new R(0, "当月头像更换次数超过限制", null) : ok(null));
        e.on("Usercontroller/updUserAvatar", q -> {
            String url = e.upload(q, q.files.containsKey("file") ? "file" : "file0");
            if (url == null) return new R(400, "请上传头像", null);
            User u = e.me(q);
            if (changes(u) >= AVATAR_CHANGES) return new R(0, "当月头像更换次数超过限制", null);
            u.avatar = url;
            u.avatar_changes++;
            return new R(200, "上传成功", url);
        });
        Function<Req, R> certified = e.routes.get("settledcontroller/upduseravatar");
        e.on("Settledcontroller/updUserAvatar", q -> {
            R r = certified.apply(q);
            if (r.code == 200) { User u = e.me(q); changes(u); u.avatar_changes++; }
            return r;
        });
        e.on("Usercontroller/updUserAlbum", q -> {
            User u = e.me(q);
            if (u.sex.equals("2") && u.photos.size() <= 3) return new R(400, "相册至少需要有三张图片", null);
            if (!u.photos.removeIf(p -> String.valueOf(p.id).equals(q.s("albums_id")))) return new R(400, "照片不存在", null);
            if (!u.photos.isEmpty() && u.photos.stream().noneMatch(p -> p.whether_i == 1)) u.photos.get(0).whether_i = 1;
            return new R(200, "删除成功", null);
        });
        e.on("Invitationcontroller/getisInvitation", q -> {
            User u = e.me(q);
            return u.inviter == 0 ? new R(400, "暂未绑定邀请人", null) : ok(m("bd_id", u.inviter, "nickname", s.user("" + u.inviter).nickname));
        });
        e.on("Invitationcontroller/bindingYzInvitation", q -> {
            User u = s.user(q.s("uid")), by = s.users.stream().filter(x -> x.usernumber.equals(q.s("invitation_code"))).findFirst().orElse(null);
            if (by == null) return new R(400, "邀请码不存在，请重新输入", null);
            if (by == u) return new R(400, "不能填写自己的邀请码", null);
            if (u.inviter != 0) return new R(400, "您已绑定过邀请人", null);
            return ok(m("user_id", by.uid, "nickname", by.nickname, "avatar", by.avatar));
        });
        e.on("Invitationcontroller/bindingInvitation", q -> {
            User u = s.user(q.s("uid")), by = s.user(q.s("user_id"));
            if (u.inviter != 0) return new R(201, "您已绑定过邀请人", null);
            if (by == u) return new R(400, "不能填写自己的邀请码", null);
            u.inviter = by.uid;
            u.invited_at = Store.now();
            return new R(200, "绑定成功", null);
        });
        e.on("Invitationcontroller/addInvitation", q -> {
            User u = e.me(q);
            RL r = new RL(m("invitation_code", u.usernumber, "invitation_amount", sum(rewards(u.uid)),
                    "invitees_number", String.valueOf(invitees(u.uid).size())));
            r.list = s.users.stream().filter(x -> !rewards(x.uid).isEmpty())
                    .sorted(Comparator.comparingDouble(x -> -Double.parseDouble(sum(rewards(x.uid))))).limit(10)
                    .map(x -> m("avatar", x.avatar, "phone", x.phone.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"),
                            "invitation_amount", sum(rewards(x.uid)))).collect(Collectors.toList());
            return r;
        });
        e.on("Invitationcontroller/getRandList", q -> {
            if (s.rewards.isEmpty()) return new R(400, "暂无数据", null);
            Reward w = s.rewards.get(e.rnd.nextInt(s.rewards.size()));
            User u = s.user("" + w.uid);
            return ok(m("avatar", u.avatar, "nickname", u.nickname, "type", "获得" + REWARDS[w.type] + w.price + "元"));
        });
        e.on("Invitationcontroller/getUserInvitationList", q -> {
            List<User> all = invitees(e.me(q).uid);
            List<Object> page = all.stream().sorted(Comparator.comparingLong(x -> -x.invited_at)).skip((q.i("page", 1) - 1) * 10L)
                    .limit(10).map(x -> m("avatar", x.avatar, "nickname", x.nickname, "sex", x.sex, "regdate", x.invited_at))
                    .collect(Collectors.toList());
            if (page.isEmpty()) return new R(400, "暂无邀请记录", null);
            RL r = new RL(page);
            r.count = String.valueOf(all.size());
            return r;
        });
        e.on("Invitationcontroller/getUserInvitationDetailList", this::details);
        e.on("usercontroller/getUserAddress", q -> { int uid = e.me(q).uid;
            List<Object> out = s.addresses.stream().filter(a -> a.get("uid").equals(uid)).collect(Collectors.toList());
            return out.isEmpty() ? new R(400, "暂无地址", null) : ok(out); });
        e.on("usercontroller/addUserAddress", q -> address(q, new java.util.LinkedHashMap<>()));
        e.on("usercontroller/updUserAddress", q -> {
            Map<String, Object> a = s.addresses.stream()   // the delete call sends only useraddress_id and status
                    .filter(x -> String.valueOf(x.get("useraddress_id")).equals(q.s("useraddress_id"))).findFirst().orElse(null);
            if (a == null) return new R(400, "地址不存在", null);
            if (q.p.containsKey("status")) { s.addresses.remove(a); return new R(200, "删除成功", null); }
            return address(q, a);
        });
    }

    static final String[] ADDRESS = {"full_name", "sex", "phone", "province", "city", "address_name", "detailed_address",
            "home_number", "longitude", "latitude", "address_type_code"};

    R address(Req q, Map<String, Object> a) {
        if (q.s("address_name").isEmpty() || q.s("full_name").isEmpty() || !q.s("phone").matches("1\\d{10}"))
            return new R(400, "请填写完整的地址信息", null);
        for (String k : ADDRESS) a.put(k, k.equals("sex") ? q.i(k, 0) : q.s(k));
        if (a.containsKey("uid")) return new R(200, "修改成功", null);
        a.put("uid", e.me(q).uid);
        a.put("useraddress_id", s.addresses.stream().mapToInt(x -> (int) x.get("useraddress_id")).max().orElse(0) + 1);
        s.addresses.add(a);
        return new R(200, "添加成功", null);
    }

    int changes(User u) {
        String month = YearMonth.now().toString();
        if (!month.equals(u.avatar_month)) { u.avatar_month = month; u.avatar_changes = 0; }
        return u.avatar_changes;
    }

    List<User> invitees(int uid) { return s.users.stream().filter(x -> x.inviter == uid).collect(Collectors.toList()); }

    List<Reward> rewards(int uid) { return s.rewards.stream().filter(w -> w.uid == uid).collect(Collectors.toList()); }

    static String sum(List<Reward> ws) {
        return String.format(Locale.ROOT, "%.2f", ws.stream().mapToDouble(w -> Double.parseDouble(w.price)).sum());
    }

    static String day(long t, String pattern) {
        return Instant.ofEpochSecond(t).atOffset(ZoneOffset.ofHours(8)).format(DateTimeFormatter.ofPattern(pattern));
    }

    R details(Req q) {
        List<Reward> all = rewards(e.me(q).uid);
        int type = q.i("type", 1);
        String today = day(Store.now(), "yyyy-MM-dd");
        List<Object> page = all.stream().filter(w -> (type == 1 || w.type == type) && day(w.time, "yyyy-MM").equals(q.s("month_date")))
                .sorted(Comparator.comparingLong(w -> -w.time)).skip((q.i("page", 1) - 1) * 10L).limit(10)
                .map(w -> { User f = s.user("" + w.from);
                    return m("amount_type", "+", "avatar", f.avatar, "nickname", f.nickname, "price", w.price, "status", 1,
                            "title", REWARDS[w.type], "type", 4, "update_time", w.time); })
                .collect(Collectors.toList());
        if (page.isEmpty()) return new R(400, "暂无收益记录", null);
        RL r = new RL(page);
        r.sumprice = sum(all);
        r.count = List.of(m("countid", sum(all), "dayprice",
                sum(all.stream().filter(w -> day(w.time, "yyyy-MM-dd").equals(today)).collect(Collectors.toList()))));
        return r;
    }

    static String nz(String v) { return v == null ? "" : v; }

    R home(Req q) {
        User u = e.me(q);
        List<Object> album = new ArrayList<>();
        for (Photo p : u.photos) album.add(m("albums_id", p.id, "avatar_img", p.avatar_img, "whether_i", p.whether_i, "status", p.status));
        return ok(m("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "avatar_img", album, "birthday", nz(u.birthday),
                "calbums_status", u.photos.stream().anyMatch(p -> p.status == 2) ? 2 : 1, "city", u.city, "figure", nz(u.figure),
                "height", nz(u.height), "weight", nz(u.weight), "occupation", nz(u.occupation), "phone", nz(u.phone),
                "wechat_number", nz(u.wechat_number), "sig", nz(u.sig), "sigStatus", 2, "approveornot", 0,
                "identity_authentication", String.valueOf(u.identity_authentication), "avatar_certification", u.avatar_certification,
                "settled_status", u.settled_status, "full_name", nz(u.full_name), "id_number", nz(u.id_number),
                "longitude", u.longitude, "latitude", u.latitude, "follower", Endpoints.count(s.follows, 0, u.uid),
                "is_invisible", 0, "appointment_type", List.of()));
    }
}

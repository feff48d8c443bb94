/** The backend replacement's registration and certification endpoints: profile details, album, avatar / real-name verification, WeChat binding. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.Photo;
import com.wellaza.yuesha.server.Store.User;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

final class RegisterEndpoints {
    static final int DAILY_VERIFICATIONS = 3;
    final Endpoints e;

    RegisterEndpoints(Endpoints e) {
        this.e = e;
        e.on("Settledcontroller/getAppFigureList", q -> ok(e.s.figures));
        e.on("Settledcontroller/getAppIndustryList", q -> ok(e.s.industries));
        e.on("Usercontroller/updUserFigure", this::updUserFigure);
        e.on("Usercontroller/UserFigure", q -> { e.me(q).sig = q.s("content"); return ok(null); });
        e.on("Usercontroller/updUserAlbumOrder", this::updUserAlbumOrder);
        e.on("Usercontroller/UploadPictures", this::uploadPictures);
        e.on("Settledcontroller/getOtherUserSig", q -> {
            User me = e.me(q);
            List<User> c = e.s.users.stream().filter(u -> u != me && u.sig != null && !u.sig.isEmpty()).collect(Collectors.toList());
            if (c.isEmpty()) return new R(400, "暂无数据", null);
            User u = c.get(e.rnd.nextInt(c.size()));
            return ok(m("uid", u.uid, "nickname", u.nickname, "avatar", u.avatar, "sig", u.sig));
        });
        e.on("Settledcontroller/updUserAvatar", q -> {
            String url = e.upload(q, q.files.containsKey("file") ? "file" : "file0");
            if (url == null) return new R(400, "请上传头像", null);
            User u = e.me(q);
            u.avatar = url;
            u.avatar_certification = 0;
            return new R(200, "上传成功", url);
        });
        e.on("Settledcontroller/getAuthenticationTimes", q -> {
            User u = e.me(q);
            return today(u) >= DAILY_VERIFICATIONS ? new R(201, "今日认证次数已达上限，请于24小时后重新提交", null) : ok(null);
        });
        e.on("Usercontroller/getUserAvatarTokenValidation", q -> {
            User u = e.me(q);
            String url = e.upload(q, "file");
            if (url != null) u.avatar = url;
            if (u.avatar.isEmpty()) return new R(400, "请先上传头像", null);
            return token(u, null, null);
        });
        e.on("Usercontroller/getUserAvatarDescribeVerifyResult", q -> {
            User u = e.me(q);
            if (u.verify_token == null || u.pending_name != null) return new R(400, "认证未通过", null);
            u.verify_token = null;
            u.avatar_certification = 1;
            return new R(200, "认证成功", null);
        });
        e.on("Settledcontroller/getTokenValidation", q -> {
            String name = q.s("name"), id = q.s("idcardnumber").toUpperCase();
            if (!name.matches("[\\u4e00-\\u9fa5]{2,20}|[a-zA-Z.\\s]{2,20}")) return new R(400, "您输入的姓名有误！", null);
            if (!id.matches("\\d{17}[\\dX]")) return new R(400, "您输入的身份证号有误！", null);
            return token(e.me(q), name, id);
        });
        e.on("Settledcontroller/getDescribeVerifyResult", q -> {
            User u = e.me(q);
            if (u.verify_token == null || u.pending_name == null) return new R(400, "认证未通过", null);
            u.full_name = u.pending_name;
            u.id_number = u.pending_id;
            u.verify_token = u.pending_name = u.pending_id = null;
            u.identity_authentication = 1;
            return new R(200, "认证成功", null);
        });
        e.on("Settledcontroller/getCertificationPassed", q -> {
            User u = e.me(q);
            return u.identity_authentication != 1 ? new R(400, "未实名认证", null) : ok(m("name",
                    u.full_name.charAt(0) + u.full_name.substring(1).replaceAll(".", "*"), "idcardnumber", u.id_number.replaceAll("(?<=.{4}).(?=.{4})", "*")));
        });
        e.on("Usercontroller/getUserAuthenticationStatus", q -> {
            User u = e.me(q);
            boolean wx = u.wechat_id != null && !u.wechat_id.isEmpty() || u.wechat_number != null && !u.wechat_number.isEmpty();
            return ok(m("avatar_certification", String.valueOf(u.avatar_certification), "identity_authentication",
                    String.valueOf(u.identity_authentication), "wx_authentication", wx ? 1 : 0, "phone_authentication",
                    u.phone == null ? 0 : 1, "avatar_check", u.avatar.isEmpty() ? 0 : 1));
        });
        e.on("usercontroller/updBindingWexin", q -> {
            String id = q.s("wechat_id");
            if (id.isEmpty()) return new R(400, "微信授权失败", null);
            if (e.s.users.stream().anyMatch(u -> id.equals(u.wechat_id) && u != e.me(q))) return new R(400, "该微信已绑定其他账号", null);
            e.me(q).wechat_id = id;
            return new R(200, "绑定成功", null);
        });
        e.on("usercontroller/relieveWexinBinding", q -> {
            if (e.me(q).wechat_id == null || e.me(q).wechat_id.isEmpty()) return new R(400, "未绑定微信", null);
            e.me(q).wechat_id = null;
            return new R(200, "已解除绑定", null);
        });
    }

    static int today(User u) {
        if (!LocalDate.now().toString().equals(u.verify_day)) {
            u.verify_day = LocalDate.now().toString();
            u.verify_times = 0;
        }
        return u.verify_times;
    }

    R token(User u, String name, String id) {
        if (today(u) >= DAILY_VERIFICATIONS) return new R(201, "今日认证次数已达上限，请于24小时后重新提交", null);
        u.verify_times++;
        u.pending_name = name;
        u.pending_id = id;
        u.verify_token = Store.token();
        return ok(u.verify_token);
    }

    R updUserFigure(Req q) {
        User u = e.me(q);
        for (String k : new String[]{"figure", "height", "weight", "occupation", "wechat_number", "sig", "nickname", "birthday"}) {
            String v = q.s(k);
            if (v.isEmpty()) continue;
            switch (k) {
                case "figure": u.figure = v; break;
                case "height": u.height = v; break;
                case "weight": u.weight = v; break;
                case "occupation": u.occupation = v; break;
                case "wechat_number": u.wechat_number = v; break;
                case "sig": u.sig = v; break;
                case "nickname": u.nickname = v; break;
                default: u.birthday = v.matches("\\d{1,3}") ? LocalDate.now().minusYears(Integer.parseInt(v)).toString() : v;
            }
        }
        return ok(null);
    }

    R updUserAlbumOrder(Req q) {
        List<Photo> ps = e.me(q).photos;
        Photo p = ps.stream().filter(x -> String.valueOf(x.id).equals(q.s("id"))).findFirst().orElse(null);
        if (p == null) return new R(400, "照片不存在", null);
        ps.remove(p);
        ps.add(Math.max(0, Math.min(ps.size(), q.i("sort", 1) - 1)), p);
        return ok(null);
    }

    R uploadPictures(Req q) {
        User u = e.me(q);
        List<Object> out = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            String url = e.upload(q, "file" + i);
            if (url == null) continue;
            Photo p = new Photo();
            p.id = e.s.users.stream().flatMap(x -> x.photos.stream()).mapToInt(x -> x.id).max().orElse(0) + 1;
            p.avatar_img = url;
            p.whether_i = u.photos.isEmpty() ? 1 : 0;
            u.photos.add(p);
            out.add(m("id", p.id, "avatar_img", url));
        }
        return out.isEmpty() ? new R(400, "请上传照片", null) : ok(out);
    }
}

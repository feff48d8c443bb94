/** The backend replacement's settings endpoints: sign-out, bound phone, feedback, account write-off and its revoking. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.User;
import java.util.ArrayList;
import java.util.List;

final class SettingsEndpoints {
    final Endpoints e;

    SettingsEndpoints(Endpoints e) {
        this.e = e;
        e.on("Usercontroller/SignOut", q -> { e.me(q); return ok(null); });
        e.on("Mycontroller/getUserPhone", q -> { User u = e.me(q);
            return ok(m("phone", u.phone.replaceAll("(\\d{3})\\d{4}(\\d+)", "$1****$2"), "phone1", u.phone, "wechat_id", u.wechat_id == null || u.wechat_id.isEmpty() ? 0 : 1)); });
        e.on("Usercontroller/addFeedBack", this::addFeedBack);
        e.on("Usercontroller/getCancellationStatus", q -> { User u = e.me(q); return ok(m("log_off", u.log_off, "log_off_remark", u.log_off_remark)); });
        e.on("Usercontroller/selUserWallet", q -> { User u = e.me(q);
            return Double.parseDouble(u.available_balance) + Double.parseDouble(u.frozen_amount) > 0 ? new R(201, "账号中有未结清金额", null) : ok(null); });
        e.on("Usercontroller/Cancellation", q -> logOff(q, "0", "2", "已提交注销申请"));
        e.on("Usercontroller/revokeCancellation", q -> logOff(q, "2", "0", "撤销申请成功"));
    }

    R addFeedBack(Req q) {
        if (!q.s("question_phone").matches("1\\d{10}") || q.s("feedback_content").isEmpty()) return new R(400, "请填写手机号和问题描述", null);
        List<String> images = new ArrayList<>();
        for (int i = 0; i < 3; i++) if (q.files.containsKey("file" + i)) images.add(e.upload(q, "file" + i));
        Store.Feedback f = new Store.Feedback();
        f.id = e.s.feedbacks.size() + 1;
        f.question_phone = q.s("question_phone");
        f.content = q.s("feedback_content");
        f.contact = q.s("phone");
        f.images = images;
        e.s.feedbacks.add(f);
        return new R(200, "提交成功，感谢您的反馈", null);
    }

    R logOff(Req q, String from, String to, String msg) {
        User u = e.me(q);
        if (!u.log_off.equals(from)) return new R(400, "注销状态已变化", null);
        u.log_off = to;
        return new R(200, msg, null);
    }
}

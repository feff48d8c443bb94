/** The backend replacement's endpoints of settled providers: the application (入驻) with its date types, and managing offered date types. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.Fail;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.AppointmentType;
import com.wellaza.yuesha.server.Store.Offering;
import com.wellaza.yuesha.server.Store.User;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

final class ProviderEndpoints {
    final Endpoints e;
    final Store s;

    ProviderEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Settledcontroller/getAppointmentPriceList", this::getAppointmentPriceList);
        e.on("Settledcontroller/getAppointmentUserInfo", this::getAppointmentUserInfo);
        e.on("Settledcontroller/addAppointmentUser", this::addAppointmentUser);
        e.on("Settledcontroller/updUncheck", q -> {
            Offering o = offering(e.me(q).uid, q.i("appointment_id", 0));
            if (o != null) o.state = 1;
            return ok(null);
        });
        e.on("Settledcontroller/getStatus", q -> {
            User u = e.me(q);
            return ok(m("status", u.identity_authentication == 1 ? 1 : u.pending_name != null ? 0 : 3,
                    "avatar_certification", u.avatar_certification));
        });
        e.on("Settledcontroller/perfectResidentAudit", this::perfectResidentAudit);
        e.on("Settledcontroller/getUserAppointmentList", this::getUserAppointmentList);
        e.on("Settledcontroller/getUserAppointmentDetail", this::getUserAppointmentDetail);
        e.on("Settledcontroller/updUserAppointment", this::updUserAppointment);
        e.on("Settledcontroller/getUserNamePhone", q -> ok(namePhone(e.me(q))));
        e.on("Settledcontroller/delUserAppointmentSendMessage", q -> {
            User u = e.me(q);
            String code = String.valueOf(100000 + e.rnd.nextInt(900000));
            s.codes.put(u.phone, code);
            System.out.println("[sms] " + u.phone + " type F code " + code);
            return ok(namePhone(u));
        });
        e.on("Settledcontroller/delUserAppointment", this::delUserAppointment);
    }

    Offering offering(int uid, int appointmentId) {
        for (Offering o : s.offerings) if (o.uid == uid && o.appointment_id == appointmentId) return o;
        return null;
    }

    AppointmentType type(int appointmentId) {
        for (AppointmentType t : s.appointmentTypes) if (t.appointment_id == appointmentId) return t;
        throw new Fail(400, "约会项目不存在");
    }

    /** The user's confirmed offering with that id. */
    Offering mine(Req q) {
        int uid = e.me(q).uid, id = q.i("appointment_user_id", 0);
        for (Offering o : s.offerings) if (o.uid == uid && o.appointment_user_id == id && o.state == 2) return o;
        throw new Fail(400, "约会项目不存在");
    }

    static String fee(Offering o) { return o.appointment_fee == null || o.appointment_fee.isEmpty() ? "0.00" : o.appointment_fee; }

    static Object namePhone(User u) { return m("full_name", u.full_name == null ? "" : u.full_name, "phone", u.phone); }

    R getAppointmentPriceList(Req q) {
        int uid = e.me(q).uid;
        List<Object> out = new ArrayList<>();
        for (AppointmentType t : s.appointmentTypes) {
            Offering o = offering(uid, t.appointment_id);
            out.add(m("appointment_id", t.appointment_id, "appointment_type", t.appointment_type, "appointment_img", t.appointment_img,
                    "appointmentf_img", t.appointmentf_img, "dating_profile", t.dating_profile, "type", t.type,
                    "suggested_price", t.suggested_price, "limit_price", t.limit_price, "company", t.company,
                    "is_check", o != null && o.state == 2 ? 1 : 0));
        }
        return ok(out);
    }

    R getAppointmentUserInfo(Req q) {
        Offering o = offering(e.me(q).uid, q.i("appointment_id", 0));
        if (o == null) return new R(400, "暂无约会信息", null);
        return ok(m("appointment_user_id", o.appointment_user_id, "appointment_fee", fee(o), "appointment_time", o.appointment_time,
                "appointment_scope", o.appointment_scope, "date_location", o.date_location, "dating_place", o.dating_place,
                "appointment_week", o.appointment_week, "appointment_date", o.appointment_date));
    }

    R addAppointmentUser(Req q) {
        int uid = e.me(q).uid, id = type(q.i("appointment_id", 0)).appointment_id;
        Offering o = offering(uid, id);
        if (o == null) {
            o = new Offering();
            o.appointment_user_id = s.offerings.stream().mapToInt(x -> x.appointment_user_id).max().orElse(0) + 1;
            o.uid = uid;
            o.appointment_id = id;
            s.offerings.add(o);
        }
        o.state = q.i("state", 1);
        o.appointment_fee = q.s("appointment_fee");
        o.appointment_time = q.s("appointment_time");
        o.appointment_scope = q.s("appointment_scope");
        o.date_location = q.s("date_location");
        o.dating_place = q.s("dating_place");
        o.appointment_week = q.s("appointment_week");
        o.appointment_date = q.s("appointment_date");
        o.longitude = q.s("longitude");
        o.latitude = q.s("latitude");
        return new R(200, o.state == 2 ? "已确认" : "已保存", null);
    }

    R perfectResidentAudit(Req q) {
        User u = e.me(q);
        if (u.avatar_certification != 1) return new R(400, "请先完成真人头像认证", null);
        if (s.offerings.stream().noneMatch(o -> o.uid == u.uid && o.state == 2)) return new R(400, "请至少选择1个约会项目", null);
        u.resident_state = 202;
        return new R(200, "提交成功", null);
    }

    R getUserAppointmentList(Req q) {
        int uid = e.me(q).uid;
        List<Object> out = new ArrayList<>();
        for (Offering o : s.offerings) {
            if (o.uid != uid || o.state != 2) continue;
            AppointmentType t = type(o.appointment_id);
            out.add(m("appointment_user_id", o.appointment_user_id, "appointment_id", o.appointment_id,
                    "appointment_type", t.appointment_type, "type", t.type));
        }
        return out.isEmpty() ? new R(400, "暂无约会项目", null) : ok(out);
    }

    R getUserAppointmentDetail(Req q) {
        Offering o = mine(q);
        AppointmentType t = type(o.appointment_id);
        double money = 0;
        int n = 0;
        for (Store.Order d : s.orders) {
            if (d.appointment_user_id != o.appointment_user_id || d.status != 9) continue;
            n++;
            money += Double.parseDouble(d.price);
        }
        return ok(m("appointment_type", t.appointment_type, "appointment_fee", fee(o), "appointment_scope", o.appointment_scope,
                "appointment_time", o.appointment_time, "date_location", o.date_location, "dating_place", o.dating_place,
                "company", t.company, "suggested_price", t.suggested_price, "limit_price", t.limit_price,
                "order_quantity", String.valueOf(n), "money", String.format(Locale.ROOT, "%.2f", money)));
    }

    R updUserAppointment(Req q) {
        Offering o = mine(q);
        if (q.p.containsKey("appointment_scope") || q.p.containsKey("date_location")) {
            o.appointment_scope = q.s("appointment_scope");
            o.date_location = q.s("date_location");
        }
        if (q.p.containsKey("appointment_fee")) o.appointment_fee = q.s("appointment_fee");
        if (q.p.containsKey("appointment_time")) o.appointment_time = q.s("appointment_time");
        if (q.p.containsKey("appointment_week")) o.appointment_week = q.s("appointment_week");
        if (q.p.containsKey("appointment_date")) o.appointment_date = q.s("appointment_date");
        if (q.p.containsKey("dating_place")) o.dating_place = q.s("dating_place");
        if (q.p.containsKey("longitude")) o.longitude = q.s("longitude");
        if (q.p.containsKey("latitude")) o.latitude = q.s("latitude");
        return new R(200, "修改成功", null);
    }

    R delUserAppointment(Req q) {
        User u = e.me(q);
        Offering o = mine(q);
        if (q.s("check_code").isEmpty() || !q.s("check_code").equals(s.codes.get(u.phone))) return new R(400, "验证码错误", null);
        if (u.id_number != null && !u.id_number.equalsIgnoreCase(q.s("id_number"))) return new R(400, "证件号码不正确", null);
        s.codes.remove(u.phone);
        s.offerings.remove(o);
        return new R(200, "已移除", null);
    }
}

/** The backend replacement's wallet endpoints: balances and detail rows, withdrawals, withdrawal accounts, pay password, phone change. */
package com.wellaza.yuesha.server;

import static com.wellaza.yuesha.server.Endpoints.m;
import static com.wellaza.yuesha.server.Endpoints.ok;

import com.wellaza.yuesha.server.BackendServer.Req;
import com.wellaza.yuesha.server.Endpoints.R;
import com.wellaza.yuesha.server.Store.AppointmentType;
import com.wellaza.yuesha.server.Store.Ledger;
import com.wellaza.yuesha.server.Store.User;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.stream.Collectors;

final class WalletEndpoints {
    static final double RATE = 1, MINIMUM = 1;

    final Endpoints e;
    final Store s;

    WalletEndpoints(Endpoints e) {
        this.e = e;
        s = e.s;
        e.on("Mycontroller/getUserWallet", this::wallet);
        e.on("Mycontroller/getUserMonthProfit", q -> { List<Map<String, Object>> rows = rows(e.me(q), q.s("month_date"));
            return ok(m("income", sum(rows, "+"), "withdrawal", money(rows.stream().filter(r -> r.get("type").equals(2))
                    .mapToDouble(r -> Double.parseDouble((String) r.get("price"))).sum()))); });
        e.on("Mycontroller/getBalanceDetailsList", this::details);
        e.on("Mycontroller/getUserBalanceDetails", this::detail);
        e.on("Mycontroller/getUserAccountBalance", q -> ok(m("withdrawal_amount", e.me(q).available_balance)));
        e.on("Mycontroller/getUserTiXianDetail", q -> {
            double price = amount(e.me(q), q.s("withdrawal_amount"));
            return ok(m("withdrawal_amount", money(price), "service_charge", money(fee(price)), "rate", money(RATE), "minimum", money(MINIMUM)));
        });
        e.on("Mycontroller/addUserWithdrawal", this::withdraw);
        e.on("Mycontroller/getUserWalletBindingList", q -> { User u = e.me(q); return ok(m("wx", u.wx, "zfb", u.zfb)); });
        e.on("Mycontroller/addWalletBinding", q -> {
            User u = e.me(q);
            String account = q.s(q.s("type").equals("1") ? "zfb" : "wx");
            if (account.isEmpty() || !q.s("type").matches("[12]")) return new R(400, "请填写提现账号", null);
            if (q.s("type").equals("1")) u.zfb = account; else u.wx = account;
            return new R(200, "绑定成功", null);
        });
        e.on("Mycontroller/UserWalletUnbindSendMessage", q -> { User u = e.me(q); send(u.phone, q.s("type")); return new R(200, "验证码已发送", u.phone); });
        e.on("Mycontroller/getVerification", this::verify);
        e.on("Mycontroller/getVerificationPayMent", q -> ok(e.me(q).pay_password.isEmpty() ? 0 : 1));
        e.on("Mycontroller/getVerificationPayMentSendMessage", q -> {
            User u = e.me(q);
            if (!q.s("phone").equals(u.phone)) return new R(400, "手机号与当前账号绑定的手机号不一致", null);
            send(u.phone, q.s("type"));
            return new R(200, "验证码已发送", u.phone);
        });
        e.on("Mycontroller/getVerificationPayPassword", q -> {
            User u = e.me(q);
            if (u.pay_password.isEmpty() || !u.pay_password.equals(q.s("payment_password"))) return new R(400, "支付密码错误", null);
            u.payVerified = true;
            return ok(null);
        });
        e.on("Mycontroller/addUserPayPassword", q -> {
            User u = e.me(q);
            if (!u.pay_password.isEmpty()) return new R(400, "已设置过支付密码", null);
            return setPassword(u, q.s("payment_password"), "设置成功");
        });
        e.on("Mycontroller/updUserPayPassword", q -> setPassword(e.me(q), q.s("payment_password"), "修改成功"));
        e.on("usercontroller/JudgeUserIsChange", q -> changedLately(e.me(q)) ? new R(400, "30天内已换过手机号", null) : new R(200, "ok", null));
        e.on("usercontroller/updUserPhone", q -> {
            User u = e.me(q);
            if (changedLately(u)) return new R(400, "30天内已换过手机号", null);
            if (!q.s("phone").equals(u.phone)) return new R(400, "手机号与当前账号绑定的手机号不一致", null);
            send(u.phone, "D");
            return new R(200, "验证码已发送", u.phone);
        });
        e.on("usercontroller/yzUserUpdPhoneYzm", q -> {
            User u = e.me(q);
            if (!code(u.phone, q.s("check_code"))) return new R(400, "验证码错误", null);
            u.phoneVerified = true;
            return new R(200, "验证成功", null);
        });
        e.on("usercontroller/BindingNewPhone", q -> {
            User u = e.me(q);
            String phone = q.s("phone");
            if (!u.phoneVerified) return new R(400, "请先验证原手机号", null);
            if (!phone.matches("1[3-9]\\d{9}")) return new R(400, "您输入的手机号有误", null);
            if (s.find(phone, null) != null) return new R(400, "该手机号已被绑定", null);
            send(phone, "G");
            return new R(200, "验证码已发送", phone);
        });
        e.on("usercontroller/updBindingNewPhone", q -> {
            User u = e.me(q);
            if (!u.phoneVerified) return new R(400, "请先验证原手机号", null);
            if (s.find(q.s("phone"), null) != null) return new R(400, "该手机号已被绑定", null);
            if (!code(q.s("phone"), q.s("check_code"))) return new R(400, "验证码错误", null);
            u.phone = q.s("phone");
            u.phone_changed_at = Store.now();
            u.phoneVerified = false;
            return new R(200, "绑定成功", null);
        });
    }

    static String money(double v) { return String.format(Locale.ROOT, "%.2f", v); }

    static double fee(double price) { return Math.max(MINIMUM, Math.round(price * RATE) / 100.0); }

    static boolean changedLately(User u) { return Store.now() - u.phone_changed_at < 30 * 86400L; }

    void send(String phone, String type) {
        String code = String.valueOf(100000 + e.rnd.nextInt(900000));
        s.codes.put(phone, code);
        System.out.println("[sms] " + phone + " type " + type + " code " + code);
    }

    boolean code(String phone, String code) { return !code.isEmpty() && code.equals(s.codes.get(phone)) && s.codes.remove(phone) != null; }

    /** The amount asked for, when it is more than 0 and at most the available balance. */
    static double amount(User u, String price) {
        double v = Endpoints.num(price, "0");
        if (!(v > 0) || v > Double.parseDouble(u.available_balance)) throw new Endpoints.Fail(400, "提现金额超出可提现余额");
        return v;
    }

    R setPassword(User u, String md5, String msg) {
        if (!u.payVerified) return new R(400, "请先完成身份验证", null);
        if (!md5.matches("[0-9a-f]{32}")) return new R(400, "支付密码格式错误", null);
        u.pay_password = md5;
        u.pay_pwd_errors = 0;
        u.payVerified = false;
        return new R(200, msg, null);
    }

    R verify(Req q) {
        User u = e.me(q);
        if (!code(u.phone, q.s("check_code"))) return new R(400, "验证码错误", null);
        if (q.s("check_type").equals("K")) { u.payVerified = true; return new R(200, "验证成功", null); }
        if (q.s("type").equals("1")) u.zfb = "0"; else u.wx = "0";
        return new R(200, "解绑成功", null);
    }

    R withdraw(Req q) {
        User u = e.me(q);
        long now = Store.now();
        if (u.frozen_until > now) return new R(203, "账号已冻结，24小时后解冻", null);
        if (u.pay_password.isEmpty()) return new R(400, "请先设置支付密码", null);
        if (!u.pay_password.equals(q.s("payment_password"))) {
            if (++u.pay_pwd_errors >= 10) { u.frozen_until = now + 86400; u.pay_pwd_errors = 0; return new R(203, "账号已冻结，24小时后解冻", null); }
            return u.pay_pwd_errors >= 3 ? new R(202, "输入密码错误3次，超过10次冻结账号", null) : new R(201, "支付密码不正确", null);
        }
        u.pay_pwd_errors = 0;
        String account = q.s("type").equals("1") ? u.zfb : q.s("type").equals("2") ? u.wx : "0";
        if (account.equals("0")) return new R(400, "请先绑定提现账号", null);
        double price = amount(u, q.s("price"));
        u.available_balance = money(Double.parseDouble(u.available_balance) - price);
        Ledger w = row(u, 2, money(price), now), f = row(u, 3, money(fee(price)), now);
        w.status = 3;
        w.transfer_type = Integer.parseInt(q.s("type"));
        w.account = account;
        w.service_charge = f.price;
        w.withdrawal_number = f.withdrawal_number = "TX" + MineEndpoints.day(now, "yyyyMMdd") + String.format("%06d", w.user_wallet_detail_id);
        return new R(200, "提现申请已提交", String.valueOf(w.user_wallet_detail_id));
    }

    Ledger row(User u, int type, String price, long now) {
        Ledger l = new Ledger();
        l.user_wallet_detail_id = s.ledger.stream().mapToInt(x -> x.user_wallet_detail_id).max().orElse(0) + 1;
        l.uid = u.uid;
        l.type = type;
        l.price = price;
        l.create_time = l.update_time = now;
        s.ledger.add(l);
        return l;
    }

    AppointmentType kind(String orderNumber) {
        return s.orders.stream().filter(o -> o.order_number.equals(orderNumber)).findFirst()
                .flatMap(o -> s.offerings.stream().filter(f -> f.appointment_user_id == o.appointment_user_id).findFirst())
                .flatMap(f -> s.appointmentTypes.stream().filter(t -> t.appointment_id == f.appointment_id).findFirst()).orElse(null);
    }

    /** The user's wallet rows of a month ("" = all), newest first: ledger rows, and invitation rewards as types 4–7. */
    List<Map<String, Object>> rows(User u, String month) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Ledger l : s.ledger) {
            if (l.uid != u.uid || !MineEndpoints.day(l.update_time, "yyyy-MM").startsWith(month)) continue;
            AppointmentType t = l.type == 1 ? kind(l.order_number) : null;
            out.add(m("user_wallet_detail_id", l.user_wallet_detail_id, "type", l.type, "title", t == null ? "订单" : t.appointment_type,
                    "price", l.price, "amount_type", l.type == 1 ? "+" : "-", "status", l.status, "update_time", l.update_time,
                    "appointmenty_img", t == null ? "" : t.appointment_img, "avatar", "", "nickname", ""));
        }
        for (Store.Reward w : s.rewards) {
            if (w.uid != u.uid || !MineEndpoints.day(w.time, "yyyy-MM").startsWith(month)) continue;
            User f = s.user("" + w.from);
            out.add(m("user_wallet_detail_id", 0, "type", w.type + 2, "title", MineEndpoints.REWARDS[w.type], "price", w.price,
                    "amount_type", "+", "status", 1, "update_time", w.time, "appointmenty_img", "", "avatar", f.avatar, "nickname", f.nickname));
        }
        out.sort(Comparator.comparingLong(r -> -(long) r.get("update_time")));
        return out;
    }

    static String sum(List<Map<String, Object>> rows, String sign) {
        return money(rows.stream().filter(r -> r.get("amount_type").equals(sign)).mapToDouble(r -> Double.parseDouble((String) r.get("price"))).sum());
    }

    R wallet(Req q) {
        User u = e.me(q);
        List<Map<String, Object>> all = rows(u, "");
        String today = MineEndpoints.day(Store.now(), "yyyy-MM-dd");
        return ok(m("available_balance", u.available_balance, "profit", sum(all.stream().filter(r ->
                        MineEndpoints.day((long) r.get("update_time"), "yyyy-MM-dd").equals(today)).collect(Collectors.toList()), "+"),
                "frozen_amount", u.frozen_amount, "accumulated_balance", sum(all, "+"), "withdrawal_amount", u.available_balance));
    }

    /** type 1 all, 2 income, 3 withdrawals (with their fees), 4–7 the rewards of that type. */
    R details(Req q) {
        int type = q.i("type", 1);
        List<Object> page = rows(e.me(q), q.s("month_date")).stream().filter(r -> { int t = (int) r.get("type");
                    return type == 1 || type == 2 && t == 1 || type == 3 && (t == 2 || t == 3) || type > 3 && t == type; })
                .skip((q.i("page", 1) - 1) * 10L).limit(10).collect(Collectors.toList());
        return page.isEmpty() ? new R(400, "暂无数据", null) : ok(page);
    }

    R detail(Req q) {
        User u = e.me(q);
        Ledger l = s.ledger.stream().filter(x -> x.uid == u.uid && String.valueOf(x.user_wallet_detail_id).equals(q.s("user_wallet_detail_id")))
                .findFirst().orElse(null);
        if (l == null) return new R(400, "明细不存在", null);
        AppointmentType t = l.type == 1 ? kind(l.order_number) : null;
        String hours = s.orders.stream().filter(o -> o.order_number.equals(l.order_number)).map(o -> String.valueOf(o.hours)).findFirst().orElse("");
        return ok(m("price", l.price, "status", l.status, "transfer_type", l.transfer_type, "withdrawal_number", l.withdrawal_number,
                "platform_service_fee", l.type == 3 ? l.price : l.service_charge, "order_number", l.type == 1 ? l.order_number : null,
                "appointment_type", t == null ? "" : t.appointment_type, "appointment_duration", hours, "create_time", l.create_time,
                "update_time", l.update_time, "wx", l.account));
    }
}

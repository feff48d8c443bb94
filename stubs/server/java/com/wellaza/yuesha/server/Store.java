/** Data of the backend replacement: seed.json plus everything the app sends, held in memory. */
package com.wellaza.yuesha.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Store {
    static final class User {
        int uid, settled_status, resident_state = 201, avatar_certification, identity_authentication, is_goddess, inviter;
        long created, member_until;
        String usernumber, phone, user_token, phoneunique, wechat_id, sex = "0", nickname, avatar = "", birthday, figure, height,
                weight, occupation, wechat_number, sig, city = "", province = "", gd_id = "", longitude = "", latitude = "",
                vip_level = "", reject_reason;
        String log_off = "0", log_off_remark = "", available_balance = "0.00", frozen_amount = "0.00";
        String full_name, id_number, pending_name, pending_id, verify_token, verify_day = "";
        int verify_times;
        long invited_at;
        int avatar_changes;
        String avatar_month = "";
        String pay_password = "", zfb = "0", wx = "0";
        int pay_pwd_errors;
        long frozen_until, phone_changed_at;
        transient boolean payVerified, phoneVerified;
        List<Photo> photos = new ArrayList<>();
        transient boolean goddessTold;
        transient Set<Integer> seenCoupons = new HashSet<>();

        boolean member() { return member_until > now(); }
    }

    static final class Photo { int id, whether_i, status = 1; String avatar_img; }
    static final class Reward { int uid, from, type; String price; long time; }
    static final class City { String name, province; }
    static final class Vip { int vid, days; String vip_name, vip_price, ios_id; }
    /** An appointment order: status 0 unpaid, 1 paid, 2/3/10 cancelled, 4 accepted, 5 departed, 6 arrived, 7 serving, 8 ended,
     *  9 completed; progress holds {status, unix time} steps. */
    static final class Order { int user_appointment_id, customer, provider, appointment_user_id, status, confirm, comment_status,
            pay_type, user_coupon_id, hours; String order_number, start_time, duration, address_name = "", detailed_address = "",
            longitude = "", latitude = "", distance = "0", distance_price = "0.00", fee, price, discount = "0.00", remarks = "";
            long created, end_time; List<long[]> progress = new ArrayList<>(); boolean customerDeleted, providerDeleted; }
    static final class Comment { int comment_id, setter, uid, user_appointment_id, stars, anonymous; String content;
            List<String> images = new ArrayList<>(); long create_time; }
    /** A kind of date the app offers (getAppointmentPriceList); type 1 needs a venue. */
    static final class AppointmentType { int appointment_id, type; String appointment_type, appointment_img = "", appointmentf_img = "",
            dating_profile, suggested_price, limit_price, company; }
    /** A provider's offer of one appointment type (addAppointmentUser); state 1 saved, 2 confirmed. */
    static final class Offering { int appointment_user_id, uid, appointment_id, state = 2, order_quantity; String appointment_fee,
            appointment_scope = "", date_location = "", appointment_time = "", dating_place = "", appointment_week = "", appointment_date = "",
            longitude = "", latitude = ""; }
    /** A wallet row: type 1 order income, 2 withdrawal (status 3 processing, 4 paid out), 3 its service fee. */
    static final class Ledger { int user_wallet_detail_id, uid, type, status = 1, transfer_type; String price, order_number = "",
            withdrawal_number = "", service_charge = "0.00", account = ""; long create_time, update_time; }
    static final class Feedback { int id; String question_phone, content, contact; List<String> images; }
    static final class Coupon { int coupon_codes_id, type, value, min_amount, effective_time; String name, describe; boolean popup; }
    static final class UserCoupon { int user_coupon_id, uid, coupon_codes_id, status = 1; long end_time;
        int state() { return status == 1 && end_time < now() ? 3 : status; } }
    static final class Gift { int id, about_beans, status = 1; String gift_name, gift_img; long create_time; }
    static final class BeanPackage { int amount, enable = 1; String ios_id, name, price; }
    /** A line of a user's bean ledger: type 1 recharge (+), 2 gift given (-); the balance is the sum of the lines. */
    static final class BeanEntry { int uid, type, amount, gift_id; String title, symbol, payment_amount = "0.00"; long create_time; }
    /** A bean recharge order: status 0 unpaid, 1 paid, 2 cancelled. */
    static final class BeanOrder { int uid, amount, status, pay_type; String order_number, payment_amount; }
    static final class ChatLine { int sender, receiver; String content; long time; }

    List<User> users = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    List<Vip> vips = new ArrayList<>();
    List<String> nicknames = new ArrayList<>();
    List<int[]> follows = new ArrayList<>(), visits = new ArrayList<>();
    List<Reward> rewards = new ArrayList<>();
    transient List<Map<String, Object>> addresses = new ArrayList<>();
    JsonArray privileges = new JsonArray();
    List<Coupon> coupons = new ArrayList<>();
    List<AppointmentType> appointmentTypes = new ArrayList<>();
    List<Offering> offerings = new ArrayList<>();
    List<UserCoupon> userCoupons = new ArrayList<>();
    JsonArray figures = new JsonArray(), industries = new JsonArray();
    boolean review_mode;
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, byte[]> files = new HashMap<>();
    transient Map<String, int[]> vipOrders = new HashMap<>();
    transient Map<String, long[]> vipTerms = new HashMap<>();
    transient Set<String> cityRequests = new HashSet<>();
    List<Order> orders = new ArrayList<>();
    List<Comment> comments = new ArrayList<>();
    List<Ledger> ledger = new ArrayList<>();
    transient Set<Integer> orderChanged = new HashSet<>();
    transient List<Feedback> feedbacks = new ArrayList<>();
    transient List<int[]> invisible = new ArrayList<>(), copies = new ArrayList<>();
    transient List<Map<String, Object>> reports = new ArrayList<>();
    List<Gift> gifts = new ArrayList<>();
    List<BeanPackage> beanPackages = new ArrayList<>();
    List<BeanEntry> beans = new ArrayList<>();
    int free_messages;
    transient Map<String, BeanOrder> beanOrders = new HashMap<>();
    transient List<int[]> chatUnlocks = new ArrayList<>();
    transient List<ChatLine> chats = new ArrayList<>();

    static Store load(Path seed) {
        try (Reader r = Files.newBufferedReader(seed)) {
            return new Gson().fromJson(r, Store.class);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static long now() { return System.currentTimeMillis() / 1000; }

    static String token() { return UUID.randomUUID().toString().replace("-", ""); }

    User user(String uid) {
        for (User u : users) if (String.valueOf(u.uid).equals(uid)) return u;
        throw new Endpoints.Fail(400, "用户不存在");
    }

    User find(String phone, String token) {
        for (User u : users) if (phone != null ? phone.equals(u.phone) : token.equals(u.user_token)) return u;
        return null;
    }

    User newUser(String phone) {
        User u = new User();
        u.uid = users.stream().mapToInt(x -> x.uid).max().orElse(0) + 1;
        u.usernumber = String.valueOf(100000 + u.uid);
        u.phone = phone;
        u.nickname = "用户" + u.usernumber;
        u.created = now();
        users.add(u);
        return u;
    }

    static boolean sameCity(String a, String b) { return a.replaceAll("市$", "").equals(b.replaceAll("市$", "")); }

    boolean open(String city) { return cities.stream().anyMatch(c -> sameCity(c.name, city)); }
}

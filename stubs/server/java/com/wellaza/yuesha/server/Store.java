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
        List<Photo> photos = new ArrayList<>();
        transient boolean goddessTold;
        transient Set<Integer> seenCoupons = new HashSet<>();

        boolean member() { return member_until > now(); }
    }

    static final class Photo { int id, whether_i; String avatar_img; }
    static final class City { String name, province; }
    static final class Vip { int vid, days; String vip_name, vip_price, ios_id; }
    static final class Order { int customer, provider, status; }

    List<User> users = new ArrayList<>();
    List<City> cities = new ArrayList<>();
    List<Vip> vips = new ArrayList<>();
    List<String> nicknames = new ArrayList<>();
    List<int[]> follows = new ArrayList<>(), visits = new ArrayList<>();
    JsonArray privileges = new JsonArray(), coupons = new JsonArray();
    boolean review_mode;
    transient Map<String, String> codes = new HashMap<>();
    transient Map<String, byte[]> files = new HashMap<>();
    transient List<Order> orders = new ArrayList<>();
    transient Set<Integer> orderChanged = new HashSet<>();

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

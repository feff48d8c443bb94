/*
 * Gives typed static getters and setters over the key-value store reached through SPManager.get(),
 * for values the app keeps between runs: session fields, prompt counters, layout choice, city and
 * location data. Plain values are stored as strings, ints or longs under fixed keys, while objects
 * are turned into JSON by Gson and parsed back into their classes by the matching getter.
 * saveLogin and getLogin share one set of keys, some of which saveUid and setAvatarCertification
 * also write. Three flag lists, under firstInJuris, EnterFirstIn and SpringFrame, are JSON arrays
 * of FirstInEntity that the setters append to and the getters search by id.
 */
package com.wellaza.yuesha.utils;

import com.amap.api.location.AMapLocation;
import com.wellaza.yuesha.tuikit.UserInfo;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType;
import com.wellaza.yuesha.view.activity.startactivity.bean.FirstInEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.GetUserDataEntity;
import com.wellaza.yuesha.view.activity.startactivity.bean.RegisterEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rayhahah.rbase.utils.useful.SPManager;

import java.util.ArrayList;
import java.util.List;

public class SPUtils {

    /**
     * 定时节点
     *
     * @param timer
     */
    public static void setShowDialogTimer(String timer) {
        SPManager.get().putString("ShowDialogTimer", timer);
    }

    /**
     * 定时节点
     *
     * @return
     */
    public static String getShowDialogTimer() {
        // Falls back to "" when no timer has been saved under ShowDialogTimer.
        return SPManager.get().getStringValue("ShowDialogTimer", "");
    }

    /**
     * 未读消息总数
     *
     * @param total
     */
    public static void setTotalUnreadMessage(Long total) {
        SPManager.get().putLong("TotalUnreadMessage", total);
    }

    /**
     * 获取未读消息总数
     *
     * @return
     */
    public static Long getTotalUnreadMessage() {
        // Falls back to 0 when setTotalUnreadMessage has not yet stored a total.
        return SPManager.get().getLongValue("TotalUnreadMessage", 0L);
    }


    /**
     * 请求定位权限弹窗次数
     */
    public static void setLocationPermissions() {
        // Each call reads the stored count, adds one and writes it back, so the value that
        // getLocationPermissions returns grows by one per call.
        int permissions = SPManager.get().getIntValue("LocationPermissions");
        permissions = permissions + 1;
        SPManager.get().putIntValue("LocationPermissions", permissions);
    }

    public static int getLocationPermissions() {
        return SPManager.get().getIntValue("LocationPermissions", 0);
    }


    public static void setLocationPermissionsStart(int start) {
        // Uses the key "setLocationPermissionsStart", which is separate from the
        // "LocationPermissions" counter above, so the two values never overwrite each other.
        SPManager.get().putInt("setLocationPermissionsStart", start);
    }

    /**
     * 请求定位权限弹窗次数
     *
     * @return
     */
    public static int getLocationPermissionsStart() {
        return SPManager.get().getIntValue("setLocationPermissionsStart", 0);
    }

    /**
     * 获取IM用户信息.
     */
    public static UserInfo getIMUserInfo() {
        // Parses the JSON that setIMUserInfo wrote back into a UserInfo; Gson returns null for
        // null input, so callers need a null check before the first save.
        return new Gson().fromJson(SPManager.get().getStringValue("IMUserInfo"), UserInfo.class);
    }

    /**
     * 存储IM用户信息.
     */
    public static void setIMUserInfo(UserInfo userInfo) {
        Gson gson = new Gson();
        SPManager.get().putString("IMUserInfo", gson.toJson(userInfo));
    }

    /**
     * 保存用户登录后返回的数据
     *
     * @param user
     */
    public static void saveLogin(RegisterEntity user) {
        // Each field of user.getData() goes under its own key, with numbers turned into text, so
        // getLogin can later parse them back; user and its data must be non-null here.
        SPManager.get().putString("uid", String.valueOf(user.getData().getUid()));
        SPManager.get().putString("nickname", user.getData().getNickname());
        SPManager.get().putString("user_token", user.getData().getUser_token());
        SPManager.get().putString("user_avatar", user.getData().getAvatar());
        SPManager.get().putString("user_sex", user.getData().getSex());
        // The event is sent after uid, nickname, token, avatar and sex are written but before the
        // remaining keys, so a handler that reads the store while this method is still running
        // sees only those five as updated.
        EventBusUtil.sendEvent(new MessageEvent<>(16));
        SPManager.get().putString("settledStatus", "" + user.getData().getSettled_status());
        SPManager.get().putString("user_phone", "" + user.getData().getPhone());
        SPManager.get().putString("usernumber", user.getData().getUsernumber());
        SPManager.get().putString("member_time", "" + user.getData().getMembertime());
        SPManager.get().putString("user_is_member", "" + user.getData().getIs_member());
        SPManager.get().putString("avatar_certification", "" + user.getData().getAvatar_certification());

    }

    public static RegisterEntity getLogin() {
        RegisterEntity registerEntity = new RegisterEntity();
        RegisterEntity.DataBean dataBean = new RegisterEntity.DataBean();
        // Each of the numeric keys parsed with Integer.valueOf (uid, settledStatus, member_time,
        // user_is_member, avatar_certification) must hold decimal text, or a NumberFormatException
        // is thrown; saveLogin writes all of them.
        dataBean.setUid(Integer.valueOf(SPManager.get().getStringValue("uid")));
        dataBean.setNickname(SPManager.get().getStringValue("nickname"));
        dataBean.setUser_token(SPManager.get().getStringValue("user_token"));
        dataBean.setAvatar(SPManager.get().getStringValue("user_avatar"));
        dataBean.setSex(SPManager.get().getStringValue("user_sex"));
        dataBean.setSettled_status(Integer.valueOf(SPManager.get().getStringValue("settledStatus")));
        dataBean.setPhone(SPManager.get().getStringValue("user_phone"));
        dataBean.setUsernumber(SPManager.get().getStringValue("usernumber"));
        dataBean.setMembertime(Integer.valueOf(SPManager.get().getStringValue("member_time")));
        dataBean.setIs_member(Integer.valueOf(SPManager.get().getStringValue("user_is_member")));
        dataBean.setAvatar_certification(Integer.valueOf(SPManager.get().getStringValue("avatar_certification")));
        // Every call builds a new RegisterEntity from the stored strings, so changes to the
        // returned object are not written back to the store.
        registerEntity.setData(dataBean);
        return registerEntity;
    }

    public static String getUserSex() {
        return SPManager.get().getStringValue("user_sex");
    }

    public static String getAvatarCertification() {
        return SPManager.get().getStringValue("avatar_certification");
    }

    public static void setAvatarCertification(String user_is_member) {
        // Writes the same avatar_certification key that saveLogin fills, so both
        // getAvatarCertification and getLogin see this value afterwards.
        SPManager.get().putString("avatar_certification", user_is_member);
    }

    /**
     * 管理权限
     *
     * @param permission
     */
    public static void setFirstIn(String permission) {
        Gson gson = new Gson();
        // Gson gives null when nothing is stored yet, which the check below treats the same as an
        // empty list.
        List<FirstInEntity> list = gson.fromJson(SPManager.get().getStringValue("firstInJuris"), new TypeToken<List<FirstInEntity>>() {
        }.getType());
        // Both branches append an entry with this id and firstIn set to true; starting from
        // nothing, "camera" is stored as a one-element array holding {id "camera", firstIn true}.
        if (list == null || list.isEmpty()) {
            List<FirstInEntity> list1 = new ArrayList<>();
            FirstInEntity firstInEntity = new FirstInEntity();
            firstInEntity.setId(permission);
            firstInEntity.setFirstIn(true);
            list1.add(firstInEntity);
            SPManager.get().putString("firstInJuris", gson.toJson(list1));
        } else {
            FirstInEntity firstInEntity = new FirstInEntity();
            firstInEntity.setId(permission);
            firstInEntity.setFirstIn(true);
            // Existing ids are not checked, so repeated calls add duplicate entries; getFirstIn
            // stops at the first match, so duplicates do not change its answer.
            list.add(firstInEntity);
            SPManager.get().putString("firstInJuris", gson.toJson(list));
        }
    }

    /**
     * 管理权限
     *
     * @param permission
     */
    public static boolean getFirstIn(String permission) {
        Gson gson = new Gson();
        String uid = SPManager.get().getStringValue("firstInJuris");
        // If nothing is stored, the permission has never been marked.
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        List<FirstInEntity> list = gson.fromJson(uid, new TypeToken<List<FirstInEntity>>() {
        }.getType());
        // Covers a stored empty array "[]", which parses to an empty list.
        if (list.isEmpty()) {
            return false;
        }
        for (int j = 0; j < list.size(); j++) {
            // Both the id and the firstIn flag must match; entries written by setEnterFirstIn live
            // under a different key and are not seen here.
            if (list.get(j).getId().equals(permission) && list.get(j).isFirstIn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否已记录首次进入
     *
     * @param permission
     */
    public static boolean getEnterFirstIn(String permission) {
        Gson gson = new Gson();
        // Mirrors getFirstIn, but reads the EnterFirstIn list and tests the enterFirstIn flag
        // instead of firstIn.
        String uid = SPManager.get().getStringValue("EnterFirstIn");
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        List<FirstInEntity> list = gson.fromJson(uid, new TypeToken<List<FirstInEntity>>() {
        }.getType());
        if (list.isEmpty()) {
            return false;
        }
        for (int j = 0; j < list.size(); j++) {
            if (list.get(j).getId().equals(permission) && list.get(j).isEnterFirstIn()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 记录首次进入
     *
     * @param permission
     */
    public static void setEnterFirstIn(String permission) {
        Gson gson = new Gson();
        // Mirrors setFirstIn against the EnterFirstIn key, appending an entry with only
        // enterFirstIn set to true, without checking for duplicates.
        List<FirstInEntity> list = gson.fromJson(SPManager.get().getStringValue("EnterFirstIn"), new TypeToken<List<FirstInEntity>>() {
        }.getType());
        if (list == null || list.isEmpty()) {
            List<FirstInEntity> list1 = new ArrayList<>();
            FirstInEntity firstInEntity = new FirstInEntity();
            firstInEntity.setId(permission);
            firstInEntity.setEnterFirstIn(true);
            list1.add(firstInEntity);
            SPManager.get().putString("EnterFirstIn", gson.toJson(list1));
        } else {
            FirstInEntity firstInEntity = new FirstInEntity();
            firstInEntity.setId(permission);
            firstInEntity.setEnterFirstIn(true);
            list.add(firstInEntity);
            SPManager.get().putString("EnterFirstIn", gson.toJson(list));
        }
    }

    public static boolean getSpringFrame(String id) {
        Gson gson = new Gson();
        String uid = SPManager.get().getStringValue("SpringFrame");
        if (StringUtils.isEmpty(uid)) {
            return false;
        }
        List<FirstInEntity> list = gson.fromJson(uid, new TypeToken<List<FirstInEntity>>() {
        }.getType());
        if (list.isEmpty()) {
            return false;
        }
        for (int j = 0; j < list.size(); j++) {
            // Only the id is compared, since setSpringFrame records ids with no flag; the presence
            // of an entry alone means the id was recorded.
            if (list.get(j).getId().equals(id)) {
                return true;
            }
        }
        return false;
    }

    public static void setSpringFrame(String id) {
        Gson gson = new Gson();
        List<FirstInEntity> list = gson.fromJson(SPManager.get().getStringValue("SpringFrame"), new TypeToken<List<FirstInEntity>>() {
        }.getType());
        // Creates a fresh one-element list when nothing usable is stored; otherwise appends to the
        // existing list, so the same id can appear more than once.
        if (list == null || list.isEmpty()) {
            List<FirstInEntity> list1 = new ArrayList<>();
            FirstInEntity firstInEntity = new FirstInEntity();
            firstInEntity.setId(id);
            list1.add(firstInEntity);
            SPManager.get().putString("SpringFrame", gson.toJson(list1));
        } else {
            FirstInEntity firstInEntity = new FirstInEntity();
            firstInEntity.setId(id);
            list.add(firstInEntity);
            SPManager.get().putString("SpringFrame", gson.toJson(list));
        }
    }

    /**
     * 布局样式
     *
     * @param value
     */
    public static void saveSwitchLayout(String value) {
        SPManager.get().putString("SwitchLayout", value);
    }


    public static String getSwitchLayout() {
        // Returns "1" until saveSwitchLayout has stored another value.
        return SPManager.get().getStringValue("SwitchLayout", "1");
    }


    /**
     * 保存用户id
     *
     * @param uid
     */
    public static void saveUid(String uid) {
        // Shares the "uid" key with saveLogin; getLogin parses it with Integer.valueOf, so text
        // saved here must be decimal for getLogin to succeed.
        SPManager.get().putString("uid", uid);
    }


    /**
     * 获取用户id
     *
     * @return
     */
    public static String getUid() {
        return SPManager.get().getStringValue("uid");
    }


    /**
     * 个人信息
     *
     * @param user
     */
    public static void saveRegister(GetUserDataEntity user) {
        Gson gson = new Gson();
        // The whole entity is kept as one JSON string under wUserDataBean, and getRegister parses
        // it back with Gson.
        SPManager.get().putString("wUserDataBean", gson.toJson(user));
    }

    /**
     * 个人信息
     *
     * @return
     */
    public static GetUserDataEntity getRegister() {
        return new Gson().fromJson(SPManager.get().getStringValue("wUserDataBean"), GetUserDataEntity.class);
    }

    /**
     * 城市id和名称
     *
     * @param cityType
     */
    public static void saveCityType(CityType cityType) {
        Gson gson = new Gson();
        // The CityType object is stored as JSON under "CityType", and getCityType reads it back
        // the same way.
        SPManager.get().putString("CityType", gson.toJson(cityType));
    }

    /**
     * 城市id和名称
     *
     * @return
     */
    public static CityType getCityType() {
        return new Gson().fromJson(SPManager.get().getStringValue("CityType"), CityType.class);
    }

    /**
     * 城市列表
     *
     * @param cityType
     */
    public static void saveCity(String cityType) {
        // String.valueOf turns a null argument into the text "null", which is then what gets
        // stored.
        SPManager.get().putString("allCity", String.valueOf(cityType));
    }

    //历史城市
    public static void saveHistoryCity(String historyCity) {
        SPManager.get().putString("historyCity", String.valueOf(historyCity));
    }

    //保存历史地址
    public static void saveHistoryAddress(String historyAddress) {
        // Goes through SPManager.get("historyAdd") instead of SPManager.get(), the instance every
        // other method here uses.
        SPManager.get("historyAdd").putString("historyAddress", String.valueOf(historyAddress));
    }

    /**
     * 获取是否是会员
     *
     * @return
     */
    public static String getUserIsMember() {
        // Returns the text that saveLogin built from getIs_member.
        return SPManager.get().getStringValue("user_is_member");
    }

    public static void saveRegisterStart(String registerStart) {
        SPManager.get().putString("RegisterStart", registerStart);
    }

    public static void saveUserAvatarCertificationStatusBean(int registerStart) {
        // Stored as an int under its own key, separate from the avatar_certification string that
        // saveLogin and setAvatarCertification write.
        SPManager.get().putInt("UserAvatarCertificationStatus", registerStart);
    }

    public static int getUserAvatarCertificationStatusBean() {
        return SPManager.get().getIntValue("UserAvatarCertificationStatus");
    }

    /**
     * 注册状态，默认 "0"
     *
     * @return
     */
    public static String getRegisterStart() {
        // Returns "0" until saveRegisterStart has stored another value.
        return SPManager.get().getStringValue("RegisterStart", "0");
    }

    /**
     * 存储高德定位
     */
    public static void setAMapLocation(AMapLocation aMapLocation) {
        Gson gson = new Gson();
        // The location is kept as Gson JSON of its fields, and getAMapLocation rebuilds a new
        // AMapLocation from that text.
        SPManager.get().putString("aMapLocation", gson.toJson(aMapLocation));
    }

    /**
     * 获取高德定位
     *
     * @return
     */
    public static AMapLocation getAMapLocation() {
        return new Gson().fromJson(SPManager.get().getStringValue("aMapLocation"), AMapLocation.class);
    }


}

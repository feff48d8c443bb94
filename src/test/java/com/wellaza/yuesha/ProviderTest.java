package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.utils.SPUtils;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManageAddServiceActivity;
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManageDetailsActivity;
import com.wellaza.yuesha.view.activity.datemanageactivity.DateManagementActivity;
import com.wellaza.yuesha.view.activity.datemanageactivity.DateMangeRemoveActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterResultActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterSecondStepActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterServiceInformationActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterServicePriceActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterThirdStepActivity;
import com.wellaza.yuesha.view.activity.enteractivity.UserEnterActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

/** Applying to become a settled provider, and managing the offered date types. */
public class ProviderTest extends AppTest {

    /** Logs in with the stored token of a seed user and opens the 我的 tab. */
    private void mine(int uid) {
        openHome(uid);
        screens.tap("tvTabMine", 0);
        assertTrue(shows("设置", 8000));
    }

    private void menu(String name) {
        for (int i = 0; ; i++) if (text("tvName", i).equals(name)) { screens.tap("llItem", i); return; }
    }

    /** Taps, then lets the double-tap guard (500 ms) pass. */
    private void tap(String id) {
        screens.tap(id, 0);
        screens.run(300);
    }

    private void on(Class<?> screen) {
        if (!screen.isInstance(screens.runUntil(screen, 5000))) throw new AssertionError(screens.describe());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private Object store() throws Exception {
        return field(server, "store");
    }

    private Object offering(int uid, int appointmentId) throws Exception {
        for (Object o : (List<?>) field(store(), "offerings"))
            if ((int) field(o, "uid") == uid && (int) field(o, "appointment_id") == appointmentId) return o;
        return null;
    }

    private static void set(Object o, String name, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    @Test
    public void applyThroughTheStepsUntilUnderReview() throws Exception {
        mine(2);
        menu("个人入驻");
        on(UserEnterActivity.class);
        tap("info_enter");
        assertEquals("请先同意《用户入驻协议》", toast());
        tap("tv_check");
        tap("info_enter");
        on(EnterSecondStepActivity.class);
        assertTrue(shows("唱歌", 5000));
        tap("info_next");
        assertEquals("请至少选择1个约会项目", toast());
        tap("rlCheck");
        on(EnterServiceInformationActivity.class);
        assertEquals("看电影", text("service_name", 0));
        tap("info_enter");
        assertEquals("请选择约会范围", toast());
        tap("info_scope");
        assertTrue(shows("周边20km内", 3000));
        screens.tap("scope_layout", 1);
        tap("sure");
        tap("info_enter");
        assertEquals("请选择可提供约会的时间", toast());
        tap("info_time");
        tap("pick_sure");
        tap("info_enter");
        assertEquals("请选择约会场所", toast());
        tap("info_site");
        tap("sure");
        tap("info_enter");
        assertEquals("请设置约会价格", toast());
        tap("info_price");
        on(EnterServicePriceActivity.class);
        screens.type("nick_price", "600");
        tap("nav_right_text");
        assertEquals("价格最高不能超过500元/小时", toast());
        screens.type("nick_price", "150");
        tap("nav_right_text");
        on(EnterServiceInformationActivity.class);
        assertEquals("150元/小时", text("user_price", 0));
        tap("info_enter");
        on(EnterSecondStepActivity.class);
        Object o = offering(2, 1);
        assertEquals(2, field(o, "state"));
        assertEquals("150", field(o, "appointment_fee"));
        assertEquals("周边20km内", field(o, "appointment_scope"));
        assertEquals("每天 00:00-23:00", field(o, "appointment_time"));
        assertEquals("不限", field(o, "dating_place"));
        tap("info_next");
        on(EnterThirdStepActivity.class);
        assertTrue(shows("已认证", 3000));
        assertEquals("去认证", text("status_result", 0));
        tap("info_authentication");
        assertEquals("确定跳过实名认证吗？", text("tv_title", 0));
        tap("tv_agree");
        on(EnterResultActivity.class);
        assertEquals("提交成功", text("now_result_title", 0));
        assertEquals(202, field(user(2), "resident_state"));
        tap("nav_left");
        assertTrue(screens.runUntil(NewHomeActivity.class, 5000) instanceof NewHomeActivity);
        screens.tap("tvTabMine", 0);
        assertTrue(shows("个人入驻", 5000));
        menu("个人入驻");
        on(EnterResultActivity.class);
        assertEquals("审核中", text("now_result_title", 0));
    }

    @Test
    public void avatarCertificationRequiredAndTheAuditOutcomes() throws Exception {
        mine(3);
        menu("个人入驻");
        on(UserEnterActivity.class);
        tap("tv_check");
        tap("info_enter");
        assertTrue(shows("你还没有真人头像认证，入驻仅对已认证用户开放，请先前往认证", 3000));
        assertTrue(screens.current() instanceof UserEnterActivity);

        set(user(2), "resident_state", 203);
        set(user(2), "reject_reason", "照片不清晰，请重新上传");
        mine(2);
        menu("个人入驻");
        on(EnterResultActivity.class);
        assertEquals("审核不通过", text("now_result_title", 0));
        assertEquals("照片不清晰，请重新上传", text("now_result_msg", 0));

        set(user(2), "resident_state", 200);
        set(user(2), "settled_status", 1);
        mine(2);
        assertTrue(shows("约会管理", 5000));
        menu("个人入驻");
        on(EnterResultActivity.class);
        assertEquals("入驻成功", text("now_result_title", 0));
    }

    @Test
    public void editAndRemoveAnOfferedDateType() throws Exception {
        mine(1);
        assertTrue(shows("约会管理", 5000));
        menu("约会管理");
        on(DateManagementActivity.class);
        assertTrue(shows("逛街", 5000));
        assertEquals("看电影", text("text1", 0));
        screens.tap("text1", 1);
        on(DateManageDetailsActivity.class);
        assertTrue(shows("270.00", 5000));
        assertEquals("逛街", text("type_title", 0));
        assertEquals("1", text("date_number", 0));
        assertEquals("80元/小时", text("price_text", 0));
        tap("set_price_layout");
        on(EnterServicePriceActivity.class);
        screens.type("nick_price", "450");
        tap("nav_right_text");
        assertEquals("价格最高不能超过400元/小时", toast());
        screens.type("nick_price", "90");
        tap("nav_right_text");
        on(DateManageDetailsActivity.class);
        assertTrue(shows("90元/小时", 3000));
        assertEquals("90", field(offering(1, 2), "appointment_fee"));

        tap("delete_date");
        assertTrue(shows("将13800000001帐号的逛街项目移除", 3000));
        tap("next_enter");
        on(DateMangeRemoveActivity.class);
        assertTrue(shows("帐号已实名，请输入 李小雨 对应的证件号进行验证", 3000));
        tap("get_code");
        String code = ((Map<?, ?>) field(store(), "codes")).get("13800000001").toString();
        screens.type("code_edit", "000000");
        screens.type("identity_code_edit", "440301199805121234");
        tap("next_remove");
        tap("tv_agree");
        assertEquals("验证码错误", toast());
        screens.type("code_edit", code);
        screens.type("identity_code_edit", "440301199001011111");
        tap("next_remove");
        tap("tv_agree");
        assertEquals("证件号码不正确", toast());
        screens.type("identity_code_edit", "440301199805121234");
        tap("next_remove");
        tap("tv_agree");
        on(DateManagementActivity.class);
        assertEquals("已移除", toast());
        assertTrue(offering(1, 2) == null);
        assertTrue(shows("看电影", 3000));
        assertFalse(screens.describe().contains("逛街"));

        tap("next_add_service");
        on(DateManageAddServiceActivity.class);
        assertTrue(shows("唱歌", 3000));
        tap("rlCheck");
        assertEquals(1, field(offering(1, 1), "state"));
        tap("tvBack");
        on(DateManagementActivity.class);
        screens.run(1500);
        assertFalse(screens.describe().contains("看电影"));
    }
}

package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertFalse;

import android.widget.TextView;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;

import com.wellaza.yuesha.view.activity.enteractivity.EnterNickNameActivity;
import com.wellaza.yuesha.view.activity.enteractivity.EnterSelfIntroductionActivity;
import com.wellaza.yuesha.view.activity.mineactivity.AddressSelectActivity;
import com.wellaza.yuesha.view.activity.mineactivity.AwardSubsidiaryActivity;
import com.wellaza.yuesha.view.activity.mineactivity.ChangeAddressActivity;
import com.wellaza.yuesha.view.activity.mineactivity.EditUserProfileActivity;
import com.wellaza.yuesha.view.activity.mineactivity.SharePosterActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserInviteActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserInviteCountActivity;
import com.wellaza.yuesha.view.activity.mineactivity.ServiceMineAddressActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserMineHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.YearMonth;
import java.util.List;
import java.util.Map;

/** The personal centre, invitations, my profile and album, the address book. */
public class MineTest extends AppTest {

    /** Logs in with the stored token of a seed user and opens the 我的 tab. */
    private void mine(int uid) {
        openHome(uid);
        screens.tap("tvTabMine", 0);
    }

    private static void set(Object o, String name, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    /** Taps the menu item of the 我的 grid with that name. */
    private void menu(String name) {
        for (int i = 0; ; i++) if (text("tvName", i).equals(name)) { screens.tap("llItem", i); return; }
    }

    @Test
    public void manSeesCountsVipBadgeMenuAndContactDialog() {
        mine(4);
        assertTrue(shows("联系我们", 8000));
        assertEquals("陈默", text("user_nick_name", 0));
        assertEquals("2", text("follow_number", 0));
        assertEquals("1", text("fans_number", 0));
        assertEquals("1", text("visitor_number", 0));
        assertEquals("立即续费", text("tvInfoMember", 0));
        assertEquals("已开通2030-01-01到期", text("user_member_time", 0));
        String d = screens.describe();
        assertTrue(d.contains("填写邀请码") && d.contains("我的地址") && !d.contains("个人入驻") && !d.contains("约会管理"));
        menu("联系我们");
        screens.tap("info_add", 0);
        assertEquals("已复制QQ号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void menuFollowsSexSettledStatusAndInviter() {
        mine(1);
        assertTrue(shows("约会管理", 8000));
        assertTrue(screens.describe().contains("个人入驻"));
        assertEquals("立即开通", text("tvInfoMember", 0));
        assertEquals("开通会员享专享特权", text("user_member_time", 0));
        mine(5);
        assertTrue(shows("联系我们", 8000));
        assertTrue(!screens.describe().contains("填写邀请码"));
    }

    @Test
    public void enterAnInvitationCode() throws Exception {
        mine(4);
        assertTrue(shows("填写邀请码", 8000));
        menu("填写邀请码");
        assertTrue(shows("sure_invite_text", 3000));
        TextView sure = (TextView) screens.find("sure_invite_text", 0);
        assertFalse(sure.isEnabled());
        screens.type("edit_invite_code", "10000");
        assertFalse(sure.isEnabled());
        screens.type("edit_invite_code", "999999");
        assertTrue(sure.isEnabled());
        screens.tap("sure_invite_text", 0);
        screens.run(1500);
        assertEquals("邀请码不存在，请重新输入", ShadowToast.getTextOfLatestToast());
        menu("填写邀请码");
        screens.type("edit_invite_code", "100001");
        screens.tap("sure_invite_text", 0);
        assertTrue(shows("sure_invite", 3000));
        assertEquals("小雨", text("user_name", 0));
        screens.tap("sure_invite", 0);
        screens.run(1500);
        assertEquals(1, field(user(4), "inviter"));
        menu("填写邀请码");
        screens.run(1500);
        assertEquals("已成功绑定小雨", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void editProfileAndAlbum() throws Exception {
        mine(1);
        assertTrue(shows("约会管理", 8000));
        if (screens.describe().contains("cancel_enter")) screens.tap("cancel_enter", 0);
        screens.tap("rlUserLayout", 0);
        assertTrue(screens.runUntil(UserMineHomeActivity.class, 5000) instanceof UserMineHomeActivity);
        assertTrue(shows("设计师", 5000));
        assertEquals("小雨", text("user_name", 0));
        screens.tap("more_image", 0);
        assertTrue(screens.runUntil(EditUserProfileActivity.class, 5000) instanceof EditUserProfileActivity);
        assertTrue(shows("苗条", 5000));
        screens.tap("rlClose", 3);
        screens.run(1500);
        assertEquals(3, ((List<?>) field(user(1), "photos")).size());
        screens.tap("rlClose", 0);
        assertEquals("相册至少需要有三张图片", ShadowToast.getTextOfLatestToast());
        screens.tap("info_user_nick", 0);
        assertTrue(screens.runUntil(EnterNickNameActivity.class, 5000) instanceof EnterNickNameActivity);
        screens.type("etNickName", "小雨点");
        screens.tap("tvSave", 0);
        assertTrue(shows("小雨点", 5000));
        assertEquals("小雨点", field(user(1), "nickname"));
        screens.tap("info_user_introduction", 0);
        assertTrue(screens.runUntil(EnterSelfIntroductionActivity.class, 5000) instanceof EnterSelfIntroductionActivity);
        screens.type("self_introduction", "你好");
        screens.tap("nav_right_text", 0);
        assertEquals("请至少输入5个字", ShadowToast.getTextOfLatestToast());
        screens.type("self_introduction", "爱好摄影和徒步旅行");
        screens.tap("nav_right_text", 0);
        assertTrue(screens.runUntil(EditUserProfileActivity.class, 5000) instanceof EditUserProfileActivity);
        screens.run(1500);
        assertEquals("爱好摄影和徒步旅行", field(user(1), "sig"));
    }

    @Test
    public void avatarLimitAndAlbumUnderReview() throws Exception {
        set(user(4), "avatar_changes", 3);
        set(user(4), "avatar_month", YearMonth.now().toString());
        set(((List<?>) field(user(4), "photos")).get(0), "status", 2);
        mine(4);
        screens.tap("rlUserLayout", 0);
        screens.runUntil(UserMineHomeActivity.class, 5000);
        screens.tap("more_image", 0);
        screens.runUntil(EditUserProfileActivity.class, 5000);
        screens.run(1500);
        screens.tap("select_photo", 0);
        screens.run(1000);
        assertEquals("当月头像更换次数超过限制，下月可重新获得3次修改机会", ShadowToast.getTextOfLatestToast());
        screens.tap("rlClose", 0);
        assertEquals("相册审核中，审核期间不能删除照片", ShadowToast.getTextOfLatestToast());
        set(user(4), "avatar_changes", 2);
        screens.tap("select_photo", 0);
        screens.run(1000);
        assertTrue(shows("tv_gallery", 3000));
    }

    @Test
    public void inviteFriends() throws Exception {
        Object reward = ((List<?>) field(field(server, "store"), "rewards")).get(0);
        set(reward, "time", System.currentTimeMillis() / 1000);
        mine(4);
        assertTrue(shows("邀请赚钱", 8000));
        menu("邀请赚钱");
        assertTrue(screens.runUntil(UserInviteActivity.class, 5000) instanceof UserInviteActivity);
        assertTrue(shows("35.50", 5000));
        assertEquals("100004", text("invite_code", 0));
        assertEquals("1", text("invite_count", 0));
        screens.tap("link_share", 0);
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        screens.run(600);
        screens.tap("see_invite_details", 0);
        assertTrue(screens.runUntil(UserInviteCountActivity.class, 5000) instanceof UserInviteCountActivity);
        assertTrue(shows("邀请总人数(1)", 5000));
        assertTrue(shows("王磊", 5000));
        screens.tap("nav_left", 0);
        screens.run(600);
        screens.tap("see_invite_award", 0);
        assertTrue(screens.runUntil(AwardSubsidiaryActivity.class, 5000) instanceof AwardSubsidiaryActivity);
        assertTrue(shows("王磊-邀请奖励", 5000));
        assertEquals("35.50", text("my_balance", 0));
        screens.run(600);
        screens.tap("select_type", 0);
        screens.run(600);
        screens.tap("friend_order_award", 0);
        assertTrue(shows("暂无数据", 3000));
        assertEquals(0, ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ((androidx.recyclerview.widget.RecyclerView)
                screens.find("record_recyclerview", 0)).getAdapter()).getData().size());
        screens.tap("nav_left", 0);
        screens.run(600);
        screens.tap("poster_share", 0);
        assertTrue(screens.runUntil(SharePosterActivity.class, 5000) instanceof SharePosterActivity);
        assertEquals("邀请码：100004", text("tvInviteCode", 0));
    }

    @Test
    public void addressBookAddEditDeleteWithFieldChecks() throws Exception {
        mine(4);
        assertTrue(shows("我的地址", 8000));
        menu("我的地址");
        assertTrue(screens.runUntil(ServiceMineAddressActivity.class, 5000) instanceof ServiceMineAddressActivity);
        screens.tap("info_layout", 0);
        assertTrue(screens.runUntil(AddressSelectActivity.class, 5000) instanceof AddressSelectActivity);
        assertTrue(shows("平安金融中心", 5000));
        screens.tap("tv_name", 0);
        assertTrue(screens.runUntil(ChangeAddressActivity.class, 5000) instanceof ChangeAddressActivity);
        assertTrue(shows("13800000004", 3000));
        screens.tap("info_enter", 0);
        assertEquals("请填写联系人", ShadowToast.getTextOfLatestToast());
        screens.type("tv_user_name", "张三");
        screens.type("tv_user_phone", "1380000");
        screens.tap("info_enter", 0);
        assertEquals("您输入的手机号有误", ShadowToast.getTextOfLatestToast());
        screens.type("tv_user_phone", "13912345678");
        screens.tap("info_enter", 0);
        assertEquals("请选择性别", ShadowToast.getTextOfLatestToast());
        screens.tap("is_lady", 0);
        screens.type("tv_address_door", "18楼");
        screens.tap("info_enter", 0);
        assertTrue(screens.runUntil(ServiceMineAddressActivity.class, 5000) instanceof ServiceMineAddressActivity);
        assertTrue(shows("张三  13912345678", 5000));
        assertEquals("平安金融中心 18楼", text("tv_title", 0));
        assertEquals("广东省深圳市益田路5033号", text("tv_distance", 0));
        screens.tap("map_icon", 0);
        assertTrue(screens.runUntil(ChangeAddressActivity.class, 5000) instanceof ChangeAddressActivity);
        assertEquals("修改地址", text("nav_title", 0));
        screens.tap("select_address", 0);
        assertTrue(screens.runUntil(AddressSelectActivity.class, 5000) instanceof AddressSelectActivity);
        assertTrue(shows("深圳湾体育中心", 5000));
        screens.tap("tv_name", 1);
        assertTrue(screens.runUntil(ChangeAddressActivity.class, 5000) instanceof ChangeAddressActivity);
        screens.type("tv_user_name", "李四");
        screens.tap("info_enter", 0);
        assertTrue(screens.runUntil(ServiceMineAddressActivity.class, 5000) instanceof ServiceMineAddressActivity);
        assertTrue(shows("李四  13912345678", 5000));
        assertEquals("深圳湾体育中心 18楼", text("tv_title", 0));
        Map<?, ?> stored = (Map<?, ?>) ((List<?>) field(field(server, "store"), "addresses")).get(0);
        assertEquals(2, stored.get("sex"));
        assertEquals("113.9428", stored.get("longitude"));
        screens.tap("map_icon", 0);
        assertTrue(screens.runUntil(ChangeAddressActivity.class, 5000) instanceof ChangeAddressActivity);
        screens.tap("nav_right_img", 0);
        assertTrue(screens.runUntil(ServiceMineAddressActivity.class, 5000) instanceof ServiceMineAddressActivity);
        screens.run(1000);
        assertTrue(((List<?>) field(field(server, "store"), "addresses")).isEmpty());
        assertFalse(screens.describe().contains("李四"));
    }
}

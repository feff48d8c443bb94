package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.homeactivity.ReportUserActivity;
import com.wellaza.yuesha.view.activity.homeactivity.UserDetailsActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserAttentionFansActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserFootprintActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserVisitorsRecordActivity;
import com.wellaza.yuesha.widget.dateselect.OpenVipDialog;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A user's profile, follows, invisibility, reports, visitors and footprints. */
public class ProfileTest extends AppTest {

    private void logIn(int uid) {
        MyPreferences.getInstance(RuntimeEnvironment.getApplication()).setAgreePrivacyAgreement(true);
        SPManager.get().putString("user_token", "seed-token-" + uid);
        screens.launch();
        screens.runUntil(NewHomeActivity.class, 10000);
    }

    private void until(BooleanSupplier done) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < deadline) screens.run(100);
    }

    /** The texts of the visible views with that id: in the shown page of a pager screen, else anywhere on the screen. */
    private List<String> texts(String id) {
        List<String> out = new ArrayList<>();
        int rid = RuntimeEnvironment.getApplication().getResources().getIdentifier(id, "id", RuntimeEnvironment.getApplication().getPackageName());
        List<View> roots = screens.roots();
        if (screens.current() instanceof UserAttentionFansActivity) {
            for (Fragment f : ((FragmentActivity) screens.current()).getSupportFragmentManager().getFragments())
                if (f.getUserVisibleHint() && f.getView() != null) roots = List.of(f.getView());
        }
        for (View root : roots) collect(root, rid, out);
        return out;
    }

    private static void collect(View v, int id, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v.getId() == id && v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), id, out);
    }

    private String text(String id) {
        List<String> t = texts(id);
        return t.isEmpty() ? null : t.get(0);
    }

    private Activity profile(String uid) {
        Activity a = screens.start(new Intent(RuntimeEnvironment.getApplication(), UserDetailsActivity.class).putExtra("uid", uid));
        until(() -> !"".equals(((TextView) a.findViewById(R.id.user_name)).getText().toString()));
        return a;
    }

    private void tapUntil(String id, String shownId) {
        tap(id, 0);
        until(() -> text(shownId) != null);
    }

    private void mine(String entry, Class<?> screen) {
        tap("tvTabMine", 0);
        screens.run(500);
        tap(entry, 0);
        screens.runUntil(screen, 5000);
    }

    /** Taps as a person does, a second after the last tap (the app ignores taps closer than 500 ms). */
    private void tap(String id, int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screens.tap(id, n);
    }

    /** Taps a list row through one of its texts, as a finger does (the row takes the touch). */
    private void tapRow(String id, int n) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        View v = screens.find(id, n);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
        screens.run(300);
    }

    private boolean vipDialogShown() {
        return ShadowDialog.getLatestDialog() instanceof OpenVipDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    @Test
    public void profileShowsTheUserAndAMemberCopiesHerWeChat() {
        logIn(4);
        Activity a = profile("1");
        assertEquals("小雨", text("user_name"));
        assertEquals("苗条", text("user_figure"));
        assertEquals("设计师", text("user_job"));
        assertEquals("165cm/46kg", text("user_weight"));
        assertEquals("95后", text("user_queen"));
        assertEquals(4, ((RecyclerView) a.findViewById(R.id.photo_album_recyclerview)).getAdapter().getItemCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.user_details_tableLayout).getVisibility());
        assertEquals(List.of("看电影", "逛街"), texts("service_name"));
        assertEquals(List.of("￥100/小时", "￥80/小时"), texts("service_price"));
        tapUntil("user_real_name", "details_message");
        assertTrue(text("details_message").contains("李小雨"));
        screens.back();
        tapUntil("unlock_wxchat", "info_member");
        assertEquals("复制微信号", text("info_member"));
        tap("info_member", 0);
        until(() -> "已复制微信号".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已复制微信号", ShadowToast.getTextOfLatestToast());
        assertEquals("xiaoyu0512", ((ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
    }

    @Test
    public void nonMemberIsOfferedVipForTheWeChatId() {
        logIn(5);
        profile("1");
        tapUntil("user_wechart_number", "info_member");
        assertEquals("升级会员,免费解锁", text("info_member"));
        tap("info_member", 0);
        assertTrue(vipDialogShown());
    }

    @Test
    public void memberCopiesThreeWeChatIdsADay() {
        logIn(4);
        for (String uid : new String[] {"1", "2", "3", "6"}) {
            profile(uid);
            tapUntil("unlock_wxchat", "info_member");
            tap("info_member", 0);
            screens.run(1000);
            if (!uid.equals("6")) assertEquals("已复制微信号", ShadowToast.getTextOfLatestToast());
            tap("black_image", 0);
        }
        assertEquals("今日添加微信次数已用完", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followFromProfileShowsInFollowingListAndUnfollowFromList() {
        logIn(4);
        Activity a = profile("3");
        tap("attention_image", 0);
        until(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.attention_image).getVisibility());
        tap("black_image", 0);
        mine("llInfoAttention", UserAttentionFansActivity.class);
        until(() -> texts("recorder_name").size() == 3);
        assertEquals(List.of("安琪", "林夕", "小雨"), texts("recorder_name"));
        assertEquals(List.of("已关注", "已关注", "互相关注"), texts("record_time"));
        tap("record_time", 0);
        tap("tv_agree", 0);
        until(() -> "关注数(2)".equals(text("attention_count")));
        assertEquals(List.of("林夕", "小雨"), texts("recorder_name"));
        assertEquals("关注数(2)", text("attention_count"));
    }

    @Test
    public void unfollowFromProfileMenuAndFollowBackAFan() {
        logIn(1);
        profile("4");
        tap("more_image", 0);
        assertEquals("取消关注", text("more_attention"));
        tap("more_attention", 0);
        until(() -> "已取消关注".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text("more_attention"));
        screens.back();
        tap("black_image", 0);
        mine("llInfoFans", UserAttentionFansActivity.class);
        until(() -> texts("recorder_name").size() == 2);
        assertEquals(List.of("王磊", "陈默"), texts("recorder_name"));
        assertEquals(List.of("互关", "互关"), texts("record_time"));
        tap("record_time", 1);
        until(() -> texts("record_time").contains("互相关注"));
        assertEquals(List.of("互关", "互相关注"), texts("record_time"));
    }

    @Test
    public void goingInvisibleNeedsVip() {
        logIn(5);
        profile("1");
        tap("more_image", 0);
        tap("more_cloaking", 0);
        until(this::vipDialogShown);
        assertEquals("需会员特权", ShadowToast.getTextOfLatestToast());
        assertTrue(vipDialogShown());
    }

    @Test
    public void memberGoesInvisibleFromProfileAndBackFromFootprints() {
        logIn(4);
        profile("1");
        tap("more_image", 0);
        tap("more_cloaking", 0);
        until(() -> "解除隐身".equals(text("more_cloaking")));
        assertEquals("已对小雨设置隐身访问", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.text)).getText().toString());
        screens.back();
        tap("black_image", 0);
        mine("llInfoFootprint", UserFootprintActivity.class);
        until(() -> texts("recorder_name").size() == 1);
        assertEquals("小雨", text("recorder_name"));
        assertEquals("解除隐身", text("record_time"));
        tap("record_time", 0);
        until(() -> "对Ta隐身".equals(text("record_time")));
        assertEquals("对Ta隐身", text("record_time"));
    }

    @Test
    public void reportAUserNeedsAReason() {
        logIn(4);
        profile("2");
        tap("more_image", 0);
        tap("anonymity_report", 0);
        assertTrue(screens.runUntil(ReportUserActivity.class, 5000) instanceof ReportUserActivity);
        tap("tvSubmit", 0);
        assertEquals("请选择举报原因", ShadowToast.getTextOfLatestToast());
        tapRow("tv_reason", 2);
        screens.type("etContent", "资料照片不是本人");
        tap("tvSubmit", 0);
        assertTrue(screens.runUntil(UserDetailsActivity.class, 5000) instanceof UserDetailsActivity);
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void memberSeesHisVisitorsAndAProfileViewAddsOne() {
        logIn(5);
        profile("4");
        tap("black_image", 0);
        logIn(4);
        mine("llInfoVisitorRecord", UserVisitorsRecordActivity.class);
        until(() -> texts("record_phone").size() == 2);
        assertEquals(List.of("王磊", "小雨"), texts("record_phone"));
        assertEquals("立即续费", text("open_member_but"));
    }

    @Test
    public void nonMemberSeesALockedVisitorTeaser() {
        logIn(1);
        mine("llInfoVisitorRecord", UserVisitorsRecordActivity.class);
        until(() -> texts("record_phone").size() == 3);
        assertEquals(List.of("Ta深夜访问了你", "Ta深夜访问了你", "Ta深夜访问了你"), texts("record_phone"));
        assertEquals("一键解锁访客记录", text("open_member_but"));
        tapRow("record_time", 0);
        assertTrue(vipDialogShown());
    }

    @Test
    public void profileViewsLeaveFootprintsThatCanBeCleared() {
        logIn(4);
        profile("3");
        tap("black_image", 0);
        mine("llInfoFootprint", UserFootprintActivity.class);
        until(() -> texts("recorder_name").size() == 2);
        assertEquals(List.of("安琪", "小雨"), texts("recorder_name"));
        tap("nav_right_text", 0);
        tap("tv_agree", 0);
        until(() -> screens.describe().contains("\"暂无数据\""));
        assertTrue(screens.describe().contains("\"暂无数据\""));
        screens.back();
        screens.run(1000);
        assertEquals("0", text("footprint_number"));
    }
}

package com.wellaza.yuesha;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.aigestudio.wheelpicker.WheelPicker;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.wellaza.yuesha.utils.MyPreferences;
import com.wellaza.yuesha.view.activity.NewHome.activity.NewHomeActivity;
import com.wellaza.yuesha.view.activity.mineactivity.AgainSetPayPassActivity;
import com.wellaza.yuesha.view.activity.mineactivity.BindNewPhoneActivity;
import com.wellaza.yuesha.view.activity.mineactivity.BindPayAccountActivity;
import com.wellaza.yuesha.view.activity.mineactivity.MyWalletActivity;
import com.wellaza.yuesha.view.activity.mineactivity.PayAdministrationActivity;
import com.wellaza.yuesha.view.activity.mineactivity.PaySettingActivity;
import com.wellaza.yuesha.view.activity.mineactivity.SetPayPassActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserPhoneActivity;
import com.wellaza.yuesha.view.activity.mineactivity.UserWalletDetailActivity;
import com.wellaza.yuesha.view.activity.mineactivity.VerificationOldPassActivity;
import com.wellaza.yuesha.view.activity.mineactivity.WithDrawActivity;
import com.wellaza.yuesha.view.activity.mineactivity.WithdrawDetailsActivity;
import com.wellaza.yuesha.view.activity.mineactivity.adapter.UserWalletDetialAdapter;
import com.wellaza.yuesha.view.activity.mineactivity.bean.BalanceDetailsEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.List;

/** Wallet and its details, withdrawals, withdrawal accounts, pay password, phone change. */
public class WalletTest extends AppTest {

    /** Logs in with the stored token of a seed user and opens the 我的 tab. */
    private void mine(int uid) {
        openHome(uid);
        screens.tap("tvTabMine", 0);
        assertTrue(shows("设置", 8000));
    }

    /** The 我的 tab's 钱包, then a button of the wallet screen. */
    private void wallet(int uid, String button) {
        mine(uid);
        screens.tap("tvMineWallet", 0);
        assertTrue(screens.runUntil(MyWalletActivity.class, 5000) instanceof MyWalletActivity);
        screens.run(500);
        if (button != null) screens.tap(button, 0);
    }

    private void keys(String labels) {
        for (char c : labels.toCharArray()) screens.key(String.valueOf(c));
        screens.run(500);
    }

    private static void set(Object o, String name, Object v) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, v);
    }

    private String rowTypes() {
        List<BalanceDetailsEntity.DataBean> rows = ((UserWalletDetialAdapter) ((RecyclerView) screens.find("moeny_detial_recyclerview", 0)).getAdapter()).getData();
        return rows.stream().map(r -> r.getType()).collect(java.util.stream.Collectors.toList()).toString();
    }

    private void await(Class<?> screen) {
        assertEquals(screen, screens.runUntil(screen, 5000).getClass());
    }

    @Test
    public void walletShowsBalancesAndTheMonthsDetails() throws Exception {
        // the seed rows (an order's income, a paid-out withdrawal and its fee) dated last month, which the picker offers
        YearMonth last = YearMonth.now(ZoneOffset.ofHours(8)).minusMonths(1);
        long t = last.atDay(15).atStartOfDay().toEpochSecond(ZoneOffset.ofHours(8));
        for (Object row : (List<?>) field(field(server, "store"), "ledger")) {
            long at = t + new int[]{0, 0, 120, 60}[(int) field(row, "user_wallet_detail_id")];
            set(row, "create_time", at);
            set(row, "update_time", at);
        }
        wallet(1, null);
        assertTrue(shows("\"120.00\"", 5000));
        assertEquals("216.00", text("all_earnings", 0));
        screens.tap("info_wallet_detail", 0);
        await(UserWalletDetailActivity.class);
        screens.tap("select_time", 0);
        WheelPicker year = (WheelPicker) screens.find("wheel_picker_left", 0);
        year.setSelectedItemPosition(year.getData().indexOf(String.valueOf(last.getYear())));
        WheelPicker month = (WheelPicker) screens.find("wheel_picker_right", 0);
        month.setSelectedItemPosition(month.getData().indexOf(String.format("%02d", last.getMonthValue())));
        screens.tap("sure", 0);
        assertTrue(shows("收入 ￥216.00", 5000));
        assertTrue(shows("提现 ￥96.00", 5000));
        assertEquals("[2, 3, 1]", rowTypes());
        assertEquals("余额提现", text("money_title", 0));
        assertEquals("到账成功", text("money_now_type", 0));

        screens.run(500); // the whole page shows, so its load-more has just taken the double-tap guard
        screens.tap("select_type", 0);
        screens.tap("income_layout", 0);
        long end = System.currentTimeMillis() + 5000;
        while (!rowTypes().equals("[1]") && System.currentTimeMillis() < end) screens.run(200);
        assertEquals("[1]", rowTypes());
        assertEquals("逛街-收入", text("money_title", 0));
        assertEquals("+216.00", text("money_price", 0));
        screens.tap("money_title", 0);
        await(WithdrawDetailsActivity.class);
        assertTrue(shows("入账成功", 5000));
        assertEquals("逛街3小时", text("title_text_type", 0));
        assertEquals("YS20261115000002", text("income_order_number", 0));
    }

    @Test
    public void withdrawWithThePayPassword() throws Exception {
        mine(1);
        screens.tap("tvMineDeposit", 0);
        await(WithDrawActivity.class);
        assertTrue(shows("可提现余额：￥120.00", 5000));
        screens.tap("select_with_draw_type", 0);
        screens.tap("zhifubao_layout", 0);
        screens.tap("with_draw_price", 0);
        keys("50");
        screens.key("提现");
        assertTrue(shows("1.00%（最低¥1.00）", 5000));
        screens.tap("info_withdraw", 0);
        keys("123456");
        await(WithdrawDetailsActivity.class);
        assertTrue(shows("处理中", 5000));
        assertEquals("-50.00", text("price_text", 0));
        assertEquals("支付宝(xi****om)", text("info_account_type", 0));
        assertEquals("70.00", field(user(1), "available_balance"));
    }

    @Test
    public void withdrawChecksTheAmountAndCountsWrongPasswordsUntilFrozen() throws Exception {
        wallet(1, "wallet_withdraw");
        await(WithDrawActivity.class);
        assertTrue(shows("可提现余额：￥120.00", 5000));
        screens.tap("with_draw_price", 0);
        keys("200");
        assertTrue(shows("输入金额超过可提现余额", 2000));
        screens.key("提现");
        assertFalse(shows("#pay_price", 1000));
        for (int i = 0; i < 3; i++) screens.key("删除");
        keys("1.234");
        assertEquals("1.23", text("with_draw_price", 0));
        screens.tap("select_with_draw_type", 0);
        screens.tap("zhifubao_layout", 0);
        screens.key("提现");
        assertTrue(shows("￥1.00", 5000));
        screens.tap("info_withdraw", 0);
        keys("111111");
        assertTrue(shows("支付密码不正确", 5000));
        keys("222222");
        keys("333333");
        assertTrue(shows("输入密码错误3次，超过10次冻结账号", 5000));
        set(user(1), "pay_pwd_errors", 9);
        keys("444444");
        assertTrue(shows("账号已冻结，24小时候解冻", 5000));
        keys("123456");
        screens.run(1000);
        assertEquals(WithDrawActivity.class, screens.current().getClass());
        assertEquals("120.00", field(user(1), "available_balance"));
    }

    @Test
    public void bindAndUnbindWithdrawalAccounts() throws Exception {
        wallet(1, "wallet_administration");
        screens.tap("pay_administration", 0);
        await(PayAdministrationActivity.class);
        assertTrue(shows("xi****om", 5000));
        assertEquals("去绑定", text("info_bind_weixin", 0));
        screens.tap("info_bind_weixin", 0);
        await(BindPayAccountActivity.class);
        screens.type("pay_number", "1391234");
        screens.tap("nav_right_text", 0);
        assertTrue(toast("请输入正确的微信号"));
        screens.type("pay_number", "13912345678");
        screens.tap("nav_right_text", 0);
        await(PayAdministrationActivity.class);
        assertTrue(shows("13****78", 5000));
        assertEquals("13912345678", field(user(1), "wx"));

        screens.tap("info_bind_zhifubao", 0);
        screens.tap("tv_agree", 0);
        assertTrue(shows("验证码已发送到您的 138****0001 手机", 5000));
        String code = server.smsCode("13800000001");
        keys(code.equals("000000") ? "111111" : "000000");
        assertTrue(toast("验证码错误"));
        for (int i = 0; i < 6; i++) screens.key("删除");
        keys(code);
        assertTrue(toast("解绑成功"));
        assertEquals("0", field(user(1), "zfb"));
        assertTrue(shows("\"去绑定\"", 5000));
    }

    @Test
    public void setThePayPasswordFirstTimeFromWithdraw() throws Exception {
        mine(3);
        screens.tap("tvMineDeposit", 0);
        assertTrue(shows("余额提现需先设置支付密码", 5000));
        screens.tap("tv_agree", 0);
        await(UserPhoneActivity.class);
        assertTrue(shows("请先补全并验证当前帐户手机号码", 5000));
        screens.type("user_phone", "12800000003");
        screens.tap("verification_phone", 0);
        assertTrue(toast("您输入的手机号有误"));
        screens.type("user_phone", "13800000009");
        screens.tap("verification_phone", 0);
        screens.run(1000);
        screens.tap("tv_agree", 0);
        assertEquals(null, server.smsCode("13800000009"));
        screens.type("user_phone", "13800000003");
        screens.tap("verification_phone", 0);
        assertTrue(shows("验证码已发送到您的 138****0003 手机", 5000));
        keys(server.smsCode("13800000003"));
        await(SetPayPassActivity.class);
        screens.type("icv", "135790");
        await(AgainSetPayPassActivity.class);
        screens.type("icv", "135791");
        screens.tap("verification_phone", 0);
        assertTrue(shows("您两次输入的密码不同，请重新输入！", 2000));
        screens.tap("tv_agree", 0);
        screens.type("icv", "135790");
        screens.tap("verification_phone", 0);
        await(MyWalletActivity.class);
        assertEquals(md5("135790"), field(user(3), "pay_password"));
    }

    private static String md5(String s) throws Exception {
        byte[] d = java.security.MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        return String.format("%032x", new java.math.BigInteger(1, d));
    }

    @Test
    public void changeThePayPasswordAfterTheOldOne() throws Exception {
        wallet(1, "wallet_administration");
        screens.tap("pay_setting", 0);
        await(PaySettingActivity.class);
        screens.tap("info_pay_pass", 0);
        await(VerificationOldPassActivity.class);
        screens.type("icv", "111111");
        assertTrue(toast("支付密码错误"));
        screens.type("icv", "");
        screens.type("icv", "123456");
        await(SetPayPassActivity.class);
        screens.type("icv", "246802");
        await(AgainSetPayPassActivity.class);
        screens.type("icv", "246802");
        screens.tap("verification_phone", 0);
        assertTrue(toast("密码修改成功"));
        await(PaySettingActivity.class);
        assertEquals(md5("246802"), field(user(1), "pay_password"));
    }

    @Test
    public void changeThePhoneOnceIn30Days() throws Exception {
        wallet(5, "wallet_administration");
        screens.tap("pay_setting", 0);
        await(PaySettingActivity.class);
        assertTrue(shows("138****0005", 5000));
        screens.tap("info_bind_phone", 0);
        await(UserPhoneActivity.class);
        screens.type("user_phone", "13800000005");
        screens.tap("verification_phone", 0);
        String old = server.smsCode("13800000005");
        keys(old.equals("000000") ? "111111" : "000000");
        assertTrue(toast("验证码错误"));
        assertEquals(UserPhoneActivity.class, screens.current().getClass());
        for (int i = 0; i < 6; i++) screens.key("删除");
        keys(old);
        await(BindNewPhoneActivity.class);
        screens.type("user_phone", "13800000001");
        screens.tap("verification_phone", 0);
        assertTrue(toast("该手机号已被绑定"));
        screens.type("user_phone", "13912340000");
        screens.tap("verification_phone", 0);
        assertTrue(shows("验证码已发送到您的 13912340000 手机", 5000));
        keys(server.smsCode("13912340000"));
        await(PaySettingActivity.class);
        assertTrue(shows("139****0000", 5000));
        assertEquals("13912340000", field(user(5), "phone"));

        screens.tap("info_bind_phone", 0);
        assertTrue(toast("30天内已换过手机号"));
        assertEquals(PaySettingActivity.class, screens.current().getClass());
    }
}

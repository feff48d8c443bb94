/*
 * Hosts the app's main screen: a pager holding three fragments, switched by a bottom bar whose
 * selected tab plays an SVGA animation. initView builds the pages, registers for EventBus events
 * and starts a one-second Handler loop that, every fifth tick, polls the server for a forced
 * logout and for order changes. Server replies reach the rest of the app through sticky
 * MessageEvents and update a pending-order badge. UMLink deep-link and first-install parameters
 * can bind an invitation code, and a flag in SharedPreferences stops the install lookup once a
 * binding succeeds. City data comes from GPS or a city-picker result, is posted as sticky events,
 * and GPS fixes are also uploaded.
 */
package com.wellaza.yuesha.view.activity.homeactivity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.amap.api.location.AMapLocation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.wellaza.yuesha.R;
import com.wellaza.yuesha.app.AppManager;
import com.wellaza.yuesha.base.BaseActivity;
import com.wellaza.yuesha.utils.ChangeFragment;
import com.wellaza.yuesha.utils.CustomUpdateParser;
import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.GlobalParms;
import com.wellaza.yuesha.utils.LocationUtils;
import com.wellaza.yuesha.utils.LoginUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.wellaza.yuesha.utils.StatusBarUtils;
import com.wellaza.yuesha.utils.SystemUtil;
import com.wellaza.yuesha.utils.Utils;
import com.wellaza.yuesha.view.activity.homeactivity.api.HomeApiFactory;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ChangeBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.ChangeOrderBean;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityEntity;
import com.wellaza.yuesha.view.activity.homeactivity.bean.CityType;
import com.wellaza.yuesha.view.activity.homeactivity.bean.SimpleResponse;
import com.wellaza.yuesha.view.activity.orderactivity.api.OrderApiFactory;
import com.wellaza.yuesha.view.activity.settingactivity.api.WriteOffApiFactory;
import com.wellaza.yuesha.view.activity.startactivity.LoginActivity;
import com.wellaza.yuesha.view.fragment.homefragment.HomeMineFragment;
import com.wellaza.yuesha.view.fragment.homefragment.HomeYueDataFragment;
import com.wellaza.yuesha.view.fragment.homefragment.HomeYueShaFragment;
import com.wellaza.yuesha.widget.flow.NoTouchViewPager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.rayhahah.dialoglib.CustomDialog;
import com.rayhahah.rbase.base.RBasePresenter;
import com.rayhahah.rbase.utils.base.ToastUtils;
import com.rayhahah.rbase.utils.useful.RLog;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.umeng.message.PushAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.umlink.MobclickLink;
import com.umeng.umlink.UMLinkListener;
import com.xuexiang.xupdate.XUpdate;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned to the current instance in initView, so it refers to the most recently created
     * HomeActivity.
     */
    public static HomeActivity homeActivity;
    private NoTouchViewPager mViewPager;
    private LinearLayout mYueShaLayout;
    private SVGAImageView mYueShaImage;
    private TextView mYueShaText;
    private LinearLayout mYueDanLayout;
    private SVGAImageView mYueDanImage;
    private TextView mYueDanText;
    private LinearLayout mMineLayout;
    private SVGAImageView mMineImage;
    private TextView mMineText;
    private List<Fragment> list = new ArrayList<>();
    /**
     * Time of the back press that last showed the exit toast. Starting at 0 means the first press
     * always shows the toast rather than exiting.
     */
    private long firstTime = 0;
    private TextView mOrderCount;
    private TextView mOrderCountMax;
    /**
     * 计时操作
     */
    private long countdownTime = 5000;
    /**
     * Created while the activity is constructed on the main thread, so the runnable and the UI
     * calls it triggers run on the main thread.
     */
    Handler handler = new Handler();
    /**
     * Each tick subtracts 1000 ms. From 5000 the values are 4000, 3000, 2000, 1000, 0, so both
     * polls fire on every fifth tick, about every five seconds, and then the count resets. The
     * runnable reschedules itself unconditionally, so only removeCallbacks in onDestroy stops it.
     */
    Runnable runnable = new Runnable(){
        public void run(){
            countdownTime -= 1000;
            // An exact equality test: it only reaches zero because 5000 is a multiple of the 1000
            // step. With any other pair of values the polls would never run.
            if (countdownTime == 0){
               isChange();
               isChangeOrder();
                countdownTime = 5000;
            }
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    protected int getLayoutID() {
        // The status bar is styled here, as a side effect of supplying the layout ID.
        StatusBarUtils.with(this).init();
        return R.layout.activity_home;
    }

    @Override
    protected void initView() {
        // A value of 100 opens the third tab (index 2). Any other value, including the default 0
        // when the extra is absent, opens the first tab.
        int codeType = getIntent().getIntExtra("codeType", 0);
        // Pairs with unregister in onDestroy; while registered, isLogin receives MessageEvents on
        // the main thread.
        EventBusUtil.register(this);
        homeActivity = this;
        mViewPager = findViewById(R.id.view_pager);
        mYueShaLayout = findViewById(R.id.yue_sha_layout);
        mYueShaImage = findViewById(R.id.yue_sha_image);
        mYueShaText = findViewById(R.id.yue_sha_text);

        mYueDanLayout = findViewById(R.id.yue_dan_layout);
        mYueDanImage = findViewById(R.id.yue_dan_image);
        mYueDanText = findViewById(R.id.yue_dan_text);

        mMineLayout = findViewById(R.id.mine_layout);
        mMineImage = findViewById(R.id.mine_image);
        mMineText = findViewById(R.id.mine_text);
        mOrderCount = findViewById(R.id.order_count);
        mOrderCountMax = findViewById(R.id.order_count_max);

        mYueShaLayout.setOnClickListener(this);
        mYueDanLayout.setOnClickListener(this);
        mMineLayout.setOnClickListener(this);

        // The order of insertion fixes the page indexes 0, 1 and 2 that tabImgStatus, onClick and
        // the GlobalParms callback use.
        list.add(new HomeYueShaFragment());
        list.add(new HomeYueDataFragment());
        list.add(new HomeMineFragment());
        addUserOrderInfo();
        // Starts the polling loop. The first tick comes after one second, and the first server
        // poll after about five seconds.
        handler.postDelayed(runnable, 1000);
        // The adapter always returns the same pre-built fragment instances held in list, and does
        // not create new ones per position.
        mViewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()
        ) {
            @Override
            public Fragment getItem(int position) {
                return list.get(position);
            }

            @Override
            public int getCount() {
                return list.size();
            }
        });
        // Called after the adapter is set, so tabImgStatus's setCurrentItem has pages to select.
        if (codeType == 100) {
            tabImgStatus(2);
        }else {
            tabImgStatus(0);
        }
        // The limit equals the page count (3), so every page stays alive and switching tabs does
        // not recreate fragments.
        mViewPager.setOffscreenPageLimit(list.size());
        initData();
        getSetterOrderReceiving();
        appUpdate();
        /**
         * 友盟灵动唤醒接收新的意图启动应用程序，并调用MobclickLink。handleUMLinkURI（在处理意图时，可以通过回调函数获取URI参数）。
         */
        Uri data = getIntent().getData();
        // When the activity is launched from a link, the SDK parses the URI and reports its path
        // and query through umlinkAdapter.onLink.
        if (data != null) {
            MobclickLink.handleUMLinkURI(this, data, umlinkAdapter);
        }
        /**
         * Android灵动唤醒安装输入参数反馈接口-第一次安装启动应用程序没有通过灵动唤醒启动时，调用获取第一次安装参数接口
         */
        SharedPreferences sp = mContext.getSharedPreferences("MY_PREFERENCE", MODE_PRIVATE);
        // Until ShareBindingInvitation gets a 200 and sets this flag, every launch asks the SDK
        // for install parameters again, after a two-second delay.
        if (!sp.getBoolean("key_Has_Get_InstallParams", false)) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MobclickLink.getInstallParams(mContext, umlinkAdapter);
                }
            }, 2000);

        }
    }

    /**
     * Sends type "2", the current version name and the channel name to the update endpoint. The
     * reply is parsed by CustomUpdateParser, and the update can download in the background.
     */
    private void appUpdate() {
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("type", "2");
        itemData.put("edition", Utils.getVerName());
        // A null channel name becomes an empty string, so the parameter map never holds null.
        itemData.put("usersource", SystemUtil.getChannelName(this) == null ? "" : SystemUtil.getChannelName(this));
        XUpdate.newBuild(this)
                .updateUrl("https://api.app.example/app_api/Homecontroller/getVersionInformation")
                .params(itemData)
                .themeColor(getResources().getColor(R.color.code_time))
                .topResId(R.drawable.bg_gengxin)
                .promptButtonTextColor(getResources().getColor(R.color.white))
                .updateParser(new CustomUpdateParser())
                .supportBackgroundUpdate(true)
                .update();
    }

    /**
     * 友盟灵动唤醒接收新的意图启动应用程序，并调用MobclickLink。handleUMLinkURI（在处理意图时，可以通过回调函数获取URI参数）。
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Uri data = intent.getData();
        // Handles links delivered to an instance that is already running, using the same listener
        // as the launch path in initView.
        Uri uri = intent.getData();
        if (uri != null) {
            MobclickLink.handleUMLinkURI(this, uri, umlinkAdapter);
        }

    }

    /**
     * 友盟参数
     */
    UMLinkListener umlinkAdapter = new UMLinkListener() {
        // Logs the link path, then scans every query key. Only "invitationcode" triggers a binding
        // request, with that key's value. Install parameters stored by onInstall are only logged
        // here.
        @Override
        public void onLink(String path, HashMap<String, String> query_params) {
            Log.i("mob", "-----onLink-----");
            if (!path.isEmpty()) {
                // 获取灵动唤醒路径参数：path
                Log.e("TAGpath", path);
            }
            if (!query_params.isEmpty()) {
                // 获取灵动唤醒的其他自定义参数：query_params
                Iterator<String> item = query_params.keySet().iterator();
                while (item.hasNext()) {
                    String key = item.next();
                    if (key.equals("invitationcode")) {
                        ShareBindingInvitation(query_params.get(key));
                    }
                }
            }
            // This stays null until onInstall has received a non-empty install parameter map.
            if (mInstall_params != null && !mInstall_params.isEmpty()) {
                for (String key : mInstall_params.keySet()) {
                    Log.e("TAGpinstall_params", "" + String.valueOf(mInstall_params));
                }
            }
        }

        // Non-empty install parameters are kept in mInstall_params. A non-empty latest URI is fed
        // back through handleUMLinkURI, so onLink processes it, and an invitation code from a
        // first-install link reaches ShareBindingInvitation the same way a direct link does.
        @Override
        public void onInstall(HashMap<String, String> install_params, Uri latestParams) {
            if (!install_params.isEmpty() || !latestParams.toString().isEmpty()) {
                if (!install_params.isEmpty()) {
                    // 获取首次安装灵动唤醒导入的自定义参数
                    mInstall_params = install_params;
                }
                if (!latestParams.toString().isEmpty()) {
                    // 交给灵动唤醒的路由处理
                    MobclickLink.handleUMLinkURI(mContext, latestParams, umlinkAdapter);
                }
            }
        }

        // Shows the SDK's error text in a dialog whose OK button only dismisses it.
        @Override
        public void onError(String s) {
            Log.i("mob", s);
            AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
            builder.setMessage(s);
            builder.setNegativeButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0, int arg1) {

                }
            });
            builder.show();
        }
    };

    /**
     * Fetches the user's pending-order count, which comes back in msg. Values 1 to 98 are shown as
     * a number; 99 or more hide the number and show the overflow view; 0 or a negative value hides
     * both. For example, 5 shows "5", 150 shows only the overflow view, and 0 shows neither.
     * Non-200 codes leave the badge as it was.
     */
    private void getSetterOrderReceiving() {
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("user_id", LoginUtil.getUid());
        addSubscription(HomeApiFactory.getSetterOrderReceiving(itemData)
                .subscribe(new Consumer<SetterOrderReceiveEntity>() {
                    @Override
                    public void accept(SetterOrderReceiveEntity response) throws Exception {
                        if (response.getCode() == 200) {
                            if (response.getMsg() != 0 && response.getMsg() < 99) {
                                // The int is turned into a String first, because
                                // TextView.setText(int) would treat it as a string resource ID.
                                mOrderCount.setText(response.getMsg() + "");
                                mOrderCount.setVisibility(View.VISIBLE);
                                mOrderCountMax.setVisibility(View.GONE);
                            } else if (response.getMsg() >= 99) {
                                mOrderCount.setVisibility(View.GONE);
                                mOrderCountMax.setVisibility(View.VISIBLE);
                            } else {
                                mOrderCount.setVisibility(View.GONE);
                                mOrderCountMax.setVisibility(View.GONE);
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 分享绑定上级
     */
    private void ShareBindingInvitation(String invitationCode) {
        // Sends the current uid with the invitation code from the link. Only a 200 reply sets the
        // flag that initView checks, so a failed or errored binding leaves install-parameter
        // lookups enabled on later launches.
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("user_id", LoginUtil.getUid());
        itemData.put("invitation_code", invitationCode);
        addSubscription(HomeApiFactory.ShareBindingInvitation(itemData)
                .subscribe(new Consumer<SimpleResponse>() {
                    /**
                     * 200绑定成功
                     */
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        if (response.code == 200) {
                            SharedPreferences sp = mContext.getSharedPreferences("MY_PREFERENCE", MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putBoolean("key_Has_Get_InstallParams", true);
                            // commit writes synchronously, so the flag is stored before the
                            // callback returns.
                            editor.commit();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 登录判断
     */
    private void isChange() {
        // Polled about every five seconds with the uid and the stored login token. Code 201 is
        // ignored. Code 200 with token equal to 2 opens the sign-out dialog; any other token value
        // does nothing.
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("user_id", LoginUtil.getUid());
        itemData.put("token", LoginUtil.getUserToken());
        addSubscription(HomeApiFactory.isChange(itemData)
                .subscribe(new Consumer<ChangeBean>() {
                    @Override
                    public void accept(ChangeBean response) throws Exception {
                        if (response.code == 201) {
                            return;
                        }
                        if (response.code == 200) {
                            if (response.token == 2) {
                                showSignOutDialog();
                            }
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 判断可用接单
     */
    private void isChangeOrder() {
        // Polled with isChange. Code 200 means no action. Code 201 refreshes the order badge and
        // posts sticky event 38, and isLogin also maps code 38 to a badge refresh.
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("user_id", LoginUtil.getUid());
        addSubscription(HomeApiFactory.isChangeOrder(itemData)
                .subscribe(new Consumer<ChangeOrderBean>() {
                    @Override
                    public void accept(ChangeOrderBean response) throws Exception {
                        if (response.getCode() == 200) {
                            return;
                        }
                        if (response.getCode() == 201) {
                            getSetterOrderReceiving();
                            EventBusUtil.sendStickyEvent(new MessageEvent<>(38));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    /**
     * 获取状态
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void isLogin(MessageEvent event) {
        // Code 16 uploads the push token again. Codes 36 and 38 refresh the pending-order badge.
        // Other codes are ignored here.
        if (16 == event.getCode()) {
            addUserOrderInfo();
        }
        if (36 == event.getCode() || 38 == event.getCode()) {
            getSetterOrderReceiving();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering and removing the runnable are both needed. Without removeCallbacks, the
        // self-rescheduling runnable would keep polling after the activity is destroyed.
        EventBusUtil.unregister(this);
        handler.removeCallbacks(runnable);
    }

    @Override
    protected void initEventAndData(Bundle savedInstanceState) {
    }

    /**
     * 保存推送token到服务器
     */
    private void addUserOrderInfo() {
        // Pairs the uid with the Umeng push registration ID. The result is only logged, and errors
        // are logged as well.
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("user_id", LoginUtil.getUid());
        itemData.put("token", PushAgent.getInstance(this).getRegistrationId());
        addSubscription(OrderApiFactory.setUserPushToken(itemData)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        if (response.code == 200) {
                            Log.e("TAGToken", "push token saved");
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    private HashMap<String, String> mInstall_params;

    private void initData() {
        // Other code that holds GlobalParms' ChangeFragment can switch tabs by calling changge
        // with an index, and that goes through the same tabImgStatus path as a tap.
        GlobalParms.setFragmentSelected(new ChangeFragment() {
            @Override
            public void changge(int s) {
                tabImgStatus(s);
            }
        });
    }


    /**
     * For index 0, 1 or 2, loads that tab's SVGA file asynchronously, sets the other two tabs to
     * their static unselected drawables and grey text, colours the selected label and moves the
     * pager. Any other index does nothing at all.
     */
    private void tabImgStatus(int position) {
        switch (position) {
            case 0:
                new SVGAParser(this).parse("tab_one.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        // Parsing completes later, so the view is checked again before the
                        // animation is attached. One loop with setClearsAfterStop(false) leaves
                        // the last frame visible as the selected icon, and stepToFrame(0, true)
                        // plays it from the start.
                        if (mYueShaImage != null) {
                            mYueShaImage.setLoops(1);
                            mYueShaImage.setClearsAfterStop(false);
                            mYueShaImage.setVideoItem(svgaVideoEntity);
                            mYueShaImage.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                mYueDanImage.setImageResource(R.drawable.yuedan_no_select);
                mMineImage.setImageResource(R.drawable.mine_no_select);
                mYueShaText.setTextColor(getResources().getColor(R.color.code_time));
                mYueDanText.setTextColor(getResources().getColor(R.color.FFBFBFBF));
                mMineText.setTextColor(getResources().getColor(R.color.FFBFBFBF));
                mViewPager.setCurrentItem(0);
                break;
            case 1:
                new SVGAParser(this).parse("tab_two.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (mYueDanImage != null) {
                            mYueDanImage.setLoops(1);
                            mYueDanImage.setClearsAfterStop(false);
                            mYueDanImage.setVideoItem(svgaVideoEntity);
                            mYueDanImage.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                mYueShaImage.setImageResource(R.drawable.yuesha_no_select);
                mMineImage.setImageResource(R.drawable.mine_no_select);
                mYueShaText.setTextColor(getResources().getColor(R.color.FFBFBFBF));
                mYueDanText.setTextColor(getResources().getColor(R.color.code_time));
                mMineText.setTextColor(getResources().getColor(R.color.FFBFBFBF));
                mViewPager.setCurrentItem(1);
                break;
            case 2:
                new SVGAParser(this).parse("tab_three.svga", new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity svgaVideoEntity) {
                        if (mMineImage != null) {
                            mMineImage.setLoops(1);
                            mMineImage.setClearsAfterStop(false);
                            mMineImage.setVideoItem(svgaVideoEntity);
                            mMineImage.stepToFrame(0, true);
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
                mYueShaImage.setImageResource(R.drawable.yuesha_no_select);
                mYueDanImage.setImageResource(R.drawable.yuedan_no_select);
                mYueShaText.setTextColor(getResources().getColor(R.color.FFBFBFBF));
                mYueDanText.setTextColor(getResources().getColor(R.color.FFBFBFBF));
                mMineText.setTextColor(getResources().getColor(R.color.code_time));
                mViewPager.setCurrentItem(2);
                break;
        }
    }

    /**
     * Shared by the GPS callbacks and onActivityResult, so it holds whichever city was set last.
     */
    private String locationCity;

    /**
     * Request 1 starts location. Request 2 reads a CityEntity stored under "param". For the "全国"
     * entry, it posts event 24 with type "2" and empty coordinates and skips geocoding. Any other
     * name is geocoded by getLatlon, which later posts event 17.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            initLocation();
        } else if (requestCode == 2) {
            // With no result data, for example when the picker closes without a choice, nothing is
            // posted.
            if (data != null) {
                locationCity = ((CityEntity) data.getExtras().getSerializable("param")).getName();
                if (locationCity.equals("全国")) {
                    EventBusUtil.sendStickyEvent(new MessageEvent<CityType>(24,
                            new CityType("2",
                                    locationCity,
                                    "",
                                    "")));
                    return;
                }
                // If getLatlon throws, the stack trace is printed and no city event is sent.
                try {
                    getLatlon(locationCity);
                } catch (AMapException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yue_sha_layout:
                tabImgStatus(0);
                break;
            case R.id.yue_dan_layout:
                tabImgStatus(1);
                break;
            // Besides switching to page 2, the mine tab posts sticky event 48 and, when
            // HomeMineFragment's static instance exists, asks it for its resident audit dialog.
            case R.id.mine_layout:
                tabImgStatus(2);
                EventBusUtil.sendStickyEvent(new MessageEvent<>(48));
                if (HomeMineFragment.homeMineFragment != null) {
                    HomeMineFragment.homeMineFragment.getResidentAuditDialog();
                }
                break;
        }
    }

    @Override
    protected RBasePresenter getPresenter() {
        // No presenter is used; this activity calls the API factories directly.
        return null;
    }

    /**
     * 获取定位信息
     */
    private void initLocation() {
        // On a fix with a city, posts event 17 with type "1" and the longitude and latitude as
        // strings, then uploads the uid, the coordinates, the city, the province and the city
        // code. The upload result is only logged.
        LocationUtils.getInstance().startLocalService(new LocationUtils.onLocationListener() {
            @Override
            public void getPosition(AMapLocation aMapLocation) {
                locationCity = aMapLocation.getCity();
                // With a null city, neither the event nor the upload happens.
                if (locationCity != null) {
                    EventBusUtil.sendStickyEvent(new MessageEvent<CityType>(17,
                            new CityType("1",
                                    locationCity,
                                    String.valueOf(aMapLocation.getLongitude()),
                                    String.valueOf(aMapLocation.getLatitude()))));
                    Map<String, Object> itemData = new HashMap<>();
                    itemData.put("uid", LoginUtil.getUid());
                    itemData.put("longitude", aMapLocation.getLongitude());
                    itemData.put("latitude", aMapLocation.getLatitude());
                    itemData.put("city", aMapLocation.getCity());
                    itemData.put("province", aMapLocation.getProvince());
                    itemData.put("gd_id", aMapLocation.getCityCode());
                    addSubscription(HomeApiFactory.updLocation(itemData)
                            .subscribe(new Consumer<SimpleResponse>() {
                                @Override
                                public void accept(SimpleResponse businessBean) throws Exception {
                                    if (businessBean.code == 200) {
                                        Log.i("TAG", "位置更新成功");
                                    } else {
                                        Log.i("TAG", "位置更新失败");
                                    }
                                }
                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    RLog.e(throwable);
                                }
                            }));
                }
            }

            @Override
            public void getErrorPosition(String s) {
                // Only errors whose text contains "1201" or "1206" post event 17 with "未定位" and
                // empty coordinates. Any other error posts nothing, so subscribers keep their last
                // sticky city.
                if (s.contains("1201")) {
                    locationCity = "未定位";
                    EventBusUtil.sendStickyEvent(new MessageEvent<CityType>(17,
                            new CityType("1",
                                    locationCity,
                                    "",
                                    "")));
                } else if (s.contains("1206")) {
                    locationCity = "未定位";
                    EventBusUtil.sendStickyEvent(new MessageEvent<CityType>(17,
                            new CityType("1",
                                    locationCity,
                                    "",
                                    "")));
                }
            }
        });
    }

    /**
     * Built lazily on the first call to showSignOutDialog and reused afterwards, so repeated polls
     * do not stack up new dialog objects.
     */
    private CustomDialog customDialog;

    /**
     * 账号在别的设备登录弹窗
     */
    public  void showSignOutDialog() {
        // The dialog cannot be cancelled and ignores outside touches, so the confirm button is its
        // only exit. That button removes the WeChat authorisation and then calls signOut.
        if (customDialog == null) {
            View customView = View.inflate(this, R.layout.dialog_sig_out_tips, null);
            TextView tvTip2 = customView.findViewById(R.id.tvTip2);
            TextView tvConfirm2 = customView.findViewById(R.id.tvConfirm2);
            tvTip2.setText("你的帐号在另一台设备登录了，你被迫下线了");
            tvConfirm2.setText("我知道了");
            tvConfirm2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UMShareAPI.get(HomeActivity.this).deleteOauth(HomeActivity.this, SHARE_MEDIA.WEIXIN, null);
                    signOut();
                }
            });

            customDialog = new CustomDialog.Builder(this)
                    .setView(customView)
                    .setDialogGravity(Gravity.CENTER)
                    .setTouchOutside(false)
                    .setCancel(false)
                    .build();
        }
        customDialog.show();
    }

    /**
     * 退出登录
     */

    private void signOut() {
        // Tells the server the user signed out. On 200, it blanks the stored profile fields,
        // starts LoginActivity, then closes every activity AppManager tracks and this one. Other
        // codes change nothing, and errors are only logged.
        Map<String, Object> itemData = new HashMap<>();
        itemData.put("user_id", LoginUtil.getUid());
        addSubscription(WriteOffApiFactory.SignOut(itemData)
                .subscribe(new Consumer<SimpleResponse>() {
                    @Override
                    public void accept(SimpleResponse response) throws Exception {
                        if (response.code == 200) {
                            SPManager.get().putString("uid", "");
                            SPManager.get().putString("nickname", "");
                            SPManager.get().putString("user_token", "");
                            SPManager.get().putString("user_avatar", "");
                            SPManager.get().putString("user_sex", "");
                            SPManager.get().putString("settledStatus", "");
                            SPManager.get().putString("user_phone", "");
                            // The login screen is started before the activity stack is closed, so
                            // the app is left with a screen to show.
                            Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                            startActivity(intent);
                            AppManager.getAppManager().finishAllActivity();
                            finish();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        RLog.e(throwable);
                    }
                }));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only on the key-down of Back and returns true, so the default finish behaviour
        // never runs for it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // A fragment back stack is popped first. Only when it is empty does the double-press
            // exit apply.
            if (getSupportFragmentManager().getBackStackEntryCount() <= 0) {
                // Two presses within 2000 ms exit. For example, a press at 10000 shows the toast
                // and stores 10000; a press at 11500 differs by 1500, which is not over 2000, so
                // the app closes; a press at 12500 instead differs by 2500, so it shows the toast
                // again and stores the new time.
                if (System.currentTimeMillis() - firstTime > 2000) {
                    ToastUtils.showShort("再次按返回退出");
                    firstTime = System.currentTimeMillis();
                } else {
                    AppManager.getAppManager().finishAllActivity();
                }
            } else {
                getSupportFragmentManager().popBackStack();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 根据地址名称获取该地址的经纬度
     *
     * @param name 地址名称
     */
    private void getLatlon(String name) throws AMapException {
        // Geocodes a city name asynchronously. When the search succeeds with at least one address,
        // the first one's coordinates are posted as event 17 with type "2" and the name as given.
        // A failed or empty search posts nothing.
        GeocodeSearch geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
            @Override
            public void onGeocodeSearched(GeocodeResult result, int rCode) {
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getGeocodeAddressList() != null && result.getGeocodeAddressList().size() > 0) {
                        GeocodeAddress address = result.getGeocodeAddressList().get(0);
                        double latitude = address.getLatLonPoint().getLatitude();//纬度
                        double longitude = address.getLatLonPoint().getLongitude();//经度
                        String cityCode = address.getAdcode();//区域代码
                        EventBusUtil.sendStickyEvent(new MessageEvent<CityType>(17,
                                new CityType("2",
                                        name,
                                        String.valueOf(longitude),
                                        String.valueOf(latitude))));
                    }
                }
            }

            @Override
            public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

            }
        });
        // name表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(name.trim(), "29");
        // Returns at once. The listener above runs when the search completes.
        geocodeSearch.getFromLocationNameAsyn(query);
    }
}

package com.wellaza.yuesha.app;

import android.app.Application;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.maps.MapsInitializer;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.rayhahah.rbase.RBase;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.wellaza.yuesha.utils.SystemUtil;
import com.xuexiang.xupdate.XUpdate;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/** 应用入口：基础库、日志、更新、友盟、客服、高德隐私等初始化 */
public class MyApp extends Application {

    public static ScheduledExecutorService MAIN_EXECUTOR = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "main-executor");
        t.setDaemon(true);
        return t;
    });

    private static MyApp instance;

    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RBase.init(this);
        com.blankj.utilcode.utils.Utils.init(this);
        Logger.addLogAdapter(new AndroidLogAdapter());
        XUpdate.get().init(this);
        UMConfigure.preInit(this, "YOUR_UMENG_APPKEY", SystemUtil.getChannelName(this));
        ChatClient.getInstance().init(this, new ChatClient.Options().setAppkey("YOUR_KEFU_APPKEY").setTenantId("YOUR_KEFU_TENANT_ID"));
        UIProvider.getInstance().init(this);
        AMapLocationClient.updatePrivacyShow(this, true, true);
        AMapLocationClient.updatePrivacyAgree(this, true);
        MapsInitializer.updatePrivacyShow(this, true, true);
        MapsInitializer.updatePrivacyAgree(this, true);
    }

    /** 取得 IM 签名后初始化 IM（进程内 IM 无需额外配置） */
    public void init() {
    }

    public void initPush() {
        new UmInitConfig().UMinit(this);
    }

    public void bindUserID(String uid) {
        PushAgent.getInstance(this).setAlias(uid, "uid", (success, message) -> {
        });
    }
}

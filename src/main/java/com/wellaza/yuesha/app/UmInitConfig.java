/*
 * Sets up the Umeng SDK at startup. UMinit registers the app key and message secret, the
 * share-platform keys and file provider, and the analytics options, then hands off to init. init
 * creates a main-thread Handler, installs custom message and click handlers through pushSetting,
 * and registers for push, saving the returned device token in preferences. The static handler is
 * shared state: dealWithCustomMessage posts through it, so it must be assigned before any custom
 * message arrives.
 */
package com.wellaza.yuesha.app;

import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import com.wellaza.yuesha.utils.EventBusUtil;
import com.wellaza.yuesha.utils.IntentUtil;
import com.wellaza.yuesha.utils.MessageEvent;
import com.rayhahah.rbase.utils.useful.SPManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.PushAgent;
import com.umeng.message.UTrack;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.api.UPushRegisterCallback;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;

import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.oppo.OppoRegister;
import org.android.agoo.vivo.VivoRegister;

/**
 *    desc   : 友盟统计、分享与推送的初始化
 */
public class UmInitConfig {

    private static final String TAG = "PushHelper";

    /**
     * Shared main-looper Handler, created by init and used by the custom-message handler to run
     * the click tracking and Toast on the main thread.
     */
    private static Handler handler;

    /**
     * desc : 配置APPkey 和 Message Secret
     */
    public void UMinit(Context context){
        // 正式
        UMConfigure.init(context, "YOUR_UMENG_APPKEY",""
                , UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET");
        // Share-platform credentials and the file provider authority passed to the share SDK.
        PlatformConfig.setWeixin("YOUR_WECHAT_APP_ID", "YOUR_WECHAT_APP_SECRET");
        PlatformConfig.setWXFileProvider("com.wellaza.yuesha.fileprovider");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        PlatformConfig.setQQFileProvider("com.wellaza.yuesha.fileprovider");



        // 关闭友盟的异常捕获
        MobclickAgent.setCatchUncaughtExceptions(false);
        // 开启进程级事件收集
        UMConfigure.setProcessEvent(true);
        // 设置页面采集模式，MobclickAgent.PageMode.AUTO - 普通方式 MobclickAgent.PageMode.MANUAL - 手动模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);

        // Push setup runs last, after the analytics options above are in place.
        init(context);
    }


    /**
     * desc : 初始化推送并注册 push 服务
     * @param context
     */
    public static void init(Context context){
        PushAgent mPushAgent = PushAgent.getInstance(context);
        // Assigned before pushSetting so the Handler exists before the message handler that uses
        // it is installed; calling init again replaces it with a new main-looper Handler.
        handler = new Handler(Looper.getMainLooper());
        //注册push服务，注册成功会返回device token

        //友盟资源包名（设置Message Secret 但未设置包名，就需要调用这个方法）
        mPushAgent.setResourcePackageName("com.wellaza.yuesha");
        pushSetting(context);
        mPushAgent.register(new UPushRegisterCallback() {

            @Override
            public void onSuccess(String deviceToken) {
                // The token is stored under "device_token" so other code can read it later; on
                // failure nothing is written and any earlier token stays.
                SPManager.get().putString("device_token", deviceToken);
                Log.i(TAG,"deviceToken --> " + deviceToken);

            }

            @Override
            public void onFailure(String code, String desc) {
                Log.e(TAG,"register failure：--> " + "code:"+code+",desc:"+desc);
            }
        });

    }


    /**
     * Registers vendor push channels; the cast throws ClassCastException if
     * getApplicationContext() does not return an Application.
     */
    private static void registerDeviceChannel(Context context) {
        HuaWeiRegister.register((Application) context.getApplicationContext());
        // 厂商权限注册后，若存在小米channelID不同问题，需要在友盟后台，支持厂商架包中输
        //入小米对应 appkey 和 name
        MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        OppoRegister.register(context, "YOUR_OPPO_APP_KEY", "YOUR_OPPO_APP_SECRET");
        VivoRegister.register(context);
    }

    /**
     *    desc : 消息处理拓展
     *           新增测试用推送配置项：集成指南 -> 客户端集成SDK -> 配置推送参数 -> 测试用推送配置项
     */
    private static void pushSetting(Context context){

        PushAgent mPushAgent = PushAgent.getInstance(context);

        //设置通知栏最多显示条数
        mPushAgent.setDisplayNotificationNumber(0);

        //自定义消息处理
        UmengMessageHandler messageHandler = new UmengMessageHandler(){

            @Override
            public void dealWithNotificationMessage(Context context, UMessage uMessage) {
                //调用super，会展示通知，不调用super，则不展示通知
                super.dealWithNotificationMessage(context, uMessage);
                // Sent after super, so the notification has already been displayed; the raw
                // message is logged afterwards.
                EventBusUtil.sendStickyEvent(new MessageEvent<>(36));

                Log.i(TAG, "notification receiver:"+uMessage.getRaw().toString());
            }

            @Override
            public Notification getNotification(Context context, UMessage msg) {
                Log.i(TAG,"getNotification:    ===    ");
                // 默认通知
                return super.getNotification(context, msg);
            }


            @Override
            public void dealWithCustomMessage(final Context context, final UMessage msg) {

                super.dealWithCustomMessage(context, msg);
                Log.i(TAG, "custom receiver:"+msg.getRaw().toString());
                // Posted to the main looper so the Toast is shown from the UI thread; context and
                // msg are final so the Runnable can capture them.
                handler.post(new Runnable() {

                    @Override
                    public void run() {
                        // 对于自定义消息，PushSDK默认只统计送达，点击需手动统计
                        UTrack.getInstance(context).trackMsgClick(msg);
                        Toast.makeText(context, msg.custom, Toast.LENGTH_LONG).show();
                    }
                });

            }

        };
        mPushAgent.setMessageHandler(messageHandler);

        //自定义通知打开动作
        UmengNotificationClickHandler notificationClickHandler = new UmengNotificationClickHandler(){

            @Override
            public void dealWithCustomAction(Context context, UMessage msg) {
                // 消息体携带的参数
                Map<String, String> extra = msg.extra;
                // Null extras end the action. With more than one entry, the "type" and "content"
                // values go to IntentUtil.noticeJump, so {type, content} jumps, while a map with
                // only one entry does nothing. A missing key passes null.
                if (extra == null) {
                    return;
                } else if (extra.size() > 1) {
                    IntentUtil.noticeJump(extra.get("type"), extra.get("content"), context);
                }
            }

            @Override
            public void openActivity(Context context, UMessage msg) {
                // Each click callback keeps the SDK default behaviour by calling super first, then
                // logs the raw message.
                super.openActivity(context, msg);
                Log.i(TAG,"click openActivity: " + msg.getRaw().toString());
            }

            @Override
            public void launchApp(Context context, UMessage msg) {
                super.launchApp(context, msg);
                Log.i(TAG,"click launchApp: " + msg.getRaw().toString());
            }

            @Override
            public void dismissNotification(Context context, UMessage msg) {
                super.dismissNotification(context, msg);
                Log.i(TAG,"click dismissNotification: " + msg.getRaw().toString());
            }
        };
        mPushAgent.setNotificationClickHandler(notificationClickHandler);
    }


}

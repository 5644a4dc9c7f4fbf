/*
 * Starts the SDK once per process. init sets up SdkCore, log level, JSON configuration, the event
 * center, analytics, attribution, publishing and, when its config map is present, mediation. It
 * then starts the socket, heartbeat, reconnect, billing and network-change components and ends by
 * logging a startup event. The shared JsonMapper is available through getGson, and the static
 * INITED flag turns every later init call into a no-op.
 */
package com.appsflyer;

import android.app.Application;
import android.util.Log;

import app.billing.BillingManager;
import app.billing.SessionHeartbeat;
import app.deviceinfo.AppUtils;
import com.appsflyer.events.Events;
import com.appsflyer.socket.NetworkChangedReceiver;
import com.appsflyer.socket.ReconnectManager;
import com.appsflyer.socket.SocketManager;
import com.appsflyer.socket.WebSocketClient;
import events.EventCenter;
import json.JsonMapper;
import strings.StringDecryptor;

import java.util.HashMap;
import java.util.Map;

/**
 * SDK 主要入口
 */
public class GameSdk {

    private static String TAG = StringDecryptor.decrypt(new byte[]{ }, "");

    /**
     * 共享 JSON 工具
     */
    private static final JsonMapper GSON = new JsonMapper();
    /**
     * 是否已经初始化
     */
    private static boolean INITED = false;

    public static JsonMapper getGson() {
        return GSON;
    }

    /**
     * Convenience overload that supplies built-in appKey and adjustToken strings and delegates to
     * the four-argument init.
     */
    public static void init(Application application, boolean debug) {
        init(application, debug, StringDecryptor.decrypt(new byte[]{ }, ""), StringDecryptor.decrypt(new byte[]{ }, ""));
    }


    public static void init(Application application, boolean debug, String appKey, String adjustToken) {
        // INITED is set before any subsystem starts, so a second call returns at once even if the
        // first call threw partway through.
        if(INITED) {
            return;
        }
        INITED = true;

        // 初始化 SdkCore
        SdkCore.init(application);

        // 初始化logcat的日志等级
        Events.setLogDebug(debug);

        Log.d(TAG, StringDecryptor.decrypt(new byte[]{ }, ""));

        // 配置 JSON 工具
        JsonMapper.configure(StringDecryptor.decrypt(new byte[]{ }, ""), false);

        // 初始化事件中心
        EventCenter.getInstance().init();

        // 初始化事件分析SDK
        Events.init(application);

        // 初始化广告归因SDK
        AdjustSdk.init(application, adjustToken);

        // 初始化发行SDK
        PublishSdk.init(application, appKey);

        // Ad unit ids come from a string map read through AppUtils; when it is null,
        // MediationSdk.init is skipped and only an error is logged, so the rewarded, interstitial
        // and banner unit ids are never set.
        Map<String, String> metaDataMap = AppUtils.getStringMap(StringDecryptor.decrypt(new byte[]{ }, ""));
        if(metaDataMap != null) {
            MediationSdk.init(application, metaDataMap);
        } else {
            Log.e(TAG, StringDecryptor.decrypt(new byte[]{ }, ""));
        }

        // 初始化WebSocket
        WebSocketClient.getInstance().init();

        // 初始化心跳检测
        SessionHeartbeat.getInstance().init();

        // 初始化 Socket 连接
        SocketManager.getInstance().init();

        // 初始化 Socket 重连管理
        ReconnectManager.getInstance().init();

        // 初始化支付管理
        BillingManager.getInstance().init();

        // 注册网络监听管理类
        new NetworkChangedReceiver(application);

        LogTools.v(TAG, StringDecryptor.decrypt(new byte[]{ }, "") + AppUtils.getMetaData(application, StringDecryptor.decrypt(new byte[]{ }, "")));

        // The parameters are built with an anonymous HashMap subclass whose instance initializer
        // adds both entries before Events.log sends them.
        HashMap<String, Object> eventParams = new HashMap<String, Object>() {
            {
                put(StringDecryptor.decrypt(new byte[]{ }, ""), StringDecryptor.decrypt(new byte[]{ }, ""));
                put(StringDecryptor.decrypt(new byte[]{ }, ""), StringDecryptor.decrypt(new byte[]{ }, ""));
            }
        };
        Events.log(StringDecryptor.decrypt(new byte[]{ }, ""), eventParams);
    }
}

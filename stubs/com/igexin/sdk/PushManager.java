/*
 * A stand-in for the Getui push SDK's entry point. It keeps the push switch, gives the device a
 * client id once initialised, answers alias binds and feedback with command results, and delivers
 * pass-through messages, each to the app's GTIntentService on the main thread as the real SDK's
 * service would. pushPayload plays the push server's side.
 */
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();
    private static final String APP_ID = "stand-in-appid";

    private Context context;
    private GTIntentService service;
    private boolean turnedOn = true;
    private String clientId;
    private String alias;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** Starts the push service; while push is on, the client id is delivered. */
    public synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        // A new application (process) gets a new service instance; the client id stays the device's.
        if (app != this.context) service = null;
        this.context = app;
        if (turnedOn) connect();
    }

    public synchronized void turnOnPush(Context context) {
        turnedOn = true;
        if (this.context != null) connect();
    }

    public synchronized void turnOffPush(Context context) {
        turnedOn = false;
        deliver(s -> s.onReceiveOnlineState(this.context, false));
    }

    public synchronized boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public synchronized boolean bindAlias(Context context, String alias) {
        String code = clientId == null ? "30005" : alias == null || alias.isEmpty() ? "30002" : "0";
        if ("0".equals(code)) this.alias = alias;
        String cid = clientId;
        String pkg = context.getPackageName();
        deliver(s -> s.onReceiveCommandResult(this.context, new BindAliasCmdMessage(sn(), code, APP_ID, pkg, cid)));
        return true;
    }

    public synchronized boolean sendFeedbackMessage(Context context, String taskid, String messageid, int actionid) {
        if (clientId == null || taskid == null || messageid == null) return false;
        String cid = clientId;
        String pkg = this.context.getPackageName();
        deliver(s -> s.onReceiveCommandResult(this.context, new FeedbackCmdMessage(taskid, String.valueOf(actionid),
                "success", System.currentTimeMillis(), APP_ID, pkg, cid)));
        return true;
    }

    /** Stand-in for the push server: sends a pass-through payload to this device. False if it cannot arrive. */
    public synchronized boolean pushPayload(String payload) {
        if (!turnedOn || clientId == null) return false;
        String cid = clientId;
        String pkg = context.getPackageName();
        byte[] bytes = payload.getBytes(StandardCharsets.UTF_8);
        deliver(s -> s.onReceiveMessageData(context, new GTTransmitMessage(APP_ID, "task-" + sn(), "msg-" + sn(), pkg, cid, bytes)));
        return true;
    }

    /** The alias currently bound to this device's client id, or null. */
    public synchronized String getAlias() {
        return alias;
    }

    private void connect() {
        // Kept in memory only, so every run gets a new id; Getui keeps a device's client id across
        // app restarts.
        if (clientId == null) clientId = UUID.randomUUID().toString().replace("-", "");
        String cid = clientId;
        deliver(s -> {
            s.onReceiveServicePid(context, Process.myPid());
            s.onReceiveClientId(context, cid);
            s.onReceiveOnlineState(context, true);
        });
    }

    private interface Delivery {
        void to(GTIntentService service);
    }

    private void deliver(Delivery delivery) {
        new Handler(Looper.getMainLooper()).post(() -> {
            GTIntentService s = service();
            if (s != null) delivery.to(s);
        });
    }

    /** The app's service: the one its manifest declares. */
    @SuppressWarnings("unchecked")
    private synchronized GTIntentService service() {
        if (service != null || context == null) return service;
        try {
            Class<? extends GTIntentService> cls = null;
            ServiceInfo[] declared = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SERVICES).services;
            for (ServiceInfo info : declared == null ? new ServiceInfo[0] : declared) {
                Class<?> c = Class.forName(info.name);
                if (GTIntentService.class.isAssignableFrom(c)) cls = (Class<? extends GTIntentService>) c;
            }
            if (cls == null) return null;
            service = cls.getDeclaredConstructor().newInstance();
            service.attach(context);
        } catch (Exception e) {
            service = null;
        }
        return service;
    }

    private static String sn() {
        return Long.toHexString(System.nanoTime());
    }
}

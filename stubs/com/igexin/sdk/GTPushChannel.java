// Part of the Getui stand-in (com.igexin.sdk), no class of the real SDK: the push "network". The
// backend stand-in (or a test) calls deliver() to push a transparent message to this install;
// it reaches the app's GTIntentService subclass, found by registerPushIntentService or among the
// services the manifest declares, the way the real SDK's service would pass it on.
package com.igexin.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;

import com.igexin.sdk.message.GTTransmitMessage;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class GTPushChannel {
    static volatile Class<? extends GTIntentService> serviceClass;

    private GTPushChannel() {
    }

    static void onInitialized(Context app, String cid) {
        GTIntentService s = service(app);
        if (s != null) {
            s.onReceiveServicePid(app, android.os.Process.myPid());
            s.onReceiveClientId(app, cid);
            s.onReceiveOnlineState(app, true);
        }
    }

    /**
     * Delivers a transparent message to this install; returns its message id, or null when push is
     * off (initialize not run), the client id is not this install's, or no intent service exists.
     */
    public static String deliver(Context context, String clientId, String taskId, String payload) {
        PushManager pm = PushManager.getInstance();
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (!pm.isPushTurnedOn(app) || clientId == null || !clientId.equals(pm.getClientid(app))) return null;
        GTIntentService s = service(app);
        if (s == null) return null;
        GTTransmitMessage msg = new GTTransmitMessage();
        msg.setMessageId(UUID.randomUUID().toString().replace("-", ""));
        msg.setTaskId(taskId);
        msg.setAppid(app.getPackageName());
        msg.setPkgName(app.getPackageName());
        msg.setClientId(clientId);
        msg.setPayload(payload.getBytes(StandardCharsets.UTF_8));
        s.onReceiveMessageData(app, msg);
        return msg.getMessageId();
    }

    private static GTIntentService service(Context app) {
        Class<?> cls = serviceClass;
        if (cls == null) {
            try {
                PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES);
                if (info.services != null) {
                    for (ServiceInfo si : info.services) {
                        Class<?> c = Class.forName(si.name, false, GTPushChannel.class.getClassLoader());
                        if (GTIntentService.class.isAssignableFrom(c)) cls = c;
                    }
                }
            } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
                return null;
            }
        }
        try {
            return cls == null ? null : (GTIntentService) cls.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }
}

// Stand-in for Getui's PushManager (com.igexin.sdk.PushManager), not served by any registry:
// called members only. initialize() turns push on and gives this install a client id (kept in
// <filesDir>/getui/cid), which it reports to the app's GTIntentService. Messages reach that service
// through GTPushChannel, the stand-in's delivery side used by the backend stand-in.
package com.igexin.sdk;

import android.app.NotificationManager;
import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

public class PushManager {
    private static final PushManager instance = new PushManager();
    private volatile boolean turnedOn;
    private volatile String clientId;

    public static PushManager getInstance() {
        return instance;
    }

    public void initialize(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        File f = new File(app.getFilesDir(), "getui/cid");
        try {
            if (f.isFile()) {
                clientId = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8).trim();
            } else {
                clientId = UUID.randomUUID().toString().replace("-", "");
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), clientId.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            clientId = null;
            return;
        }
        turnedOn = true;
        GTPushChannel.onInitialized(app, clientId);
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        GTPushChannel.serviceClass = service;
    }

    /** Null until initialize has run. */
    public String getClientid(Context context) {
        return clientId;
    }

    public boolean isPushTurnedOn(Context context) {
        return turnedOn;
    }

    public String getVersion(Context context) {
        return "stand-in";
    }

    public boolean areNotificationsEnabled(Context context) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return nm != null && nm.areNotificationsEnabled();
    }
}

// Stand-in for Getui's PushService (com.igexin.sdk), not served by any registry: the service the
// app subclasses (GeTuiPushService); the stand-in needs no service of its own, so it does nothing.
package com.igexin.sdk;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PushService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

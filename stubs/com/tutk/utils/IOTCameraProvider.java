// Stand-in for the TUTK camera kit's IOTCameraProvider (com.tutk.utils): the application context
// the kit keeps (camera2/SharedPrefs reads it); set by Camera.TK_initIOTCWithLicenseKey.
package com.tutk.utils;

import android.content.Context;

public class IOTCameraProvider {
    public static Context context;
}

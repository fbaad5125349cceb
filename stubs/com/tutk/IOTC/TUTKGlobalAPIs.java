// Stand-in for the TUTK SDK's TUTKGlobalAPIs (com.tutk.IOTC), native in the real SDK: the SDK
// licence key and global log settings. The stand-in has no way to verify a licence key, so it
// accepts none: TUTK_SDK_Set_License_Key always fails, and IOTC stays uninitialised.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    public static final int TUTK_ER_NO_ERROR = 0;
    public static final int TUTK_ER_INVALID_LICENSE_KEY = -1002;

    public static int TUTK_SDK_Set_License_Key(String licenseKey) {
        return TUTK_ER_INVALID_LICENSE_KEY;
    }

    /** Whether a licence key was accepted: never, as no key can be verified here. */
    static boolean licenseAccepted() {
        return false;
    }

    public static int TUTK_Set_Log_Attr(St_LogAttr attr) {
        return TUTK_ER_NO_ERROR;
    }
}

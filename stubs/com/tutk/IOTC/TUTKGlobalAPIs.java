// Stand-in for the TUTK SDK's TUTKGlobalAPIs (com.tutk.IOTC), native in the real SDK: the SDK
// licence key and global log settings. The stand-in has no way to verify a licence key, so it
// accepts none: TUTK_SDK_Set_License_Key always fails, and IOTC stays uninitialised. Only a test's
// own call to setLicensedStateForTest puts the SDK in the state an accepted licence leaves it in.
package com.tutk.IOTC;

public class TUTKGlobalAPIs {
    public static final int TUTK_ER_NO_ERROR = 0;
    public static final int TUTK_ER_INVALID_LICENSE_KEY = -1002;

    public static int TUTK_SDK_Set_License_Key(String licenseKey) {
        return TUTK_ER_INVALID_LICENSE_KEY;
    }

    private static boolean licensed;

    /**
     * For tests only, called by nothing in the app, the start command or the stand-ins: true puts
     * the SDK where an accepted licence key leaves it (licence set, IOTC initialised); false puts
     * it back behind the refused licence.
     */
    public static synchronized void setLicensedStateForTest(boolean accepted) {
        licensed = accepted;
        if (accepted) IOTCAPIs.IOTC_Initialize2(0); else IOTCAPIs.IOTC_DeInitialize();
    }

    /** Whether the SDK is in the licensed state: only after a test's own call, as no key can be verified here. */
    static synchronized boolean licenseAccepted() {
        return licensed;
    }

    public static int TUTK_Set_Log_Attr(St_LogAttr attr) {
        return TUTK_ER_NO_ERROR;
    }
}

// Stand-in for the TUTK SDK's IOTCAPIs (com.tutk.IOTC), native in the real SDK: called members
// only. Sessions are links to stub.device.Device objects found by UID. Nothing works before
// IOTC_Initialize2, which needs a licence key accepted by TUTKGlobalAPIs - one the stand-in can
// never verify - so every session call fails with IOTC_ER_NOT_INITIALIZED here.
package com.tutk.IOTC;

import java.util.HashMap;
import java.util.Map;

import stub.device.Device;

public class IOTCAPIs {
    public static final int IOTC_ER_NoERROR = 0;
    public static final int IOTC_ER_FAIL_CREATE_SOCKET = -2;
    public static final int IOTC_ER_NOT_INITIALIZED = -12;
    public static final int IOTC_ER_TIMEOUT = -13;
    public static final int IOTC_ER_INVALID_SID = -14;
    public static final int IOTC_ER_UNKNOWN_DEVICE = -15;
    public static final int IOTC_ER_CH_NOT_ON = -26;
    public static final int IOTC_ER_AUTHKEY_ERROR = -46;
    public static final int IOTC_ER_NO_LICENSE_KEY = -1003;

    private static boolean initialized;
    private static int nextSid;
    /** sid -> {device (null until connected), channels in use, auth key used} */
    private static final Map<Integer, Object[]> sessions = new HashMap<>();

    public static synchronized int IOTC_Initialize2(int udpPort) {
        if (!TUTKGlobalAPIs.licenseAccepted()) return IOTC_ER_NO_LICENSE_KEY;
        initialized = true;
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_DeInitialize() {
        initialized = false;
        sessions.clear();
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Get_SessionID() {
        if (!initialized) return IOTC_ER_NOT_INITIALIZED;
        int sid = nextSid++;
        sessions.put(sid, new Object[]{null, new boolean[32], null});
        return sid;
    }

    public static int IOTC_Connect_ByUID_Parallel(String uid, int sid) {
        return connect(uid, sid, null);
    }

    public static int IOTC_Connect_ByUIDEx(String uid, int sid, St_IOTCConnectInput input) {
        return connect(uid, sid, input == null ? null : input.authKey);
    }

    private static synchronized int connect(String uid, int sid, String authKey) {
        if (!initialized) return IOTC_ER_NOT_INITIALIZED;
        Object[] s = sessions.get(sid);
        if (s == null) return IOTC_ER_INVALID_SID;
        Device d = Device.find(uid);
        if (d == null) return IOTC_ER_UNKNOWN_DEVICE;
        if (!d.online) return IOTC_ER_TIMEOUT;
        if (authKey != null && d.authKey != null && !d.authKey.equals(authKey)) return IOTC_ER_AUTHKEY_ERROR;
        s[0] = d;
        s[2] = authKey;
        ((boolean[]) s[1])[0] = true;
        return sid;
    }

    public static synchronized int IOTC_Session_Check(int sid, St_SInfo info) {
        Device d = device(sid);
        if (d == null) return IOTC_ER_INVALID_SID;
        if (info != null) {
            // The mode is a fixed value here, however the session is linked, whereas the SDK
            // reports how the session is actually connected.
            info.Mode = 2;
            info.UID = d.uid;
        }
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Session_Check_Ex(int sid, St_SInfoEx info) {
        Device d = device(sid);
        if (d == null) return IOTC_ER_INVALID_SID;
        if (info != null) {
            info.Mode = 2;
            info.UID = d.uid;
            info.isUseAuthkey = (byte) (sessions.get(sid)[2] != null ? 1 : 0);
        }
        return IOTC_ER_NoERROR;
    }

    public static synchronized int IOTC_Session_Get_Free_Channel(int sid) {
        if (device(sid) == null) return IOTC_ER_INVALID_SID;
        boolean[] used = (boolean[]) sessions.get(sid)[1];
        for (int ch = 1; ch < used.length; ch++) {
            if (!used[ch]) {
                used[ch] = true;
                return ch;
            }
        }
        return IOTC_ER_CH_NOT_ON;
    }

    public static synchronized int IOTC_Session_Channel_OFF(int sid, int channel) {
        Object[] s = sessions.get(sid);
        if (s == null) return IOTC_ER_INVALID_SID;
        if (channel > 0 && channel < 32) ((boolean[]) s[1])[channel] = false;
        return IOTC_ER_NoERROR;
    }

    public static synchronized void IOTC_Connect_Stop_BySID(int sid) {
        Object[] s = sessions.get(sid);
        if (s != null && s[0] == null) sessions.remove(sid);
    }

    public static synchronized void IOTC_Session_Close(int sid) {
        sessions.remove(sid);
    }

    public static int IOTC_Set_Master_Region(Region region) {
        return IOTC_ER_NoERROR;
    }

    public static st_LanSearchInfo[] IOTC_Lan_Search(int[] num, int timeoutMs) {
        java.util.List<Device> all = Device.all();
        st_LanSearchInfo[] out = new st_LanSearchInfo[all.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = new st_LanSearchInfo();
            out[i].UID = all.get(i).uid.getBytes();
            out[i].IP = "127.0.0.1".getBytes();
        }
        if (num != null && num.length > 0) num[0] = out.length;
        return out;
    }

    public static void IOTC_Get_Version(int[] version) {
        // The value is fixed here and is not the version of any loaded library.
        if (version != null && version.length > 0) version[0] = 0x04030000;
    }

    public static int IOTC_Set_Log_Attr(St_LogAttr attr) {
        return IOTC_ER_NoERROR;
    }

    /** The device of a connected session, or null (for AVAPIs). */
    static synchronized Device device(int sid) {
        Object[] s = sessions.get(sid);
        return s == null ? null : (Device) s[0];
    }
}

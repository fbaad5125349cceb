// Stand-in for Tencent IoT's XP2P (com.tencent.xnet.XP2P), not served by any registry: the calls
// of the talk-audio path (cm/utils/AudioRecordUtil). There is no P2P link: a send service per
// device id is opened and closed, and the audio sent while it runs is counted (sentBytes, for
// tests); dataSend without a running service fails with -1.
package com.tencent.xnet;

import java.util.HashMap;
import java.util.Map;

public class XP2P {
    private static final Map<String, long[]> services = new HashMap<>();

    public static synchronized Object runSendService(String id, String cmd, boolean crypto) {
        if (id == null) return null;
        services.put(id, new long[1]);
        return id;
    }

    public static synchronized int dataSend(String id, byte[] data, int len) {
        long[] sent = services.get(id);
        if (sent == null || data == null || len < 0 || len > data.length) return -1;
        sent[0] += len;
        return len;
    }

    public static synchronized void stopSendService(String id, Object requestId) {
        services.remove(id);
    }

    /** Bytes sent through the running service of this id, or -1 when none runs. */
    public static synchronized long sentBytes(String id) {
        long[] sent = services.get(id);
        return sent == null ? -1 : sent[0];
    }
}

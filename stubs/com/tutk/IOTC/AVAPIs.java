// Stand-in for the TUTK SDK's AVAPIs (com.tutk.IOTC), native in the real SDK: called members only.
// An AV channel joins an IOTC session's channel to its stub.device.Device: IOCtrl requests go to the
// device and its replies wait here for avRecvIOCtrl; frames come from the device as they fall due;
// talk audio sent through a server channel (avServStart*) is handed to the device. Without an
// initialised IOTC (see IOTCAPIs) there is no session, so every call fails.
package com.tutk.IOTC;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stub.device.Device;

public class AVAPIs {
    public static final int AV_ER_NoERROR = 0;
    public static final int AV_ER_INVALID_ARG = -20000;
    public static final int AV_ER_BUFPARA_MAXSIZE_INSUFF = -20001;
    public static final int AV_ER_EXCEED_MAX_CHANNEL = -20002;
    public static final int AV_ER_MEM_INSUFF = -20003;
    public static final int AV_ER_WRONG_VIEWACCorPWD = -20009;
    public static final int AV_ER_INVALID_SID = -20010;
    public static final int AV_ER_TIMEOUT = -20011;
    public static final int AV_ER_DATA_NOREADY = -20012;
    public static final int AV_ER_INCOMPLETE_FRAME = -20013;
    public static final int AV_ER_LOSED_THIS_FRAME = -20014;
    public static final int AV_ER_SESSION_CLOSE_BY_REMOTE = -20015;
    public static final int AV_ER_REMOTE_TIMEOUT_DISCONNECT = -20016;
    public static final int AV_ER_EXCEED_MAX_SIZE = -20021;
    public static final int AV_ER_NOT_INITIALIZED = -20019;

    public interface avTokenAuthFn {
        int token_auth(String device_id, String[] token);
    }

    public interface avPasswordAuthFn {
        int password_auth(String account, String[] password);
    }

    public interface avTokenRequestFn {
        int token_request(int iotc_session_id, String iotc_authkey, String device_id, String[] token);
    }

    public interface avTokenDeleteFn {
        int token_delete(int iotc_session_id, String token);
    }

    public interface avIdentityArrayRequestFn {
        void identity_array_request(int iotc_session_id, ArrayList<St_AvIdentity> array, int[] count);
    }

    public interface avAbilityRequestFn {
        void ability_request(int iotc_session_id, String[] ability);
    }

    public interface avChangePasswordRequestFn {
        int change_password_request(int iotc_session_id, String account, String old_password, String new_password, String new_iotc_authkey);
    }

    public interface avJsonCtrlRequestFn {
        int json_request(int iotc_session_id, String account, String password, String[] json);
    }

    private static final class Link {
        final int sid, channel;
        final Device device;
        final boolean server;
        final LinkedBlockingQueue<Object[]> inbox = new LinkedBlockingQueue<>();

        Link(int sid, int channel, Device device, boolean server) {
            this.sid = sid;
            this.channel = channel;
            this.device = device;
            this.server = server;
        }
    }

    private static int nextIndex;
    private static final Map<Integer, Link> links = new HashMap<>();

    private static synchronized Link link(int avIndex) {
        Link l = links.get(avIndex);
        // A link whose session has gone is closed by the remote.
        if (l != null && IOTCAPIs.device(l.sid) == null) {
            links.remove(avIndex);
            return null;
        }
        return l;
    }

    private static synchronized int open(int sid, int channel, boolean server) {
        Device d = IOTCAPIs.device(sid);
        if (d == null) return AV_ER_INVALID_SID;
        int index = nextIndex++;
        links.put(index, new Link(sid, channel, d, server));
        return index;
    }

    /** Client side of a channel: checks the device's view account and password. */
    public static int avClientStart2(int sid, String account, String password, int timeoutSec, int[] servType, int channel, int[] resend) {
        // The account and timeoutSec are ignored, and the password is checked only when the stub
        // device has one; the SDK has the device check both account and password.
        Device d = IOTCAPIs.device(sid);
        if (d == null) return AV_ER_INVALID_SID;
        if (d.password != null && !d.password.equals(password)) return AV_ER_WRONG_VIEWACCorPWD;
        if (servType != null && servType.length > 0) servType[0] = 0x1000;
        if (resend != null && resend.length > 0) resend[0] = 0;
        return open(sid, channel, false);
    }

    public static synchronized void avClientStop(int avIndex) {
        Link l = links.remove(avIndex);
        if (l != null) l.device.closeChannel(l.channel);
    }

    public static int avServStart2(int sid, String account, String password, int timeoutSec, int servType, int channel) {
        // Account, password, timeout and service type are ignored, and the channel opens at once;
        // the SDK's server start waits up to the timeout for a client.
        return open(sid, channel, true);
    }

    public static int avServStart3(int sid, String account, String password, int timeoutSec, int servType, int channel, int resend) {
        return open(sid, channel, true);
    }

    public static int avServStartEx(St_AVServStartInConfig in, St_AVServStartOutConfig out) {
        int index = open(in.iotc_session_id, in.iotc_channel_id, true);
        if (index >= 0 && out != null) out.resend = in.resend;
        return index;
    }

    public static synchronized void avServStop(int avIndex) {
        links.remove(avIndex);
    }

    public static synchronized void avServExit(int sid, int channel) {
        links.values().removeIf(l -> l.server && l.sid == sid && l.channel == channel);
    }

    public static int avServResetBuffer(int avIndex, int target, int timeoutMs) {
        // The target and timeoutMs are ignored, and no buffer is flushed; only whether the link is
        // live is checked.
        return link(avIndex) == null ? AV_ER_INVALID_SID : AV_ER_NoERROR;
    }

    public static int avSendIOCtrl(int avIndex, int type, byte[] data, int size) {
        Link l = link(avIndex);
        if (l == null) return AV_ER_INVALID_SID;
        byte[] body = data == null ? new byte[0] : java.util.Arrays.copyOf(data, Math.max(0, Math.min(size, data.length)));
        l.inbox.addAll(l.device.ioctrl(l.channel, type, body, System.currentTimeMillis()));
        return AV_ER_NoERROR;
    }

    public static int avRecvIOCtrl(int avIndex, int[] type, byte[] buf, int maxSize, int timeoutMs) {
        Link l = link(avIndex);
        if (l == null) return AV_ER_INVALID_SID;
        l.inbox.addAll(l.device.events(System.currentTimeMillis()));
        Object[] msg;
        try {
            // The wait is capped at 200 ms whatever timeoutMs asks, so AV_ER_TIMEOUT can come
            // sooner than with the SDK.
            msg = l.inbox.poll(Math.min(timeoutMs, 200), TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return AV_ER_TIMEOUT;
        }
        if (msg == null) return AV_ER_TIMEOUT;
        byte[] body = (byte[]) msg[1];
        if (body.length > maxSize) return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        type[0] = (Integer) msg[0];
        System.arraycopy(body, 0, buf, 0, body.length);
        return body.length;
    }

    public static int avRecvFrameData2(int avIndex, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
                                       byte[] frmInfo, int frmInfoSize, int[] outFrmInfoSize, int[] frmNo) {
        Link l = link(avIndex);
        if (l == null) return AV_ER_SESSION_CLOSE_BY_REMOTE;
        Device.Frame f = l.device.nextVideoFrame(l.channel, System.currentTimeMillis());
        if (f == null) return AV_ER_DATA_NOREADY;
        return copy(f, buf, bufSize, outBufSize, outFrmSize, frmInfo, frmInfoSize, outFrmInfoSize, frmNo);
    }

    public static int avRecvAudioData(int avIndex, byte[] buf, int bufSize, byte[] frmInfo, int frmInfoSize, int[] frmNo) {
        Link l = link(avIndex);
        if (l == null) return AV_ER_SESSION_CLOSE_BY_REMOTE;
        Device.Frame f = l.device.nextAudioFrame(l.channel, System.currentTimeMillis());
        if (f == null) return AV_ER_DATA_NOREADY;
        return copy(f, buf, bufSize, null, null, frmInfo, frmInfoSize, null, frmNo);
    }

    private static int copy(Device.Frame f, byte[] buf, int bufSize, int[] outBufSize, int[] outFrmSize,
                            byte[] frmInfo, int frmInfoSize, int[] outFrmInfoSize, int[] frmNo) {
        if (outFrmSize != null) outFrmSize[0] = f.data.length;
        if (frmNo != null) frmNo[0] = f.frmNo;
        int n = Math.min(f.info.length, Math.min(frmInfoSize, frmInfo.length));
        System.arraycopy(f.info, 0, frmInfo, 0, n);
        if (outFrmInfoSize != null) outFrmInfoSize[0] = n;
        if (f.data.length > Math.min(bufSize, buf.length)) return AV_ER_BUFPARA_MAXSIZE_INSUFF;
        System.arraycopy(f.data, 0, buf, 0, f.data.length);
        if (outBufSize != null) outBufSize[0] = f.data.length;
        return f.data.length;
    }

    /** Talk audio from the app to the device, through a server channel. */
    public static int avSendAudioData(int avIndex, byte[] data, int size, byte[] frmInfo, int frmInfoSize) {
        Link l = link(avIndex);
        if (l == null) return AV_ER_INVALID_SID;
        if (!l.server) return AV_ER_INVALID_ARG;
        // Only the size reaches the device; the audio bytes and frmInfo are dropped.
        l.device.talkAudio(size);
        return AV_ER_NoERROR;
    }

    public static int avGetAVApiVer() {
        // A fixed number, not read from any loaded library.
        return 0x04030000;
    }

    public static int AV_Set_Log_Attr(St_LogAttr attr) {
        // The attributes are ignored and nothing is logged.
        return AV_ER_NoERROR;
    }
}

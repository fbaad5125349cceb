// Stand-in for the TUTK SDK's AVIOCTRLDEFs (com.tutk.IOTC): the IOCtrl type numbers and the
// request bodies the app and its camera threads build (little-endian, as the device reads them;
// times as STimeDay in UTC).
package com.tutk.IOTC;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;
import java.util.TimeZone;

public class AVIOCTRLDEFs {
    public static final int IOTYPE_USER_IPCAM_START = 0x1FF;
    public static final int IOTYPE_USER_IPCAM_STOP = 0x2FF;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTART = 0x300;
    public static final int IOTYPE_USER_IPCAM_AUDIOSTOP = 0x301;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTART = 0x350;
    public static final int IOTYPE_USER_IPCAM_SPEAKERSTOP = 0x351;
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_REQ = 0x318;
    public static final int IOTYPE_USER_IPCAM_LISTEVENT_RESP = 0x319;
    public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL = 0x31A;
    public static final int IOTYPE_USER_IPCAM_RECORD_PLAYCONTROL_RESP = 0x31B;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_REQ = 0x32A;
    public static final int IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP = 0x32B;
    public static final int IOTYPE_USER_IPCAM_PTZ_COMMAND = 0x1001;

    /** Set by camera2/TutkLog before it configures logs; the stand-in loads no library. */
    public static boolean LOAD_T_LIB = false;

    private static ByteBuffer le(int n) {
        return ByteBuffer.allocate(n).order(ByteOrder.LITTLE_ENDIAN);
    }

    public static class SMsgAVIoctrlAVStream {
        public static byte[] parseContent(int channel) {
            return le(8).putInt(channel).array();
        }
    }

    public static class SMsgAVIoctrlGetAudioOutFormatReq {
        public static byte[] parseContent(int channel) {
            return le(8).putInt(channel).array();
        }
    }

    public static class SMsgAVIoctrlGetFlowInfoResp {
        public static byte[] parseContent(int channel, int collectInterval) {
            return le(8).putInt(channel).putInt(collectInterval).array();
        }
    }

    public static class SMsgAVIoctrlPtzCmd {
        public static byte[] parseContent(byte control, byte speed, byte point, byte limit, byte aux, byte channel) {
            return new byte[]{control, speed, point, limit, aux, channel, 0, 0};
        }
    }

    public static class STimeDay {
        public static byte[] parseContent(int year, int month, int day, int wday, int hour, int minute, int second) {
            return le(8).putShort((short) year).put((byte) month).put((byte) day).put((byte) wday)
                    .put((byte) hour).put((byte) minute).put((byte) second).array();
        }

        static byte[] of(long millis) {
            Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+0"));
            c.setTimeInMillis(millis);
            return parseContent(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                    c.get(Calendar.DAY_OF_WEEK), c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND));
        }
    }

    /** Recording list request: channel, start and end time, event type, status. */
    public static class SMsgAVIoctrlListEventReq {
        public static byte[] parseConent(int channel, long startTime, long endTime, byte event, byte status) {
            return le(24).putInt(channel).put(STimeDay.of(startTime)).put(STimeDay.of(endTime)).put(event).put(status).array();
        }
    }

    /** Frame info (FRAMEINFO): codec, flags (bit 0 key frame), camera, viewers, timestamp at 12. */
    public static class SFrameInfo {
        public static byte[] parseContent(short codecId, byte flags, byte camIndex, byte onlineNum, int timestamp) {
            return le(24).putShort(codecId).put(flags).put(camIndex).put(onlineNum).put(new byte[7]).putInt(timestamp).array();
        }
    }
}

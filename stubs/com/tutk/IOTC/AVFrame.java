// Stand-in for the TUTK SDK's AVFrame (com.tutk.IOTC): a received frame and its frame info
// (codec id LE short at 0, flags at 2, viewers at 4, timestamp LE int at 12).
package com.tutk.IOTC;

public class AVFrame {
    public static final int FRM_STATE_COMPLETE = 0;
    private static final int[] SAMPLE_RATES = {8000, 11025, 12000, 16000, 22050, 24000, 32000, 44100, 48000};

    private final long frmNo;
    private final byte frmState;
    private final byte[] frmInfo;
    public byte[] frmData;
    private final int frmSize;
    public long receiveTime;

    public AVFrame(long frmNo, byte frmState, byte[] frmInfo, byte[] frmData, int frmSize) {
        this.frmNo = frmNo;
        this.frmState = frmState;
        this.frmInfo = frmInfo == null ? new byte[24] : frmInfo.clone();
        this.frmData = frmData;
        this.frmSize = frmSize;
    }

    public long getFrmNo() { return frmNo; }
    public byte getFrmState() { return frmState; }
    public int getFrmSize() { return frmSize; }
    public short getCodecId() { return parseCodecId(frmInfo); }
    public byte getFlags() { return frmInfo[2]; }
    public boolean isIFrame() { return parseIfIFrame(frmInfo); }
    public byte getOnlineNum() { return parseOnlineNum(frmInfo); }
    public int getTimeStamp() { return Packet.byteArrayToInt_Little(frmInfo, 12); }

    public static short parseCodecId(byte[] info) {
        return Packet.byteArrayToShort_Little(info, 0);
    }

    public static boolean parseIfIFrame(byte[] info) {
        return (info[2] & 0x01) == 0x01;
    }

    public static byte parseOnlineNum(byte[] info) {
        return info[4];
    }

    /** Sample rate from audio flags bits 2-5 (index 0 = 8 kHz). */
    public static int getSamplerate(byte flags) {
        int index = (flags >>> 2) & 0x0f;
        return index < SAMPLE_RATES.length ? SAMPLE_RATES[index] : 8000;
    }

    /** Whether the (stand-in) audio decoder takes this codec: the TUTK audio codec ids 0x86-0x8F. */
    public static boolean MediaCodecSupportCheck(int codecId) {
        return codecId >= 0x86 && codecId <= 0x8F;
    }
}

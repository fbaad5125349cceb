// Stand-in for the TUTK SDK's Packet (com.tutk.IOTC): byte-order helpers the app calls.
package com.tutk.IOTC;

public class Packet {
    public static int byteArrayToInt_Little(byte[] b, int from) {
        return (b[from] & 0xff) | (b[from + 1] & 0xff) << 8 | (b[from + 2] & 0xff) << 16 | (b[from + 3] & 0xff) << 24;
    }

    public static int byteArrayToInt_Little(byte[] b) {
        return byteArrayToInt_Little(b, 0);
    }

    public static int byteArrayToInt_Big(byte[] b) {
        return (b[0] & 0xff) << 24 | (b[1] & 0xff) << 16 | (b[2] & 0xff) << 8 | (b[3] & 0xff);
    }

    public static short byteArrayToShort_Little(byte[] b, int from) {
        return (short) ((b[from] & 0xff) | (b[from + 1] & 0xff) << 8);
    }

    public static byte[] intToByteArray_Little(int v) {
        return new byte[]{(byte) v, (byte) (v >>> 8), (byte) (v >>> 16), (byte) (v >>> 24)};
    }

    public static byte[] shortToByteArray_Little(short v) {
        return new byte[]{(byte) v, (byte) (v >>> 8)};
    }
}

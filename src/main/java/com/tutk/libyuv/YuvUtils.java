/*
 * Static native I420-to-ARGB and NV21-to-YV12 conversions from tutk_yuv, loaded when the class
 * initializes.
 */
package com.tutk.libyuv;

public class YuvUtils {

    public static native void nativeI420ToArgb(byte[] src, int stride , int height, int width, byte[] dst, int dstStride, boolean flip);
    public static native void nativeNV21ToYv12(byte[] src, int stride , int height, int width, byte[] dst, int dstStride, boolean flip);

    static {
        System.loadLibrary("tutk_yuv");
    }
}

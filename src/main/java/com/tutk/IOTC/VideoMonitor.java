/*
 * Shows one camera video channel in a TextureView. It registers a listener with a Camera, keeps
 * only frames for its own channel, and queues them in mFrmList for a DecodeThread that is built
 * with this view and a MediaDecoder. A second path draws raw YUV420p frames through FFmpeg onto
 * the same Surface. The surface callbacks and the attach and detach calls share the channel and
 * the isViewAvailable and isAttachCamera flags, and the camera is bound with setVideoMonitor only
 * when the view is available and a camera is attached. The decoder is built lazily on a frame that
 * arrives while mStopped is set, and releaseDecoder tears it down. Snapshots copy the view's
 * current pixels, scale them, JPEG-compress them under a byte budget, and can register the file in
 * MediaStore.
 */
package com.tutk.IOTC;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.ffmpeg.FFmpeg;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.LinkedList;

import camera2.TutkLog;

public class VideoMonitor extends TextureView {
    private final String mLogTag = "VideoMonitor";
    private Surface mSurface;
    /**
     * The value -1 means no channel. receiveFrameDataForMediaCodec drops any frame whose channel
     * differs, so while this is -1 no frames are queued.
     */
    private int mAVChannel = -1;
    /**
     * Holds the channel while the surface is gone. onSurfaceTextureAvailable restores it, and
     * TK_deattachCamera uses it when mAVChannel is -1.
     */
    private int mSavedAVChannel = -1;
    private int mStateCount = 0;
    /**
     * Set from outside through setVideoWidth and setVideoHeight. When the MediaDecoder path is in
     * use, snapshots are refused while either dimension is 0 or less.
     */
    private int mVideoWidth = 0;
    private int mVideoHeight = 0;
    /**
     * Set while there is no decoder: at first and after releaseDecoder. The next frame on this
     * channel then picks a MIME type and builds the decoder, and the flag is cleared.
     */
    private boolean mStopped = true;
    /**
     * Set by the first receiveFrameData call; both saveSnapshot overloads return false until it is
     * true.
     */
    private boolean mStartDecode = false;
    private boolean mSurfaceDestroyed = false;
    /**
     * receiveFrameData sets it to true, and the MediaDecoder setup clears it. It decides which set
     * of checks saveSnapshot applies.
     */
    private boolean mRunSoftwareDecode = false;
    private boolean mPTZ = true; // 是否可以云台
    /**
     * This is a FIFO of frames waiting for the decode thread. addFrame and takeFrame lock this
     * view, and volatile only covers the reference itself.
     */
    public volatile LinkedList<AVFrame> mFrmList = new LinkedList<>();
    private final String mMimeAvc = "video/avc";
    private final String mMimeMpeg4 = "video/mp4v-es";
    private final String mMimeHevc = "video/hevc";
    private final String mMimeMjpeg = "video/mjpeg";
    private final String mMimeVp8 = "video/x-vnd.on2.vp8";
    private final String mMimeVp9 = "video/x-vnd.on2.vp9";
    /**
     * Starts as AVC and is chosen again from the frame's codecId each time the decoder is rebuilt.
     */
    private String mMimeType = mMimeAvc;
    private Context mContext;
    private MediaDecoder mDecoder = null;
    private Camera mCamera;
    private InterfaceCtrl.OnDecodeListener mDecodeListener = null;
    private InterfaceCtrl.SimpleOnDecodeListener mSimpleOnDecodeListener = null;
    private InterfaceCtrl.SimpleMonitorListener mSimpleMonitorListener = null;
    private VideoMonitorTouchListener mTouchHandler = null;
    private DecodeThread mDecodeThread = null;
    private FFmpeg mFFmpeg = null;
    /**
     * startAVFilter sets filterCmd, mFilterFlag and mFilterDirty. The dirty flag makes the next
     * YUV draw pass the filter to FFmpeg once.
     */
    private String filterCmd;
    private boolean mFilterFlag = false;
    private boolean mFilterDirty = false;

    public VideoMonitor(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Handler() binds to the looper of the thread that constructs the view. restartStream uses it
     * to delay the restart by 1000 ms.
     */
    private final Handler mHandler = new Handler();
    public VideoMonitor(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private SurfaceTextureListener mSurfaceTextureListener = new SurfaceTextureListener() {

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            // Stops the decode thread and decoder before the Surface is released.
            TutkLog.logInfo(mLogTag, "surfaceDestroyed  mAVChannel:" + mAVChannel);
            releaseDecoder();

            mSurfaceDestroyed = true;
            if (mSurface != null) {
                mSurface.release();
            }
            // Moves the channel aside so incoming frames are dropped until a new surface exists.
            mSavedAVChannel = mAVChannel;
            mAVChannel = -1;// surface失效后不再接收帧数据
            // Returning true tells TextureView to release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
            TutkLog.logInfo(mLogTag, "surfaceCreated  isAttachCamera:" + isAttachCamera + "  isViewAvailable:" + isViewAvailable + "  mAVChannel:" + mAVChannel);
            isViewAvailable = true;
            // This is a fresh Surface on the current SurfaceTexture. releaseDecoder dropped
            // FFmpeg, so the next YUV frame creates an FFmpeg bound to this Surface rather than
            // the released one.
            mSurface = new Surface(VideoMonitor.this.getSurfaceTexture());
            isAttachCamera = true;
            mSurfaceDestroyed = false;
            // Restores the channel only if TK_attachCamera has not set one while the surface was
            // gone.
            if (mAVChannel == -1) {
                mAVChannel = mSavedAVChannel;
            }
            mSavedAVChannel = -1;
            TutkLog.logInfo(mLogTag, "1 - isViewAvailable = " + isViewAvailable + ", isAttachCamera = " + isAttachCamera + ", mCamera = " + mCamera);
            // isAttachCamera has just been forced to true, so in effect this waits only for a
            // camera. Without one, binding waits for TK_attachCamera.
            if (isViewAvailable && isAttachCamera && mCamera != null) {
                mCamera.setVideoMonitor(VideoMonitor.this, mAVChannel);
                TutkLog.logInfo(mLogTag, "1 - 设置TextureView");
            }
        }
    };

    private boolean isAttachCamera = false;
    private boolean isViewAvailable = false;
    /**
     * Handed to the camera in TK_attachCamera. The five-argument form adds the file to the gallery
     * only when saveToCover is true.
     */
    private IHardSnapshot mHardSnapshot = new IHardSnapshot() {
        @Override
        public boolean hardSnapshot(String path, long size, int snapWidth, int snapHeight) {
            return saveSnapshot(path, size, snapWidth, snapHeight);
        }

        @Override
        public boolean hardSnapshot(String path, long size, int snapWidth, int snapHeight, boolean saveToCover) {
            return saveSnapshot(path, size, snapWidth, snapHeight, saveToCover);
        }
    };
    /**
     * mLastFrameTime starts at 0, so the first frame always opens a new 2 s window, with
     * mWindowFrameCount set to 0.
     */
    private long mLastFrameTime = 0;
    private int mFrameCount = 0;
    private int mWindowFrameCount = 0;
    private final int mFrameTimeoutMs = 2000; // 帧超时2s
    private boolean mMonitorReady = false;
    private InterfaceCtrl.SimpleIRegisterIOTCListener mRegisterListener = new InterfaceCtrl.SimpleIRegisterIOTCListener() {

        @Override
        public void receiveFrameData(Camera camera, int avChannel, int bufSize, int timestamp, boolean bIsAlarmData) {
            if (!mRunSoftwareDecode) {
                mRunSoftwareDecode = true;
            }
            if (!mStartDecode) {
                mStartDecode = true;
            }
            if (!mMonitorReady) {
                mMonitorReady = true;
                if (getSimpleMonitorListener() != null) {
                    getSimpleMonitorListener().monitorIsReady(getmAVChannel(), true);
                }
            }
        }

        @Override
        public void receiveFrameDataForMediaCodec(Camera camera, int avChannel, byte[] buf, int size, int ts, byte[] hand, boolean bIsIFrame, int codecId) {

            if (mAVChannel != avChannel) {
                return;
            }
            if (mStopped) { //重新设置mediacodec 的类型，启动解码
                switch (codecId) {
                    // 以下编码重新取流
                    case 76:
                    case 79:
                    case 81:
                    case 82:
                        restartStream();
                        return;
                    case 80:
                        mMimeType = mMimeHevc;
                        break;
                    default:
                        mMimeType = mMimeAvc;
                        break;
                }
                // Cleared first so later frames skip this block, and mRunSoftwareDecode is cleared
                // so snapshots apply the MediaDecoder checks.
                mStopped = false;
                mRunSoftwareDecode = false;
                initMediaDecode();
            }

            // 每隔2s统计一次帧数
            long elapsedTime = System.currentTimeMillis() - mLastFrameTime;
            if (elapsedTime > mFrameTimeoutMs) {
                mWindowFrameCount = mFrameCount;
                mFrameCount = 0;
                mLastFrameTime = System.currentTimeMillis();
            }

            mFrameCount++;
            // Each queued frame carries its arrival time in receiveTime, set just after
            // construction.
            AVFrame frame = new AVFrame(ts, (byte) 0, hand, buf, size);
            frame.receiveTime = System.currentTimeMillis();
            addFrame(frame);
        }
    };


    private void initView(Context context) {
        mContext = context;
        mTouchHandler = new VideoMonitorTouchListener(context, this);
        setOnTouchListener(mTouchHandler);
        setSurfaceTextureListener(mSurfaceTextureListener);
        // A single MediaDecoder is created here and reused through every init and release cycle.
        mDecoder = new MediaDecoder();
    }

    /**
     * Registers the frame listener and snapshot hook, and copies the camera's decode listeners
     * only when they are non-null, so listeners set earlier are kept. If the surface is not yet
     * available, binding is left to onSurfaceTextureAvailable.
     */
    public void TK_attachCamera(Camera camera, int avChannel) {
        mAVChannel = avChannel;
        mCamera = camera;
        mCamera.TK_registerIOTCListener(mRegisterListener);
        mCamera.setHardSnapshot(mHardSnapshot, mAVChannel);

        if (mCamera.getSimpleOnDecodeListener() != null) {
            mSimpleOnDecodeListener = mCamera.getSimpleOnDecodeListener();
        }
        if (mCamera.getOnDecodeListener() != null) {
            mDecodeListener = mCamera.getOnDecodeListener();
        }

        isAttachCamera = true;
        TutkLog.logInfo(mLogTag, "2 - isViewAvailable = " + isViewAvailable + ", isAttachCamera = " + isAttachCamera + ", mCamera = " + mCamera);
        if (isViewAvailable && isAttachCamera) {
            mCamera.setVideoMonitor(this, avChannel);
            TutkLog.logInfo(mLogTag, "2 - 设置TextureView");
        }

        if (mTouchHandler != null) {
            mTouchHandler.setCamera(mCamera, avChannel);
        }
    }

    /**
     * Unregisters from the camera and removes the monitor under whichever channel is current or
     * saved. It then clears both channels so no further frames are queued, and releases the
     * decoder.
     */
    public void TK_deattachCamera() {
        if (mCamera != null) {
            mCamera.TK_unregisterIOTCListener(mRegisterListener);
            mCamera.removeVideoMonitor(mAVChannel == -1 ? mSavedAVChannel : mAVChannel);
            mSimpleOnDecodeListener = null;
            mDecodeListener = null;
        }
        mAVChannel = -1;
        mSavedAVChannel = -1;
        releaseDecoder();
    }

    /**
     * width and height set how the buffer is split into planes, while nVideoWidth and nVideoHeight
     * are passed to drawYuv. ratio and the Surface apply only when FFmpeg is created, which
     * happens again after releaseDecoder.
     */
    public void TK_displayYUV420pData(byte[] data, int width, int height,
                                      int nVideoWidth, int nVideoHeight, int ratio) {
        if (mFFmpeg == null) {
            mFFmpeg = new FFmpeg();
            mFFmpeg.setRatio(ratio);
            mFFmpeg.setSurface(mSurface);
        }
        if (mFilterDirty) {
            mFilterDirty = false;
            mFFmpeg.setFilter(filterCmd, mFilterFlag);
        }
        splitYuvPlanes(data, width, height);
        if (yData != null && uData != null && vData !=null && mFFmpeg != null) {
            mFFmpeg.drawYuv(yData, uData, vData, nVideoWidth, nVideoHeight, false);
        }
    }

    private byte[] yData;
    private byte[] uData;
    private byte[] vData;

    /**
     * 分离 YUV420p数据
     */
    private void splitYuvPlanes(byte[] data, int width, int height) {
        // Example: at 640x480 the Y plane is 307200 bytes and U and V are 76800 each, so data
        // needs at least 460800 bytes. New arrays are allocated on every call.
        int ySize = width * height;
        int uvSize = (width * height) / 4;
        yData = new byte[ySize];
        uData = new byte[uvSize];
        vData = new byte[uvSize];
        // Y 平面
        System.arraycopy(data, 0, yData, 0, ySize);
        // U 平面
        System.arraycopy(data, ySize, uData, 0, uvSize);
        // V 平面
        System.arraycopy(data, ySize + uvSize, vData, 0, uvSize);
    }

    /**
     * Only records the filter. TK_displayYUV420pData applies it on the next drawn frame.
     */
    public void startAVFilter(String cmdFilter,boolean supportSWFilter) {
        filterCmd = cmdFilter;
        mFilterFlag = supportSWFilter;
        mFilterDirty = true;
        TutkLog.logInfo("tutk_ffmpeg", " TK_startAVFilter   VideoMonitor   startAVFilter   cmdFilter:" + filterCmd);
    }

    /**
     * Waits at most 300 ms for the thread and then releases the decoder whether or not the thread
     * has ended. Setting mStopped makes the next frame on the channel rebuild the decoder, and the
     * queue and FFmpeg are dropped.
     */
    public synchronized void releaseDecoder() {
        if (mDecodeThread != null) {
            mDecodeThread.stopDecode();
            try {
                mDecodeThread.join(300);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mDecodeThread = null;
        }
        mMonitorReady = false;
        mDecoder.release();
        mStopped = true;
        mFrmList.clear();
        mFilterFlag = false;
        if (mFFmpeg != null) {
            mFFmpeg.release();
            mFFmpeg = null;
        }
    }

    /**
     * Shares this view's lock with takeFrame, releaseDecoder and initMediaDecode.
     */
    public synchronized void addFrame(AVFrame frm) {
        mFrmList.addLast(frm);
    }

    /**
     * Returns null on an empty queue instead of blocking.
     */
    public synchronized AVFrame takeFrame() {
        if (mFrmList.size() == 0)
            return null;
        return mFrmList.removeFirst();
    }

    /**
     * Does nothing without a camera or a channel. After stopping the video and releasing, the
     * Runnable reads mAVChannel when it runs 1000 ms later, so it uses whatever channel is set at
     * that time.
     */
    public void restartStream() {
        if (mCamera != null && mAVChannel != -1) {
            mCamera.stopVideo(mAVChannel, false);
            releaseDecoder();
            mMonitorReady = false;
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (isViewAvailable && isAttachCamera) {
                        mCamera.setVideoMonitor(VideoMonitor.this, mAVChannel);
                    }
                    mCamera.startVideo(mAVChannel, false, false, true, false);
                }
            }, 1000);
        }
    }

    /**
     * Returns without building a thread while the surface is destroyed. The queue is cleared so
     * the new decoder sees only frames that arrive after it is built.
     */
    private synchronized void initMediaDecode() {
        if (isSurfaceDestroyed()) {
            return;
        }
        TutkLog.logInfo(mLogTag, "[mediaDecodeInit]");
        mDecoder.init(mMimeType, this);
        if (mFrmList != null) {
            mFrmList.clear();
        }
        mDecodeThread = new DecodeThread(this,mDecoder);
        mDecodeThread.start();
        mRunSoftwareDecode = false;
    }

    public int getVideoWidth() {
        return mVideoWidth;
    }

    public int getVideoHeight() {
        return mVideoHeight;
    }

    public void setVideoWidth(int width) {
        mVideoWidth = width;
    }

    public void setVideoHeight(int height) {
        mVideoHeight = height;
    }

    public void scaleReset() {
        if (mTouchHandler != null) {
            mTouchHandler.reset();
        }
    }

    @Override
    @SuppressLint("PrivateApi")
    public void setTransform(Matrix transform) {
        super.setTransform(transform);
        // Forces a redraw so the new matrix shows at once.
        invalidate();
    }

    /**
     * 保存图片
     *
     * @param fileName 保存图片的路径
     */
    public boolean saveSnapshot(String fileName, long size, int resolutionWidth, int resolutionHeight) {
        long startTime = System.currentTimeMillis();
        // On the software path only the requested size and mStartDecode are checked. On the
        // MediaDecoder path the video size set through the setters must also be positive.
        if (isRunSoftwareDecode()) {
            if (resolutionWidth <= 0 || resolutionHeight <= 0 || !mStartDecode) {
                TutkLog.logError(mLogTag, "saveImage error resolutionWidth or resolutionHeight <= 0, isStartDecode = " + mStartDecode);
                return false;
            }
        } else {
            if (getVideoWidth() <= 0 || getVideoHeight() <= 0 || resolutionWidth <= 0 || resolutionHeight <= 0 || !mStartDecode) {
                TutkLog.logError(mLogTag, "saveImage error resolutionWidth or resolutionHeight <= 0, run hard decode, isStartDecode = " + mStartDecode);
                return false;
            }
        }
        // getBitmap fills the given bitmap with the view's current content at the bitmap's size,
        // so the scale factors below are normally 1.
        Bitmap srcBitmap = Bitmap.createBitmap(resolutionWidth, resolutionHeight, Bitmap.Config.ARGB_8888);
        srcBitmap = getBitmap(srcBitmap);

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        if (width <= 0 || height <= 0) {
            TutkLog.logError(mLogTag, "saveImage error width or height <= 0");
            return false;
        }

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) resolutionWidth / width);
        float scaleHeight = ((float) resolutionHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bm = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (size<=0)
                size = 200*6000;
            float quality = 100f;
            // Quality steps down by 5, to a floor of 10, while the raw bitmap size times
            // quality/100 exceeds the budget. Example: 1280x720 ARGB_8888 is 3,686,400 bytes
            // against the default 1,200,000; at 35 the estimate is 1,290,240, and at 30 it is
            // 1,105,920, so quality stops at 30.
            while (bm.getByteCount() * (quality / 100) > size && quality != 10) {
                quality = quality - 5;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, (int) quality, out);
            out.flush();
            out.close();
            TutkLog.logInfo(mLogTag, "saveImage: path = " + fileName + " spent = " + (System.currentTimeMillis() - startTime) + " quality = " + quality);
            addToGallery(fileName);
            return true;
        } catch (IOException e) {
            TutkLog.logError(mLogTag, e.toString());
        } finally {
            // Both bitmaps are recycled after success or an IOException.
            if (bm != null && !bm.isRecycled())
                bm.recycle();
            if (!srcBitmap.isRecycled())
                srcBitmap.recycle();
        }
        return false;
    }

    public boolean saveSnapshot(String fileName,long size, int resolutionWidth, int resolutionHeight, boolean isCover) {
        long startTime = System.currentTimeMillis();
        if (isRunSoftwareDecode()) {
            if (resolutionWidth <= 0 || resolutionHeight <= 0 || !mStartDecode) {
                TutkLog.logError(mLogTag, "saveImage error resolutionWidth or resolutionHeight <= 0, isStartDecode = " + mStartDecode);
                return false;
            }
        } else {
            if (getVideoWidth() <= 0 || getVideoHeight() <= 0 || resolutionWidth <= 0 || resolutionHeight <= 0 || !mStartDecode) {
                TutkLog.logError(mLogTag, "saveImage error resolutionWidth or resolutionHeight <= 0, run hard decode, isStartDecode = " + mStartDecode);
                return false;
            }
        }
        // Same flow as the four-argument form but with RGB_565, so byte counts halve. For 1280x720
        // that is 1,843,200 bytes, quality 70 estimates 1,290,240 and 65 estimates 1,198,080, so
        // it stops at 65.
        Bitmap srcBitmap = Bitmap.createBitmap(resolutionWidth, resolutionHeight, Bitmap.Config.RGB_565);
        srcBitmap = getBitmap(srcBitmap);

        int width = srcBitmap.getWidth();
        int height = srcBitmap.getHeight();

        if (width <= 0 || height <= 0) {
            TutkLog.logError(mLogTag, "saveImage error width or height <= 0");
            return false;
        }

        Matrix matrix = new Matrix();
        float scaleWidth = ((float) resolutionWidth / width);
        float scaleHeight = ((float) resolutionHeight / height);
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap bm = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, true);
        File file = new File(fileName);
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream out;
        try {
            out = new FileOutputStream(file);
            if (size<=0)
                size = 200*6000;
            float quality = 100f;
            while (bm.getByteCount() * (quality / 100) > size && quality != 10) {
                quality = quality - 5;
            }
            bm.compress(Bitmap.CompressFormat.JPEG, (int) quality, out);
            out.flush();
            out.close();
            TutkLog.logInfo(mLogTag, "saveImage: path = " + fileName + " spent = " + (System.currentTimeMillis() - startTime) + " quality = " + quality);
            // The file is added to the gallery only when isCover is true.
            if (isCover) {
                addToGallery(fileName);
            }
            return true;
        } catch (IOException e) {
            TutkLog.logError(mLogTag, e.toString());
        } finally {
            if (bm != null && !bm.isRecycled())
                bm.recycle();
            if (!srcBitmap.isRecycled())
                srcBitmap.recycle();
        }
        return false;
    }

    /**
     * Returns silently without a Context. It inserts a MediaStore row holding the file path and
     * JPEG MIME type, and on Android 10 and above it also sets the relative path to DCIM.
     */
    private void addToGallery(String imagePath) {
        if (mContext == null) {
            return;
        }
        // 创建 ContentValues 以插入图像信息
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, imagePath);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

        // 如果是 Android 10 及以上，可以将图片存储到相对目录
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM);
        }

        // 插入到媒体库
        mContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    public void setPTZ(boolean isPtz) {
        mPTZ = isPtz;
    }

    public boolean getPTZ() {
        return mPTZ;
    }

    public int getmAVChannel() {
        return mAVChannel;
    }

    public String getmMimeType() {
        return mMimeType;
    }

    public InterfaceCtrl.OnDecodeListener getmDecodeListener() {
        return mDecodeListener;
    }

    public InterfaceCtrl.SimpleOnDecodeListener getSimpleOnDecodeListener() {
        return mSimpleOnDecodeListener;
    }

    public void setmDecodeListener(InterfaceCtrl.OnDecodeListener mDecodeListener) {
        this.mDecodeListener = mDecodeListener;
    }

    public void TK_setMonitorListener(InterfaceCtrl.SimpleMonitorListener monitorListener) {
        this.mSimpleMonitorListener = monitorListener;
    }

    public InterfaceCtrl.SimpleMonitorListener getSimpleMonitorListener() {
        return mSimpleMonitorListener;
    }

    public Camera getmCamera() {
        return mCamera;
    }

    /**
     * Returns the live queue, not a copy.
     */
    public LinkedList<AVFrame> getmFrmList() {
        return mFrmList;
    }

    public boolean isStartDecode() {
        return mStartDecode;
    }

    public void setStartDecode(boolean mStartDecode) {
        this.mStartDecode = mStartDecode;
    }

    public boolean isRunSoftwareDecode() {
        return mRunSoftwareDecode;
    }

    /**
     * initMediaDecode checks this flag and builds no decoder while it is true.
     */
    public boolean isSurfaceDestroyed() {
        return mSurfaceDestroyed;
    }

    public void setSurfaceDestroyed(boolean mSurfaceDestroyed) {
        this.mSurfaceDestroyed = mSurfaceDestroyed;
    }
}

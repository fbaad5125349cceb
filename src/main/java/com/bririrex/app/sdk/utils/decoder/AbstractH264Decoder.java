/*
 * Reassembles framed H.264/HEVC data that arrives in chunks of any size and hands each whole frame
 * to the subclass's decodeFrame. A network thread calls add2buffer, which appends into recvBuf
 * under lock and blocks while that buffer is full. The decode thread calls decode, and decodeBytes
 * moves those bytes to the end of decodeBuf, scans them for 8-byte headers, and decides for each
 * frame whether to decode or drop it. Unparsed tail bytes stay at the front of decodeBuf for the
 * next pass, and frame_length carries a partly received frame's size across calls. A one-second
 * timer and the add2buffer gap check count slow periods, raise decodeInfo.poorValue and post event
 * 277.
 */
package com.bririrex.app.sdk.utils.decoder;

import app.common.CancelableTimer;
import app.common.FileUtils2;
import app.common.VLog;
import app.player.EventBus;
import app.player.PlayerConfig;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimerTask;

/**
 * h264解码器抽象父类
 */
public abstract class AbstractH264Decoder implements Decoder{
    private static final String         TAG                  = "AbsH264Decoder";
    public static final int             ENC_H264             = 0;
    public static final int             ENC_HEVC             = 1;
    public int encodeType                 = -1;
    public int transport;
    public int decodeType              = AV_PIX_FMT_YUV420P;
    public static final int             TRANSPORT_TCP        = 0;
    public static final int             TRANSPORT_UDP        = 1;
    public static final int             AV_PIX_FMT_YUV420P   = 0;
    public static final int             AV_PIX_FMT_YUYV422   = 1;   /**< packed YUV 4:2:2, 16bpp, Y0 Cb Y1 Cr */
    public static final int             AV_PIX_FMT_NV12      = 25; /**< planar YUV 4:2:0, 12bpp, 1 plane for Y and 1 plane for the UV components, which are interleaved (first byte U and the following byte V) */
    public static final int             AV_PIX_FMT_NV21      = 26; /**< as above, but U and V bytes are swapped */
    public static final int             AV_PIX_FMT_RGBA      = 28;  /**< packed RGBA 8:8:8:8, 32bpp, RGBARGBA... */
    public static final int             AV_PIX_FMT_BGRA  = 30;
    public static final int             AV_PIX_FMT_RGB565LE  = 44;   /**< packed RGB 5:6:5, 16bpp, (msb)   5R 6G 5B(lsb), little-endian */
    private static final char[]         HEX_CHAR             = new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
                                                                           '9', 'a', 'b', 'c', 'd', 'e', 'f' };
    /**
     * 默认缓冲区大小
     */
    private byte[]                      decodeBuf            = new byte[0x80000];
    /**
     * Staging buffer filled by add2buffer and drained to empty by decodeBytes; both the contents
     * and the reference swap happen only under lock, because the two run on different threads.
     */
    private byte[]                      recvBuf              = new byte[0x80000];
    /**
     * Upper bound used when growing the buffers, 5 MiB; getBufferSize stops doubling once four
     * times its result reaches this.
     */
    private static int                  MAX_BUFFER           = 5 * 1024 * 1024;
    //对于大于默认缓冲区大小的大帧数据，需要增加缓冲区长度
    public int                         iframeMaxSize        = 64*1024;
    /**
     * Number of bytes held at the front of decodeBuf that the previous pass could not yet parse.
     */
    protected int                        decodePos            = 0;
    /**
     * Volatile so decode() can read it without the lock and skip a pass when nothing has arrived.
     */
    protected volatile int             recvPos              = 0;
    //剩余缓存处理不过来的情况 当缓冲数据帧量大于缓冲区的2/3的时候，丢弃不中用的数据
    protected boolean             isNeedDrop           = false;
    //是否需要丢位图数据
    public boolean                isNeedDropImage = false;
    public int                    refrshBitmapSlowNum = 0;
    /**
     * Guards recvBuf and recvPos, and is the monitor add2buffer waits on until decodeBytes drains
     * recvBuf and notifies.
     */
    private Object                       lock                 = new Object();
    /**
     * 当前帧的大小,解码模块内部维护
     */
    protected int                        frame_length         = 0;
    private long                         cameraFrameTime      = -1;
    private long                         curTime              = -1;
    private static final String         PREVIEW_SAVE_FILE    = Environment.getExternalStorageDirectory().getAbsolutePath()
                                                               + "/ddpFile/";
    public boolean                       isInited             = false;
    protected int   dropFrameStatic = 0;//丢离当前指针比较前的帧数

    protected boolean isFirstFrameDecoded = false;
    protected boolean isFirstIFrameCome = false;
    public int                        validCacheBitmapNum=-1;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd  HH:mm:ss.SSS", Locale.getDefault());
    /**
     * 解码监听
     */
    protected DecodeListener mDecodeListener;
    public static final int FRAME_TYPE_I             = 0;
    /**
     * Header layout: bytes 0-2 are 0x0a 0x0b 0x0c, byte 3 is the frame type, and bytes 4-7 are the
     * payload length, big-endian.
     */
    public static final int HEAD_LENGTH=8;
    public static final int HEAD_DATA_LEGTH_OFFSET=4;
    /**
     * When set to 1, every complete frame is decoded. When set to 2, frames whose type has bit 0x2
     * set are dropped once an I-frame has been seen.
     */
    public int                           dropFrameType=0;
    public int                          rgbToType = AV_PIX_FMT_RGB565LE;
    public int                             tcpPort = 0;
    private CancelableTimer countDropFrameTimer;
    /**
     * Frames decoded and dropped since the last one-second timer tick; the tick reads and then
     * zeroes both counters.
     */
    private int decodeNum;
    private int dropNum;
    public boolean isNeedLowCoderate = false;
    protected DecodeInfo decodeInfo = new DecodeInfo();
    /**
     * System.nanoTime of the previous add2buffer call; 0 means no call yet, so the first gap
     * counts as 0.
     */
    private long lastAddBufferTime = 0;

    public void initData(){

    }


    /**
     * 初始化硬/软解码环境
     * 
     */
    public abstract void init();

    public abstract boolean isHwDecode();

    /**
     * Reads the first 8 bytes as a big-endian long; for example {0,0,0,0,0,0,1,2} gives 1<<8 | 2 =
     * 258. The array needs at least 8 elements.
     */
    public static long bytesToLong(byte[] data) {
        long longValue = 0;
        int length = 8;//长度为8
        for (int i = 0; i < length; i++) {
            longValue = longValue << 8;//向左移动8位
            longValue = longValue | (data[i] & 0xFF);  //与操作完后，或上 longValue
        }
        return longValue;
    }

    /**
     * 高字节数组到int的转换
     */
    public static int byteToInt(byte[] byteNum) {
        // Big-endian from the first four bytes; masking with 0xff stops sign extension, so
        // {0,0,1,0xff} gives 511.
        return (byteNum[0] & 0xff) << 24 | (byteNum[1] & 0xff) << 16
                | (byteNum[2] & 0xff) << 8 | (byteNum[3] & 0xff);
    }

    /**
     * Inverse of bytesToLong: byte i takes bits 63-8i down to 56-8i, so 258 becomes
     * {0,0,0,0,0,0,1,2}.
     */
    public static byte[] longToBytes(long number) {
        byte[] b = new byte[8];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) (number >> (64 - (i + 1) * 8) & 0xff);
        }
        return b;
    }


    /**
     * Runs after every decodeBytes pass, but creates the timer only once; destory clears it so a
     * later pass starts a new one. The first tick comes after 1 s, and then one follows every
     * second.
     */
    private void countDropFrame() {
        if (!PlayerConfig.refreshCountEnabled) {
            return;
        }

        if (countDropFrameTimer == null) {
            countDropFrameTimer = new CancelableTimer("log_decode_and_drop_num");

            countDropFrameTimer.schedule(new TimerTask() {
                @Override
                public void run() {

                    if(PlayerConfig.logEnabled){
                        Log.e(TAG, "decode num:" + decodeNum + ", drop num:" + dropNum + ",validCacheBitmapNum:" + validCacheBitmapNum+",port:"+tcpPort);
                    }

                    if (isNeedLowCoderate) {
                        handlePhoneCapacity();
                    }

                    // Zeroing here makes decodeNum a per-second rate, which handlePhoneCapacity
                    // compares against 15 on the next tick.
                    decodeNum = 0;
                    dropNum = 0;
                }
            }, 1000, 1000);
        }
    }

    /**
     * Doubles i until it reaches frame_length or four times i reaches MAX_BUFFER; it also records
     * frame_length in iframeMaxSize. Starting from 65536 with 600008, the doubling goes 131072,
     * 262144, 524288 and stops at 1048576. With a 64 KiB start, the largest possible result is
     * 2097152.
     */
    private int getBufferSize(int frame_length, int i) {
        iframeMaxSize=frame_length;
        while (i < frame_length && i * 4 < MAX_BUFFER) {
            i = i * 2;
        }
        return i;
    }



    /**
     * Called from the timer thread once a second. Three ticks in a row with fewer than 15 decoded
     * frames raise poorValue by one; once poorValue reaches maxPoorValue, nothing more is counted.
     */
    private void handlePhoneCapacity() {

        DecodeInfo decodeInfo = this.decodeInfo;

        if (decodeInfo.poorValue >= decodeInfo.maxPoorValue) {
            return;
        }

        // A single tick with 15 or more decoded frames ends the run of slow ticks.
        if (decodeNum < 15) {
            decodeInfo.slowFrameCount += 1;
        } else {
            decodeInfo.slowFrameCount = 0;
        }

        if (decodeInfo.slowFrameCount >= 3) {
            decodeInfo.slowFrameCount = 0;
            decodeInfo.poorValue += 1;
            Bundle bundle = new Bundle();
            bundle.putInt("poor_value",decodeInfo.poorValue);
            // Listeners receive the new level under the "poor_value" key.
            EventBus.getInstance().post(277,bundle);
            Log.v(TAG, "decodeFrame Kartun  decodeNum port:" + this.tcpPort);
        }

    }

    /**
     * A gap over 200 ms counts as a timeout and any other call resets the run. More than 10 in a row
     * raise poorValue. timeoutCount is not reset, so every later timeout raises it again until
     * maxPoorValue is hit.
     */
    public void handleAddbufferTimeOut() {

        DecodeInfo decodeInfo = this.decodeInfo;

        if (decodeInfo.poorValue >= decodeInfo.maxPoorValue) {
            return;
        }

        long now = System.nanoTime();
        // A gap of more than 200 ms counts as a timeout; with calls 250 ms apart, the 11th such
        // call makes timeoutCount 11 and raises poorValue.
        decodeInfo.addBufferGapNanos = lastAddBufferTime == 0 ? 0 : now - lastAddBufferTime;
        lastAddBufferTime = now;

        if (decodeInfo.addBufferGapNanos > 200 * 1000000L) {
            // addbuffer 超时次数
            decodeInfo.timeoutCount += 1;
        } else {
            decodeInfo.timeoutCount = 0;
        }

        if (decodeInfo.timeoutCount>10) {
            decodeInfo.poorValue += 1;
            Bundle bundle=new Bundle();
            bundle.putInt("poor_value",decodeInfo.poorValue);
            EventBus.getInstance().post(277,bundle);
            Log.v(TAG, "decodeFrame Kartun  add2BufferFullNum port:" + this.tcpPort);
        }

    }

    /**
     * 将一帧H264数据加到接收缓冲区
     */
    @Override
    public void add2buffer(byte[] buf, int size) {
        if(PlayerConfig.logEnabled){
            Log.v(TAG, "add2buffer begin--wait lock port--> " + this.tcpPort);
        }

        if (this.isNeedLowCoderate) {
            handleAddbufferTimeOut();
        }

        synchronized (lock) {
            // Reaching two thirds of the buffer marks later frames for dropping. With the default
            // 524288-byte buffer, that point is 349525 bytes.
            if (recvPos+size >= recvBuf.length * 2 / 3) {
                this.isNeedDrop = true;
                if(PlayerConfig.logEnabled){
                    Log.v(TAG, "add2buffer is full，isNeedDrop: port:" + this.tcpPort);
                }
            }
            if (recvPos + size >= recvBuf.length) {
                if(PlayerConfig.logEnabled){
                    Log.v(TAG, "sectmpBuf is full，isNeedDrop:" + (recvPos + size) + " port:" + this.tcpPort);
                }
                try {
                    isNeedDrop = true;
                    // Waits until decodeBytes drains recvBuf; if recvPos is already 0, the loop is
                    // skipped even when size alone exceeds the buffer.
                    while (recvPos > 0 && recvPos + size >= recvBuf.length) {
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    // The interrupt flag is restored and this chunk is discarded, so the stream
                    // loses those bytes.
                    Thread.currentThread().interrupt();
                    return;
                }
                // Only reachable with an empty buffer and one chunk larger than the whole buffer;
                // that chunk is discarded. A chunk that exactly fills the buffer is still copied.
                if (recvPos + size > recvBuf.length) {
                    return;
                }
            }
            System.arraycopy(buf, 0, recvBuf, recvPos, size);
            recvPos += size;
        }
        if(PlayerConfig.logEnabled){
            Log.v(TAG, "add2buffer--own lock....recvPos：" + recvPos + " port:" + this.tcpPort);
        }
    }

    /**
     * 获取接收缓冲区的数据并解码
     *
     **/
    @Override
    public void decode() {
        // Reads recvPos without the lock; a chunk that arrives just after this read is picked up
        // on the next call.
        if (recvPos > 0) {
            decodeBytes(null);
        }
    }

    /**
     * 获取接收缓冲区的数据并解码
     */
    public synchronized void decodeBytes(DecodeListener listener) {
        if(listener!=null){
            mDecodeListener=listener;
        }
        if(PlayerConfig.logEnabled){
            Log.v(TAG, "decodeBytes begin--wait lock -->" );
        }
        // 把接收到的放到待解码缓冲中去

        int tmpPos=0;
        synchronized (lock) {
            // If the new bytes do not fit after the leftover, both buffers are emptied and the
            // pending data is lost, rather than overflowing decodeBuf.
            if (decodePos + recvPos > decodeBuf.length) {
                if(PlayerConfig.logEnabled){
                    Log.v(TAG, "decodeBytes is full:" + decodePos + " " + recvPos);
                }
                decodePos = 0;
                recvPos = 0;
                // Wakes an add2buffer call that is blocked in lock.wait() now that recvPos is 0.
                lock.notify();
                return;
            }
            System.arraycopy(recvBuf, 0, decodeBuf, decodePos, recvPos);
            tmpPos=decodePos+recvPos;
            recvPos=0;
            lock.notify();
        }
        if(PlayerConfig.logEnabled){
            Log.v(TAG, "decodeBytes--own lock...." );
        }

        int tmpbufLeng = tmpPos;
        // frame_length still holds the size of the frame left incomplete by the previous pass (or
        // 0), so parsing is skipped until at least that many bytes plus a header are buffered.
        if (tmpbufLeng < frame_length + HEAD_LENGTH) {
            decodePos = tmpPos;
            if(PlayerConfig.logEnabled){
                Log.v(TAG, "data destitute,cur:" + tmpbufLeng + ",need:" + (frame_length + HEAD_LENGTH));
            }
            return;
        }
        int startPos = 0;
        int i = 0;
        // The bound keeps bytes i to i+7 inside the data, so the header can be read whole. Bytes
        // that do not start with 0x0a 0x0b 0x0c are skipped one by one to resynchronise after
        // garbage.
        while (i < tmpbufLeng - HEAD_LENGTH && i >= 0) {
            // 帧头: 0x0a 0x0b 0x0c, 类型(1字节), 长度(4字节)
            if (!(this.decodeBuf[i] == 0xa && this.decodeBuf[i + 1] == 0xb && this.decodeBuf[i + 2] == 0xc)) {
                i++;
                if(PlayerConfig.logEnabled){
                    Log.e(TAG, "@@@@@@@@");
                }
                continue;
            }
            // Big-endian 32-bit length; a set top bit makes it negative, and the next check
            // rejects it.
            frame_length = (this.decodeBuf[i + 4] << 24 & 0xff000000) | (this.decodeBuf[i + 5] << 16 & 0xff0000) |
                    (this.decodeBuf[i + 6] << 8 & 0xff00) | (this.decodeBuf[i + 7] &0xff) ;
            // The upper bound keeps i + HEAD_LENGTH + frame_length from overflowing int. A
            // rejected header is skipped by one byte so the scan continues.
            if (frame_length < 0 || frame_length > Integer.MAX_VALUE - HEAD_LENGTH - i) {
                frame_length = 0;
                i++;
                continue;
            }
            int frameType = this.decodeBuf[i + 3] & 0xff;

            byte signedFrameType = this.decodeBuf[i + 3];

            // Only a fully buffered payload is handled here; otherwise the else branch stops the
            // scan and waits for more data.
            if (i + HEAD_LENGTH + frame_length <= tmpbufLeng) {

                // I-frames, and every frame when dropFrameType is 1, are decoded without any drop
                // check.
                if (frameType == FRAME_TYPE_I || this.dropFrameType == 1) {

                    // Opens the gate for later non-I frames, which are dropped until this is set.
                    if(!isFirstIFrameCome){
                        isFirstIFrameCome=true;
                        VLog.info(TAG, "isFirstIFrameCome = true;");
                    }
                    decodeNum++;

                    if(PlayerConfig.logEnabled){
                        Log.w(TAG, "decodeFrame profff--0, decodeBuf.length=" + (frame_length + HEAD_LENGTH) + " port:" + this.tcpPort);
                        writeFile(this.decodeBuf, i + HEAD_LENGTH, frame_length);
                    }

                    // Passes the payload's start offset and the end offset just past the payload,
                    // both indexes into decodeBuf.
                    decodeFrame(frameType, this.decodeBuf, i + HEAD_LENGTH, i + HEAD_LENGTH + frame_length);

                } else {
                    //丢帧处理
                    if(!isFirstIFrameCome){
                        if(PlayerConfig.logEnabled){
                            Log.e(TAG, "drop --,profff:" + frameType + " isFirstIFrameCome = false");
                        }
                        // Before the first I-frame, each non-I frame is dropped and counted.
                        dropNum++;
                        isNeedDrop = false;
                    }else if (dropFrameType == 2 && (signedFrameType & 0x2) != 0) {

                        if(PlayerConfig.logEnabled){
                            Log.e(TAG, "drop --,profff:" + frameType + "  dropFrameType=2 port:" + this.tcpPort);
                        }
                        // Dropping a frame also clears isNeedDrop, so a single flagged backlog
                        // drops at most one frame in this and the next branch.
                        dropNum++;
                        isNeedDrop = false;
                    } else if ((isNeedDrop || PlayerConfig.dumpEnabled) && (signedFrameType & 0x2) != 0) {
                        if(PlayerConfig.logEnabled){
                            Log.e(TAG, "drop --,profff:" + frameType + " port:" + this.tcpPort);
                        }
                        dropNum++;
                        isNeedDrop = false;
                    } else {

                        if(PlayerConfig.logEnabled){
                            Log.e(TAG, "decodeFrame profff:" + frameType + " length=" + (frame_length + HEAD_LENGTH)+" port:" + this.tcpPort);
                            writeFile(this.decodeBuf, i + HEAD_LENGTH, frame_length);
                        }
                        decodeNum++;
                        decodeFrame(frameType, this.decodeBuf, i + HEAD_LENGTH, i + HEAD_LENGTH + frame_length);

                        // Unparsed bytes still waiting (staged plus after this frame) beyond
                        // iframeMaxSize (64 KiB by default) mark the next droppable frame for
                        // dropping.
                        if ((recvPos + (tmpbufLeng - HEAD_LENGTH - i - frame_length)) > iframeMaxSize) {
                            isNeedDrop = true;
                            if(PlayerConfig.logEnabled){
                                Log.e(TAG, "decodeFrame isNeedDrop profff:" + frameType + " port:" + this.tcpPort);
                            }
                        }
                    }

                }
                if(PlayerConfig.logEnabled){
                    Log.v(TAG, "profff:" + frameType + ",tmpPos:" + decodePos + ",sectmpPos:" + recvPos
                        + ",startPos:" + startPos + ",tmpbufLeng:" +tmpbufLeng+ " port:" + this.tcpPort);
                }
                // Jumps past header and payload; startPos marks the first byte not yet consumed,
                // and frame_length is cleared so a following incomplete check starts from 0.
                i += frame_length + HEAD_LENGTH;
                startPos = i;
                frame_length = 0;
            } else {
                if(PlayerConfig.logEnabled){
                    Log.v(TAG, "i:" + i + "，tmpbufLeng：" + tmpbufLeng + ",i + frame_length:" + (i + frame_length) );
                }
                // A frame too large for recvBuf could never arrive in full, so both buffers grow.
                // Example: frame_length 600000 gives newSize 1048576, then recvBuf becomes 2097152
                // bytes and decodeBuf 4194304.
                if(frame_length>this.recvBuf.length-HEAD_LENGTH){
                    //重新分配缓冲区大小
                    int newSize=getBufferSize(frame_length > MAX_BUFFER ? MAX_BUFFER : frame_length+HEAD_LENGTH,64*1024);
                    byte[] newRecvBuf=new byte[newSize*2];
                    byte[] newDecodeBuf=new byte[newSize*4];
                    System.arraycopy(decodeBuf, 0, newDecodeBuf, 0, decodeBuf.length);
                    decodeBuf=newDecodeBuf;
                    if(PlayerConfig.logEnabled){
                        Log.v(TAG, "decodeBuf is full，add decodeBuf:" + decodeBuf.length);
                    }
                    // The swap is locked because add2buffer may be writing into recvBuf on another
                    // thread; decodeBuf is used only by this synchronized method, so it is swapped
                    // without the lock.
                    synchronized (lock){
                        System.arraycopy(recvBuf, 0, newRecvBuf, 0, recvBuf.length);
                        recvBuf=newRecvBuf;
                    }
                    if(PlayerConfig.logEnabled){
                        Log.v(TAG, "recvBuf is full，add recvBuf:" + recvBuf.length);
                    }
                }
                // frame_length keeps the pending size so the next call's early check waits for the
                // rest.
                break;
            }
        }

        // Moves the unconsumed tail, which starts at startPos, to the front of decodeBuf; for
        // example 1000 bytes with startPos 700 keep 300 bytes at index 0.
        decodePos = tmpbufLeng - startPos;
        if (startPos != 0) {
            System.arraycopy(decodeBuf, startPos, decodeBuf, 0, decodePos);
        }

        // Only starts the per-second timer; counting happens through decodeNum and dropNum.
        countDropFrame();

    }

    /**
     * 关闭解码
     */
    public void destory() {
        // Clears parse positions so the next decodeBytes starts with empty buffers; the grown
        // buffers keep their size.
        decodePos = 0;
        recvPos = 0;
        isNeedDrop = false;
        frame_length = 0;
        dropFrameStatic = 0;
        iframeMaxSize=64*1024;
        isInited = false;
        isFirstFrameDecoded = false;
        // Cancelling and nulling the timer lets countDropFrame schedule a fresh one on the next
        // session.
        if (PlayerConfig.refreshCountEnabled && countDropFrameTimer != null) {
            VLog.verbose(TAG, "destory countDropFrameTimer.cancel() ");
            countDropFrameTimer.cancel();
            countDropFrameTimer = null;
        }
        if (fos != null) {
            try {
                fos.flush();
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fos = null;
        }
    }

    /**
     * 当需要的时候重置bitmap缓冲区
     */
    public void resetBitmapBuff(){

    }

    public static String bytesToHex(byte[] bytes) {
        // 一个byte为8位，可用两个十六进制位标识
        char[] buf = new char[bytes.length * 2];
        int a = 0;
        int index = 0;
        for (byte b : bytes) { // 使用除与取余进行转换
        	if (b < 0) {
        		a = 256 + b;
        	} else {
        		a = b;
        	}

        	// Each byte gives two lowercase hex digits; -85 (0xAB) becomes 171, then 171/16=10
        	// gives 'a' and 171%16=11 gives 'b'.
        	buf[index++] = HEX_CHAR[a / 16];
        	buf[index++] = HEX_CHAR[a % 16];
        }

        return new String(buf);
    }

    private File saveFile;
    private FileOutputStream fos;
    /**
     * Rotates dump files of about 10 MiB each: the first call opens file 1, and each rollover
     * opens the next number.
     */
    private void getSaveFile(){
        if(saveFile==null){
            newSaveFile(PREVIEW_SAVE_FILE+fileName+fileNum+".h264");
        }else{
            if(saveFile.length()>10*1024*1024){
                fileNum++;
                // Keeps roughly the last ten files; moving to file 11 deletes file 1, and moving
                // to file 12 deletes file 2.
                if(fileNum>10){
                    String filename=PREVIEW_SAVE_FILE+fileName+(fileNum-10)+".h264";
                    File file=new File(filename);
                    file.delete();
                }
                newSaveFile(PREVIEW_SAVE_FILE+fileName+fileNum+".h264");
            }
        }
    }
    private int fileNum=1;
    private String fileName="previewSaveFile";
    /**
     * Closes the previous stream before opening the new one, so the dump holds only one stream at
     * a time. If opening fails, fos stays null and writeFile retries.
     */
    private void newSaveFile(String fileName){
        VLog.verbose(TAG, "newSaveFile:"+fileName);
        if (fos != null) {
            try {
                fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            fos = null;
        }
        FileUtils2.makeDirs(PREVIEW_SAVE_FILE);
        saveFile = new File(fileName);
        // An existing file of the same name is deleted, so each rotation starts from an empty
        // file.
        if(saveFile.exists()){
            saveFile.delete();
        }
        saveFile = new File(fileName);
        try {
            fos = new FileOutputStream(saveFile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }


    private void showCameraFrameData(int i, byte[] frame){
        if (PlayerConfig.logEnabled && PlayerConfig.testMode){
            byte[] time = new byte[8];
            time[0] = frame[i + HEAD_LENGTH];
            time[1] = frame[i + HEAD_LENGTH + 1];
            time[2] = frame[i + HEAD_LENGTH + 2];
            time[3] = frame[i + HEAD_LENGTH + 3];
            time[4] = frame[i + HEAD_LENGTH + 4];
            time[5] = frame[i + HEAD_LENGTH + 5];
            time[6] = frame[i + HEAD_LENGTH + 6];
            time[7] = frame[i + HEAD_LENGTH + 7];

            byte[] frameCountBt=new byte[4];

            frameCountBt[0] = frame[i + HEAD_LENGTH];
            frameCountBt[1] = frame[i + HEAD_LENGTH + 1];
            frameCountBt[2] = frame[i + HEAD_LENGTH + 2];
            frameCountBt[3] = frame[i + HEAD_LENGTH + 3];


            long cameraTime = bytesToLong(time) - 8*60*60*1000;

            if (cameraFrameTime == 0){
                cameraFrameTime = cameraTime;
            }else {
                int frameCountNum = byteToInt(frameCountBt);
                curTime = System.currentTimeMillis();
                VLog.verbose(TAG,"cameraFrameTime = " + cameraFrameTime + ", camera frame time = " +
                        sdf.format(cameraFrameTime) + ", cur time = " + curTime + ", " + sdf.format(curTime) +
                        ", SystemCost = " + (curTime - cameraFrameTime) + " cameraFrameCost="+(cameraTime - cameraFrameTime)+" " +
                        "frameCountNum:"+frameCountNum+" "+ bytesToHex(frameCountBt));
                cameraFrameTime = cameraTime;
            }
        }
    }

    /**
     * Appends a frame's payload without its header to the current dump file; does nothing outside
     * test mode, and callers invoke it only when logging is on.
     */
    private void writeFile(byte[] data, int offset, int length) {

        if (!PlayerConfig.testMode){
            return;
        }

        getSaveFile();
        long time=System.currentTimeMillis();
        try {
            // Reopens the stream when an earlier open failed; it is not reached after a successful
            // getSaveFile.
            if(fos==null){
                fos = new FileOutputStream(saveFile);
            }
            fos.write(data,offset,length);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if(PlayerConfig.logEnabled){
            Log.v(TAG, "write file cost = "+(System.currentTimeMillis()-time));
        }
    }

}

// Stand-in for the TUTK camera kit's DecodeThread (com.tutk.IOTC): VideoMonitor's hardware decode
// loop. It feeds the frames the monitor queued to the monitor's MediaCodec decoder and shows each
// decoded YUV420p picture through VideoMonitor.TK_displayYUV420pData; a decoder failure restarts
// the stream, as the monitor does when its decoder cannot be set up.
package com.tutk.IOTC;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

public class DecodeThread extends Thread {
    private final VideoMonitor monitor;
    private final MediaDecoder decoder;
    private volatile boolean running = true;

    public DecodeThread(VideoMonitor monitor, MediaDecoder decoder) {
        super("IOTCamera_DecodeThread");
        this.monitor = monitor;
        this.decoder = decoder;
    }

    public void stopDecode() {
        running = false;
        interrupt();
    }

    @Override
    public void run() {
        boolean shown = false;
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (running) {
            MediaCodec codec = decoder.getCodec();
            AVFrame frame = codec == null ? null : monitor.takeFrame();
            if (frame == null || frame.frmData == null) {
                try {
                    Thread.sleep(4);
                } catch (InterruptedException e) {
                    return;
                }
                continue;
            }
            try {
                int in = codec.dequeueInputBuffer(10000);
                if (in >= 0) {
                    ByteBuffer buf = codec.getInputBuffer(in);
                    buf.clear();
                    int n = Math.min(Math.min(frame.getFrmSize(), frame.frmData.length), buf.remaining());
                    buf.put(frame.frmData, 0, n);
                    codec.queueInputBuffer(in, 0, n, (frame.getTimeStamp() & 0xffffffffL) * 1000L, 0);
                }
                int out = codec.dequeueOutputBuffer(info, 10000);
                if (out >= 0) {
                    MediaFormat f = codec.getOutputFormat();
                    int w = f.containsKey(MediaFormat.KEY_WIDTH) ? f.getInteger(MediaFormat.KEY_WIDTH) : 0;
                    int h = f.containsKey(MediaFormat.KEY_HEIGHT) ? f.getInteger(MediaFormat.KEY_HEIGHT) : 0;
                    byte[] yuv = new byte[info.size];
                    ByteBuffer ob = codec.getOutputBuffer(out);
                    if (ob != null) {
                        ob.position(info.offset);
                        ob.get(yuv, 0, Math.min(info.size, ob.remaining()));
                    }
                    codec.releaseOutputBuffer(out, false);
                    if (w > 0 && h > 0 && yuv.length >= w * h * 3 / 2) {
                        // Ready with the first decoded picture, before it shows: a page that sees the
                        // picture finds its controls ready.
                        if (!shown && monitor.getSimpleMonitorListener() != null) {
                            monitor.getSimpleMonitorListener().monitorIsReady(monitor.getmAVChannel(), true);
                        }
                        shown = true;
                        monitor.setVideoWidth(w);
                        monitor.setVideoHeight(h);
                        monitor.TK_displayYUV420pData(yuv, w, h, w, h, 0);
                    }
                }
            } catch (IllegalStateException e) {
                if (running) monitor.restartStream();
                return;
            }
        }
    }
}

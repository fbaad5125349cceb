/*
 * Plays a channel's PCM audio on a background thread. Each pass of run makes sure the channel's
 * AudioDataBuffer exists and is playing, takes the next chunk from it, and passes the chunk to
 * playAudioFrame. playAudioFrame may feed the echo canceller, tells listeners at most once a
 * second that listening has started, and writes the bytes back to the same buffer. The AVChannel
 * holds the buffer and its "init play audio" flag, which initAudioTrack and releaseAudioTrack set
 * up and tear down. Nothing is heard until setAudioEnabled(true) is called, and after stopPlaying
 * the loop ends and the buffer is released.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.tutk.IOTC.camera.InterfaceCtrl;
import com.tutk.libSLC.AcousticEchoCanceler;

public class AudioPlayThread extends Thread
{
    private final String debugTag = "Debug_ThreadPlayAudio" + AudioPlayThread.class.getSimpleName();
    private final String logTag = "IOTCamera_ThreadPlayAudio";

    /**
     * Read by the run loop and cleared from another thread by stopPlaying, hence volatile.
     */
    private volatile boolean playing = true;
    /**
     * Stays false until initAudioTrack succeeds, so a failed setup is tried again on every pass of
     * the loop.
     */
    private boolean audioTrackReady = false;
    private boolean audioEnabled = false;
    private int sampleRate;
    private int channelMode;
    private int bitMode;
    private boolean audioStarted = false;
    /**
     * Starts at 0, so the first frame played always notifies listeners.
     */
    private long lastListenNotifyTime = 0;
    private Camera camera;
    private AVChannel avChannel;

    public AudioPlayThread(Camera cam, AVChannel channel, int sampleRate, int channelMode, int bitMode)
    {
        camera = cam;
        avChannel = channel;
        this.sampleRate = sampleRate;
        this.channelMode = channelMode;
        this.bitMode = bitMode;
    }

    public void setAudioEnabled(boolean enabled) {
        audioEnabled = enabled;
    }

    public void stopPlaying()
    {
        playing = false;
    }


    @Override
    public void run()
    {
        TutkLog.logInfo(logTag, "---ThreadPlayAudio start---");

        AudioDataBuffer.PcmChunk mAuFrame = null;

        while(playing)
        {
            // initAudioTrack returns false when the channel is already marked initialized, so in
            // that case this branch runs again on the next pass.
            if(!audioTrackReady)
            {
                audioTrackReady = initAudioTrack(sampleRate, channelMode, bitMode);
                if(avChannel.getAudioTrack() != null)
                    avChannel.getAudioTrack().prepare();
            }

            // removeHead throws when the channel has no buffer yet; the exception is only logged
            // and the loop carries on.
            try {
                mAuFrame = avChannel.getAudioTrack().removeHead();
            } catch(Exception ex) {
                TutkLog.logError(debugTag, "removeHead----getAudioBuffTime   mAuFrame==null:" + (mAuFrame==null));
                ex.printStackTrace();
            }

            // An empty queue backs off for 4 ms instead of spinning.
            if(mAuFrame == null)
            {
                try
                {
                    Thread.sleep(4);
                } catch (InterruptedException e)
                {
                    e.printStackTrace();
                }
                continue;
            }

            if(!avChannel.isInitPlayAudio())
            {
                TutkLog.logError(logTag, "ThreadPlayAudio audioPlay isInitAudioTrack:"
                        + avChannel.isInitPlayAudio());
                continue;
            }

            // Chunks are thrown away while the buffer holds more than 1500, which the log line
            // reads as 1.5 seconds, so playback catches up instead of falling further behind.
            if(avChannel.getAudioTrack().getAudioBuffTime() > 1500)
            {
                TutkLog.logInfo(debugTag, " 超过1.5S开始丢帧");
                continue;
            }

            playAudioFrame(mAuFrame.getData(), mAuFrame.getLength(), false);
        }

        releaseAudioTrack();

        TutkLog.logInfo(logTag, "---ThreadPlayAudio end---");
    }

    /**
     * With forceEnqueue true the echo-canceller step is skipped, but listeners are still notified
     * and the samples are still written. Nothing is played while audio is disabled or the camera
     * or channel is null.
     */
    public void playAudioFrame(byte[] samples, int length, boolean forceEnqueue) {
        if (!audioEnabled || camera == null || avChannel == null)
            return;

        if(camera.isEchoCancelEnabled() && camera.getAudioCapture() != null  && !forceEnqueue){
            // The canceller is created on the first frame that needs it and kept on the camera. It
            // takes the buffer's sample rate, and 8 bits for 8-bit PCM, otherwise 16.
            if(camera.getAcousticEchoCanceler() == null) {
                camera.setAcousticEchoCanceler(new AcousticEchoCanceler());
                camera.getAcousticEchoCanceler().init(avChannel.getAudioTrack().getSampleRate(),
                        avChannel.getAudioTrack().getAudioFormat() == AudioFormat.ENCODING_PCM_8BIT ? 8 : 16);
            }

            camera.getAcousticEchoCanceler().processPlayback(samples, length);

        }

        audioStarted = true;
        // Limits retStartListen callbacks to one per second. With lastListenNotifyTime at 10000, a
        // frame at 10900 skips the callbacks, and one at 11001 sends them and resets the time.
        if(System.currentTimeMillis() - lastListenNotifyTime > 1000){
            lastListenNotifyTime = System.currentTimeMillis();

            for(IRegisterIOTCListener l : camera.getIOTCListeners())
                l.retStartListen(camera, avChannel.getChannel(), audioStarted);

            for(InterfaceCtrl.SimpleIRegisterIOTCListener l : camera.getSimpleIOTCListeners())
                l.retStartListen(camera, avChannel.getChannel(), audioStarted);

        }
        if(avChannel.getAudioTrack() != null)
            avChannel.getAudioTrack().write(samples, 0, length);
    }

    /**
     * channelMode 1 selects stereo and bitMode 1 selects 16-bit PCM; any other value gives mono or
     * 8-bit. Returns false, and leaves the channel uninitialized, when getMinBufferSize reports an
     * error or the buffer constructor throws IllegalArgumentException.
     */
    private synchronized boolean initAudioTrack(int sampleRate, int channelMode, int bitMode)
    {
        if(!avChannel.isInitPlayAudio())
        {
            int bufferSize;
            int channelConfig= channelMode == 1 ? AudioFormat.CHANNEL_OUT_STEREO : AudioFormat.CHANNEL_OUT_MONO;
            int audioFormat = bitMode == 1 ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;

            bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            if(bufferSize == AudioTrack.ERROR_BAD_VALUE || bufferSize == AudioTrack.ERROR)
                return false;

            try
            {
                TutkLog.logInfo(logTag, String.format("Audio Track : %s Hz , %d ch , %d format", sampleRate, channelConfig == AudioFormat.CHANNEL_OUT_MONO ? 1 : 2, audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 16 : 8));

                avChannel.setAudioTrack(new AudioDataBuffer(AudioManager.STREAM_MUSIC, sampleRate, channelConfig,
                        audioFormat, bufferSize, AudioTrack.MODE_STREAM));

                TutkLog.logInfo(logTag, "init AudioTrack with SampleRate:" + sampleRate + " "
                        + (bitMode==1?String.valueOf(16):String.valueOf(8)) + "bit "
                        + (channelMode==1?"Stereo":"Mono"));
            }
            catch(IllegalArgumentException x)
            {
                x.printStackTrace();
                return false;
            }

            avChannel.getAudioTrack().setStereoVolume(1.0f, 1.0f);
            avChannel.getAudioTrack().write(new byte[]{}, 0, 0);
            avChannel.getAudioTrack().play();

            // This flag is what the run loop checks before playing and what releaseAudioTrack
            // needs before it tears anything down.
            avChannel.setInitPlayAudio(true);
            return true;
        }

        return false;
    }

    /**
     * Acts only while the channel flag is set. It stops and releases the buffer, detaches it from
     * the channel, then clears the flag so the next initAudioTrack call can build a new one.
     */
    private synchronized void releaseAudioTrack()
    {
        if(avChannel.isInitPlayAudio())
        {
            if(avChannel.getAudioTrack() != null)
            {
                avChannel.getAudioTrack().stop();
                avChannel.getAudioTrack().release();
                avChannel.setAudioTrack(null);
            }
            avChannel.setInitPlayAudio(false);
        }
    }
}

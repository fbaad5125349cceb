/*
 * Captures microphone audio and streams it to a remote device over XP2P. startRecording opens the
 * send service and builds the recorder, echo canceler, sender and encoder. It then starts a
 * RecordThread that reads PCM chunks into the shared buffer and hands each one to the sender,
 * which is given this object as its AudioFrameListener. onAudioFrame encodes each frame and sends
 * it to the device ID given at construction. stopRecording clears the recording flag so the thread
 * loop ends, releases the recorder and canceler, and nulls the sender and encoder.
 */
package com.beltetix.common.utils;

import android.annotation.SuppressLint;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.media.audiofx.AcousticEchoCanceler;

import androidx.lifecycle.DefaultLifecycleObserver;

import com.tencent.xnet.XP2P;

import ub.AudioSender;
import ub.AudioEncoder;
import ub.AudioFrameListener;

/**
 * @DESC 录音工具
 */
public final class AudioRecordUtil implements AudioFrameListener, DefaultLifecycleObserver {

    /**
     * 录音管道
     */
    public AudioRecord audioRecord;
    /**
     * 录音数据
     */
    public byte[] buffer;

    /***发送者*/
    public volatile AudioSender sender;

    /***编码器*/
    public volatile AudioEncoder encoder;

    /**
     * 缓冲区大小
     */
    public int minBufferSize;

    /**
     * 采样率
     */
    public int sampleRate;

    /**
     * 采样通道
     */
    public int channelConfig;

    public final int defaultChannelConfig = AudioFormat.CHANNEL_IN_STEREO;

    public int audioFormat;

    public final int defaultAudioFormat = AudioFormat.ENCODING_PCM_16BIT;

    /**
     * The field is volatile so the RecordThread sees stopRecording's change, and startRecording
     * sets it again before starting a new thread.
     */
    public volatile boolean recording = true;

    public String deviceId;

    private AcousticEchoCanceler echoCanceler;

    /**
     * The constructor fixes stereo 16-bit PCM at the given rate. The ID stored here is the
     * destination used by onAudioFrame, separate from the ID passed to startRecording and
     * stopRecording.
     */
    public AudioRecordUtil(String id, int sampleRate) {
        this.deviceId = id;
        configure(sampleRate, defaultChannelConfig, defaultAudioFormat);
    }

    @Override
    public void onAudioFrame(byte[] data, long timestamp) {
        //编码后发送给设备
        AudioEncoder audioEncoder = encoder;
        // The volatile encoder is read once into a local, so a concurrent stopRecording that nulls
        // the field cannot change it between the check and the use. A null encoder or a null
        // encode result drops the frame.
        byte[] aacData = audioEncoder != null ? audioEncoder.encode(data) : null;
        if (aacData == null) {
            return;
        }
        XP2P.dataSend(deviceId, aacData, aacData.length);
    }

    public void configure(
            int sampleRate,
            int channelConfig,
            int audioFormat) {
        // For parameter combinations the device does not support, getMinBufferSize returns a
        // negative error code instead of a size. createRecorder sizes both its buffer and the
        // recorder from this stored value.
        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
        this.sampleRate = sampleRate;
        this.channelConfig = channelConfig;
        this.audioFormat = audioFormat;
    }

    public void release() {
        if (null != audioRecord) {
            audioRecord.release();
        }
    }

    public final class RecordThread extends Thread {

        @Override
        public void run() {
            // Each pass reads the current recorder and sender fresh, because stopRecording may
            // null them while the loop is running.
            while (recording) {
                AudioRecord record = audioRecord;
                Integer output = null;
                if (null != record) {
                    output = record.read(buffer, 0, buffer.length);
                }
                // -3 is AudioRecord.ERROR_INVALID_OPERATION; on that result the pass sends nothing
                // and reads again.
                if (output != null && -3 == output){
                    continue;
                }
                AudioSender audioSender = sender;
                if (audioSender != null) {
                    audioSender.send(buffer);
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    public void createRecorder(){
        buffer = new byte[minBufferSize];
        // Uses the VOICE_COMMUNICATION source, with the minimum buffer size serving as both the
        // read chunk and the recorder's internal buffer size.
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.VOICE_COMMUNICATION, sampleRate, channelConfig, audioFormat, minBufferSize);
        if (android.media.audiofx.AcousticEchoCanceler.isAvailable()) {
            // The echo canceler is attached to this recorder's audio session. create can return
            // null, which is checked below.
            echoCanceler = AcousticEchoCanceler.create(null != audioRecord ? audioRecord.getAudioSessionId() : -1);
            if (echoCanceler != null) {
                echoCanceler.setEnabled(true);
            }
        }
        // Passing this object as the sender's frame listener is what links the sender to
        // onAudioFrame.
        sender = new AudioSender(sampleRate, this, 0);
        encoder = new AudioEncoder();
    }

    public void startRecording(String deviceId) {
        j7.P2pConfig shareMain = j7.P2pConfig.INSTANCE;
        XP2P.runSendService(deviceId, shareMain.getSendCmd(), true);

        createRecorder();

        // Setting the flag before the thread starts matters after an earlier stopRecording;
        // otherwise the new loop would exit at once.
        recording = true;

        if (null != audioRecord) {
            audioRecord.startRecording();
        }

        RecordThread recordThread = new RecordThread();

        recordThread.start();
    }

    public void stopRecording(String deviceId) {
        // Cleared first so the RecordThread loop ends at its next check.
        recording = false;
        if (null != audioRecord) {
            audioRecord.stop();
            audioRecord.release();
        }
        // Nulling these fields lets a later startRecording rebuild everything through
        // createRecorder.
        audioRecord = null;
        if (echoCanceler != null) {
            echoCanceler.release();
            echoCanceler = null;
        }
        sender = null;
        encoder = null;

        XP2P.stopSendService(deviceId, null);
    }
}

/*
 * Worker thread that pulls audio frames for one AVChannel and queues them. It polls the camera's
 * wait object until both the session id and the AV index are valid, clears AudioFrameQueue, and
 * queues an AUDIOSTART control message. It then loops on avRecvAudioData, copying each frame into
 * an AVFrame, optionally handing it to KY SDK listeners, and appending it to AudioFrameQueue. When
 * it stops, it resets the camera's audio receive state and sends AUDIOSTOP directly.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

import camera2.TutkLog;

public class ThreadRecvAudio extends Thread {

    private final String tag = "Debug_ThreadRecvAudio" + ThreadRecvAudio.class.getSimpleName();
    private final String logName = "IOTCamera_ThreadRecvAudio";
    
    private AVChannel avChannel;
    private Camera camera;
    
    private int lastResult = 0;
    /**
     * 1280 bytes is the largest audio payload one receive call can return into frmData; the frame
     * info goes into a separate 24-byte buffer.
     */
    private final int bufferSize = 1280;
    
    /**
     * Volatile so that a stopRunning call from another thread is seen by the loops, each wait
     * lasting at most 100.
     */
    private volatile boolean running = true;   
    
    public ThreadRecvAudio( AVChannel avChannel,  Camera camera){
        this.avChannel = avChannel ;
        this.camera = camera ;
    }
    
	public void stopRunning() {
        running = false;
    }

	@Override
	public void run() {
	    TutkLog.logInfo(logName, "=====ThreadRecvAudio   start ===mAVChannel:"+avChannel.getChannel());
        if(camera == null)
        {
        	TutkLog.logError(logName, "===ThreadRecvAudio   mCamera==null     exit------------------");
            return ;
        }
        // If stopRunning is called while waiting, the start request and receive loop are skipped,
        // but the stop request after the loop still runs.
        while(running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)){ 
            try { 
                synchronized (camera.getWaitObject()) {
                	camera.getWaitObject().wait(100); 
				}
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        avChannel.AudioBPS = 0;
        byte[] frmData = new byte[bufferSize];
        byte[] frmInfo = new byte[24];
        int []outBufSize = new int[1];

        FrameQueue frameQueue = avChannel.AudioFrameQueue;
        if (frameQueue == null) {
        	TutkLog.logInfo(logName, "mAVChannel.AudioFrameQueue==null   so===ThreadRecvAudio exit===");

            return;
        }
        frameQueue.clear();
        byte[] control_resp;

        // AUDIOSTART is placed on the channel's IOCtrlQueue for later sending, while AUDIOSTOP
        // below is sent synchronously with avSendIOCtrl.
        if(running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0 && avChannel.getIOCtrlQueue() != null){
            control_resp = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel());
            avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTART, control_resp);
        }
        while (running) {
            // If avChannel.threadRecvAudio now points at a newer thread, this one exits on its
            // next pass, leaving the queue to its replacement.
            if (this != avChannel.threadRecvAudio) {
                break;
            }
            if (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0) {
                continue;
            }

            // 2 receive data 
            lastResult = AVAPIs.avRecvAudioData(avChannel.getAVIndex(), frmData, bufferSize,frmInfo, 24, outBufSize);
            // Failure handling: a lost frame is retried at once, "data not ready" after 4 ms, and
            // any other error after 33 ms; none of them ends the loop.
            if (lastResult <= 0) {
                if (lastResult == AVAPIs.AV_ER_LOSED_THIS_FRAME)
                {
                    TutkLog.logError(tag, "avRecvAudioData returns AV_ER_LOSED_THIS_FRAME");
                    continue;
                }
                if (lastResult == AVAPIs.AV_ER_DATA_NOREADY) // short wait before polling again
                {
                    try {
                        Thread.sleep(4);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    continue;
                }
                try {
                    Thread.sleep(33);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                TutkLog.logError(tag, "avRecvAudioData returns " + lastResult);
                continue;
            }
            // AudioBPS adds up the payload bytes received; this thread resets it to 0 only once,
            // at start.
            avChannel.AudioBPS += lastResult;
            // The payload is copied to its exact length because frmData is overwritten by the next
            // receive call.
            byte[] fData = new byte[lastResult];
            System.arraycopy(frmData, 0, fData, 0, lastResult);
            AVFrame frame = new AVFrame(outBufSize[0], (byte)0x00, frmInfo, fData, lastResult);

            if (avChannel.AudioFrameQueue == null) {
                break;
            }
            if (frame.frmData != null && frame.frmData.length > 0) {
                if(avChannel.isOutputAudioData()) {
                    for(InterfaceCtrl.SimpleKYSDKListener l: camera.getKYSDKListeners()){
                        l.TK_ReceiveAudioData(camera,this.avChannel.getChannel(),frmInfo,fData); }
                }

                // 3. put to FrameQueue
                avChannel.AudioFrameQueue.addFrame(frame);
            }
        }

        // The audio receive state is reset before the stop message is attempted, whether or not
        // the session is still valid.
        camera.setRecvAudioState(0);
        if(camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0){
            TutkLog.logInfo(logName, "start avSendIOCtrl("+avChannel.getAVIndex()+", 0x301, 0"+avChannel.getChannel()+" 00 00 00 00 00 00 00 )");
            byte[] temp = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel());
            int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP, temp, temp.length);
            // retry while the send is rejected with a transient error
            while (ret == -20029 || ret == AVAPIs.AV_ER_EXCEED_MAX_SIZE) {
                try {
                    synchronized (camera.getWaitObject()) {
                    	camera.getWaitObject().wait(100);
					}
                    ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_AUDIOSTOP, temp, temp.length);
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
            TutkLog.logInfo(logName, "avSendIOCtrl("+avChannel.getAVIndex()+", 0x301, 0"+avChannel.getChannel()+" 00 00 00 00 00 00 00 )  return "+ret);
        }
        TutkLog.logInfo(logName, "===ThreadRecvAudio exit===");

	}
	   

}

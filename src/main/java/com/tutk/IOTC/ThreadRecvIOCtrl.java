/*
 * Worker thread that receives IO control messages for one AVChannel and dispatches them. It polls
 * once a second until the session id and AV index are valid. It then calls avRecvIOCtrl in a loop
 * into a 10 KB buffer and copies each payload to its exact length. Three message types get local
 * handling: audio-format responses update a matching channel, type 912 is stored and answered with
 * 913, and 32770 writes a security mode preference. Every received message, handled or not, then
 * goes to both IOTC listener lists of the camera until stopRunning ends the loop.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

import camera2.SharedPrefs;
import camera2.TutkLog;

public class ThreadRecvIOCtrl extends Thread {
	
	private final String tag = "Debug_ThreadRecvIOCtrl" + ThreadRecvIOCtrl.class.getSimpleName(); ;
	private final String logName = "IOTCamera_ThreadRecvIOCtrl";
	private AVChannel avChannel;
	private Camera camera;
	private volatile boolean running = true;

	public ThreadRecvIOCtrl(AVChannel avChannel,  Camera camera) {
        this.avChannel = avChannel ;
        this.camera = camera ;
	}
	
	public void stopRunning() {
        running = false;
    }

	@Override
	public void run() {
		TutkLog.logInfo(logName, "=====ThreadRecvIOCtrl   start ===");
		
		if(camera == null)
        {
            TutkLog.logError(logName, "===ThreadRecvIOCtrl mCamera==null exit===");
            return ;
        }
		
		while (running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) { 

            try { 
            	
            	synchronized (camera.getWaitObject()) {
					camera.getWaitObject().wait(1000);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
            
	    int []pnIOCtrlType = new int[1];
	    byte[] bytBuf = new byte[10 * 1024];
		while (running) {
			
			if(camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)
            { 
                continue;
            }
			
			// Any negative result, including a timeout with no message, pauses 100 ms and polls
			// again.
			int nRead = AVAPIs.avRecvIOCtrl(avChannel.getAVIndex(), pnIOCtrlType, bytBuf, bytBuf.length, 10000);
			if(nRead < 0)
			{			
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				continue;
			}

			TutkLog.logInfo(logName,"avRecvIOCtrl("+avChannel.getAVIndex()+", 0x"+Integer.toHexString(pnIOCtrlType[0])+", "+ toHex(bytBuf, nRead)+")");

			byte[] pIOCtrlBuf = new byte[nRead];
			System.arraycopy(bytBuf, 0, pIOCtrlBuf, 0, nRead);
			
			switch (pnIOCtrlType[0]) {
				case AVIOCTRLDEFs.IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP:
				{
					// Layout: little-endian int channel at offset 0 and int format at 4, then
					// single bytes at 8 to 11 for sample, bitdata, channels and avservchannel.
					// Shorter payloads skip this handling but still reach the listeners below.
					if (pIOCtrlBuf.length < 12) {
						break;
					}
					int channel = Packet.byteArrayToInt_Little(pIOCtrlBuf, 0);
					int format = Packet.byteArrayToInt_Little(pIOCtrlBuf, 4);
					final int sampleSize = 8;
					byte sample = pIOCtrlBuf[sampleSize ];
					byte bitdata = pIOCtrlBuf[sampleSize + 1];
					byte channels = pIOCtrlBuf[sampleSize + 2];
					byte avservchannel = pIOCtrlBuf[sampleSize + 3];

					TutkLog.logInfo(logName,"IOTYPE_USER_IPCAM_GETAUDIOOUTFORMAT_RESP channel = " + channel + ", format = " + format +
							", sample = " + sample + ", bitdata = " + bitdata + ", channels = " + channels + ", avservchannel = " + avservchannel);
					for (AVChannel item : camera.getmAVChannels()) {
						if (item.getChannel() == channel) {
							// The custom-format flag is read from this thread's own channel, not
							// from the matched item.
							if(!this.avChannel.isCustomFormat)
							{
								item.mAudioSpeakCodec = format;
								item.setSampleRate(sample);
							}
							// Only a byte value of 1 is kept; any other value, for example 2, is
							// stored as 0.
							item.setAvservchannel((avservchannel == (byte) 0x01)?avservchannel:0);
							break;
						}
					}
					break;
				}
				case 912: // flow info: store the interval and answer with 913
				{
					if (pIOCtrlBuf.length < 8) {
						break;
					}
					int channel = Packet.byteArrayToInt_Little(pIOCtrlBuf, 0);
					int interval = Packet.byteArrayToInt_Little(pIOCtrlBuf, 4);

					for (AVChannel item : camera.getmAVChannels()) {
						if (item.getChannel() == channel) {

							item.flowInfoInterval = interval;
							byte[] data = AVIOCTRLDEFs.SMsgAVIoctrlGetFlowInfoResp.parseContent(channel,interval);
							// The 913 reply is sent on this thread's channel number, and only when
							// a channel matching the payload is found.
							camera.TK_sendIOCtrlToChannel(this.avChannel.getChannel(), 913, data);
							break;
						}
					}
				}
				break;
				case 32770: // stores security mode 2 for this device channel
				{
					// The preference key joins the constant, the device UID and the channel
					// number, so each device channel has its own entry.
					SharedPrefs.putValue(Camera.SP_SECURITY_MODE + camera.getDevUID() + avChannel.getChannel(), 2);
					break;
				}
			}
			// Listeners get every message, including the types handled above and payloads too
			// short to parse.
			for(IRegisterIOTCListener l: camera.getIOTCListeners()){
				l.receiveIOCtrlData(camera,this.avChannel.getChannel(), pnIOCtrlType[0], pIOCtrlBuf); }
			for (InterfaceCtrl.SimpleIRegisterIOTCListener l : camera.getSimpleIOTCListeners()) {
				l.receiveIOCtrlData(camera,this.avChannel.getChannel(), pnIOCtrlType[0], pIOCtrlBuf);
			}
		}

		TutkLog.logInfo(logName, "===ThreadRecvIOCtrl exit===");
	}

	private StringBuilder sb ;
	private final String chars = "0123456789ABCDEF";
	/**
	 * Formats at most len bytes as uppercase hex pairs, each followed by a space: {0x0A, 0xFF}
	 * with len 2 gives "0A FF ". Masking with 0xF0 before the shift turns negative bytes into
	 * digits 8 to F.
	 */
	private String toHex(byte[] bytesToConverts, int len) {
        if(bytesToConverts == null)
        {
            return null; 
        }

		sb = new StringBuilder(bytesToConverts.length<<1);
		final int lowNibbleMask = 0x0F;
		final int nibbleShift = 4;
		int num = 0 ;
		for (byte aByte : bytesToConverts) {
			sb.append(chars.charAt((aByte&0xF0)>>nibbleShift))
					.append(chars.charAt(aByte&lowNibbleMask))
					.append(" " );
			num ++;
			if(num >= len)
			{
				break;
			}
		}
        return sb.toString();
    }
	
}

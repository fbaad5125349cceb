/*
 * Runs a receive loop for one AV channel. It waits until the camera has a session id and the
 * channel has an AV index, and optionally queues a start command. It then pulls frames with
 * AVAPIs.avRecvFrameData2 into one reused buffer, copies accepted frames into AVFrame objects and
 * adds them to the channel's VideoFrameQueue. About once a second it reports bit rate, FPS, online
 * count and total and lost frame counts to the camera's listeners, then zeroes the channel's
 * per-second counters. setSendStopCmd ends the loop from another thread; afterwards the queue is
 * cleared and a stop command may be sent.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;

public class VideoRecvThread extends Thread {
	private final String debugTag = "Debug_ThreadRecvVideo" + VideoRecvThread.class.getSimpleName();
	
	private final String logTag = "IOTCamera_ThreadRecvVideo";

	/**
	 * Every timed wait in run uses this monitor, so the notify in setSendStopCmd cuts a wait
	 * short; the 3-second Thread.sleep on remote close is not woken this way.
	 */
	private final Object waitLock = new Object();

	private int maxBufferSize;
	private AVChannel avChannel;
	/**
	 * Volatile because setSendStopCmd writes it from another thread while run reads it on every
	 * loop pass.
	 */
	private volatile boolean running;
	/**
	 * When set, frames that parseIfIFrame rejects are reported to the decode result listeners as
	 * dropped and are never queued.
	 */
	private boolean dropNonIFrames;
	private boolean sendStartCmd;
	private boolean sendStopCmd;
	private Camera camera;
	
	/**
	 * The queue capacity is set here, before the thread starts. sendStartCmd decides whether run
	 * queues the start command, while sendStopCmd stays true unless setSendStopCmd changes it.
	 */
	public VideoRecvThread(AVChannel avChannel, boolean sendStartCmd, Camera camera) {
		this.maxBufferSize = 0;
		this.running = true;
		this.dropNonIFrames = false;
		this.sendStartCmd = true;
		this.sendStopCmd = true;
		this.camera = null;
		
		this.avChannel = avChannel;
		this.avChannel.VideoFrameQueue.setCapacity(1500);
		this.sendStartCmd = sendStartCmd;
		this.camera = camera;
		this.maxBufferSize = 3145728;
	}

	/**
	 * Records whether run sends the stop command after its loop and also ends the loop; the notify
	 * wakes run if it is blocked in waitLock.wait, so it sees running=false without waiting out
	 * the timeout.
	 */
	public void setSendStopCmd(boolean sendStopCmd) {
		this.sendStopCmd = sendStopCmd;
		running = false;
		synchronized (waitLock) {
			waitLock.notify();
		}
	}

	@Override
	public void run() {
		// These early returns happen before the start command, so no start or stop command is sent
		// for a null camera or channel.
		if (camera == null) {
			TutkLog.logError(logTag, "===ThreadRecvVideo mCamera==null exit===");
			return;
		}
		
		if (avChannel == null) {
			TutkLog.logError(logTag, "===ThreadRecvVideo mAVChannel==null exit===");
			return;
		}
		
		TutkLog.logInfo(logTag, "===ThreadRecvVideo start=== channel = " + avChannel.getChannel());
		
		try {
			Runtime.getRuntime().gc();//调用系统的垃圾回收机制释放内存

			while(running && (camera.getSessionId() < 0 || avChannel.getAVIndex() < 0)) {//等待连线及AVIndex初始化后再继续
				try {
					synchronized (waitLock) {
						waitLock.wait(100);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			if (avChannel != null) avChannel.VideoBPS = 0;
			
			long statistics = System.currentTimeMillis();
			long statisticsFlowTime = System.currentTimeMillis();
			camera.setVideoFPS(0);
			long statisticsDebugTime = System.currentTimeMillis();
			// Sentinel value: unless the first frame number is exactly 0x10000000, a leading non-I
			// frame of a checked codec fails the preFrameNo + 1 test and is dropped, so the queue
			// starts at an I-frame.
			long preFrameNo = 0x0FFFFFFFL;
			// lastCnt holds totalCnt - lossCnt at the last 10-second log, so each average covers
			// only frames counted since then.
			int lastCnt = 0;
			int totalCnt = 0, lossCnt = 0;
			// Set from each frame that reaches AVFrame construction in the non-error path, and
			// passed to the per-second listener reports; it stays 0 until then.
			byte onlineNum = 0;
			
			// The 16,384,000-byte receive buffer is allocated once and reused for every frame, so
			// each kept frame must be copied out before the next receive.
			final int	buf_size = 16384000;
			final int	frmInfoBuf_size = 24;

			int[] frmNo = new int[1];
			int[] outBufSize = new int[1];
			int[] outFrmSize = new int[1];
			int[] outFrmInfoBufSize = new int[1];
			
			byte[] frmInfoBuffer = new byte[frmInfoBuf_size];
			byte[] videoBuffer = new byte[buf_size];
			
			// Cleared before the start command so the queue holds only frames from this run.
			avChannel.VideoFrameQueue.clear();
			
			TutkLog.logInfo(logTag, "bIsRunning = " + running + ", channel = " + avChannel.getChannel() + ", sid = " + camera.getSessionId() + ", avIndex = " + avChannel.getAVIndex());
			
			// ask the device to start streaming this channel
			if (running && camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0 && sendStartCmd) {
				TutkLog.logInfo(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.");
				// The start time is recorded just before the command is queued; the command goes
				// through the channel's IOCtrl queue and is skipped if that queue is null.
				camera.setStartTime(System.currentTimeMillis());
				if (avChannel.getIOCtrlQueue() != null) {
					avChannel.getIOCtrlQueue().enqueue(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_START, AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel()));
				}
				TutkLog.logInfo(logTag, "Send 'IOTYPE_USER_IPCAM_START' command.(Done)   sid = " + camera.getSessionId() + ", avIndex = " + avChannel.getAVIndex());
			}
			
			// videoFrmCount counts frames that reach the copy step; VideoAllFPS divides it by the
			// whole seconds since startRecvVideoTime, which is set on the first such frame only if
			// it is still 0.
			avChannel.videoFrmCount = 0;
			
			while(running) {
				// When the session id or AV index is negative, nothing is received and no wait
				// happens in this pass; only the 10-second log check runs.
				if (camera.getSessionId() >= 0 && avChannel != null && avChannel.getAVIndex() >= 0) {
					long current = System.currentTimeMillis();
					
					// Per-second report: with AudioBPS 16384 and VideoBPS 114688 bytes counted,
					// listeners get (16384 + 114688) * 8 / 1024 = 1024 kbit. The counters are
					// zeroed afterwards so each report covers about one second.
					if (current - statistics > 1000) {
						statistics = System.currentTimeMillis();
						
						if (avChannel != null) {
							// The value is in whole seconds. During the first
							// second it is 0, so the division is skipped.
							int elapsedSeconds = (int)(statistics - avChannel.startRecvVideoTime) / 1000;
							if (elapsedSeconds != 0){
								avChannel.VideoAllFPS = (int)(avChannel.videoFrmCount / elapsedSeconds);
							}
						}
						
						for(InterfaceCtrl.IRegisterIOTCListener listener: camera.getIOTCListeners()) {
							listener.receiveFrameInfo(camera, avChannel.getChannel(), 
									(avChannel.AudioBPS + avChannel.VideoBPS) * 8 / 1024,
									avChannel.VideoFPS, onlineNum, totalCnt, lossCnt);
						}
						
						for(InterfaceCtrl.SimpleIRegisterIOTCListener listener: camera.getSimpleIOTCListeners()) {
							listener.receiveFrameInfo(camera, avChannel.getChannel(), 
									(avChannel.AudioBPS + avChannel.VideoBPS) * 8 / 1024, 
									avChannel.VideoFPS, onlineNum, totalCnt, lossCnt);
						}

						// The session mode comes from IOTC_Session_Check, which is called only
						// when at least one KYSDK listener is registered.
						if (camera.getKYSDKListeners().size() > 0) {
							St_SInfo session = new St_SInfo();
							IOTCAPIs.IOTC_Session_Check(camera.getSessionId(), session);

							for(InterfaceCtrl.SimpleKYSDKListener listener: camera.getKYSDKListeners()) {
								listener.TK_DecodeVideoFramInfo(camera.getDevUID(), avChannel.getChannel(), session.Mode, avChannel.mVideoWith, avChannel.mVideoHeight, avChannel.VideoFPS, avChannel.VideoBPS * 8 / 1024, avChannel.AudioBPS * 8 / 1024, onlineNum, totalCnt, lossCnt, avChannel.isHwDecode());
							}
						}
						
						if (avChannel != null) {
							avChannel.AudioBPS = 0;
							avChannel.VideoBPS = 0;
							avChannel.VideoFPS = 0;				
						}
					}
					
					// flowInfoInterval is in seconds, and 0 or less turns flow reports off; with
					// 5, a report is made once more than 5000 ms have passed.
					if (avChannel != null && avChannel.flowInfoInterval > 0) {
						if (current - statisticsFlowTime > avChannel.flowInfoInterval * 1000) {
							camera.reportFlowInfo(0);
							statisticsFlowTime = System.currentTimeMillis();
						}						
					}
					
					// A non-negative ret is used as the frame length in videoBuffer, and negative
					// values are error codes handled below; the one-element arrays receive the
					// sizes and frame number.
					int ret = AVAPIs.avRecvFrameData2(avChannel.getAVIndex(), videoBuffer, buf_size, outBufSize, outFrmSize, frmInfoBuffer, frmInfoBuf_size, outFrmInfoBufSize, frmNo);
					
					if (ret >= 0) {
						if (camera.getFrameDataInfoListener() != null) {
							camera.getFrameDataInfoListener().frameDataInfo(avChannel.getChannel(), frmInfoBuffer);
						}
						
						if (camera.getSimpleFrameDataInfoListener() != null) {
							camera.getSimpleFrameDataInfoListener().frameDataInfo(avChannel.getChannel(), frmInfoBuffer);
						}
						
						if (avChannel != null) {
							avChannel.VideoBPS += outBufSize[0];
						}

						// totalCnt counts every received frame, including ones dropped later in
						// this branch; lossCnt is raised only in the error and incomplete-frame
						// branches.
						totalCnt++;
						
						if(dropNonIFrames) {
							boolean isIFrame = AVFrame.parseIfIFrame(frmInfoBuffer);
							if (!isIFrame) {
								if (camera.getDecodeResultListener() != null) {
									// Passes the little-endian int at offset 12 of the frame info
									// where the other drop path passes avFrame.getTimeStamp().
									camera.getDecodeResultListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0], Packet.byteArrayToInt_Little(frmInfoBuffer, 12), false, true, isIFrame, true);
								}

								if (camera.getSimpleDecodeResultListener() != null) {
									camera.getSimpleDecodeResultListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0], Packet.byteArrayToInt_Little(frmInfoBuffer, 12), false, true, isIFrame, true);
								}
								
								continue;
							}
						}
						
						byte[] videoData;
						// If the copy cannot be allocated, the frame is skipped after a GC
						// request; it has already been added to totalCnt and VideoBPS.
						try {
							videoData = new byte[ret];
						} catch (OutOfMemoryError e) {
							TutkLog.logError(logTag, "[OutOfMemoryError]-Thread = " + getName() + ", OutOfMemoryError:" + e);
							System.gc();

							continue;
						}
						System.arraycopy(videoBuffer, 0, videoData, 0, ret);	
						
						if (avChannel.isOutputFrameData()) {
							for(InterfaceCtrl.SimpleKYSDKListener listener: camera.getKYSDKListeners()) {
								listener.TK_ReceiveFrameData(camera, avChannel.getChannel(), frmInfoBuffer, videoData);
							}
						}
						
						if (avChannel != null) {
							avChannel.videoFrmCount++;
							
							if (avChannel.startRecvVideoTime == 0) {
								avChannel.startRecvVideoTime = System.currentTimeMillis();
							}
						}
						
						AVFrame avFrame = new AVFrame(frmNo[0], (byte)0, frmInfoBuffer, videoData, ret);
						
						short codecId = avFrame.getCodecId();
						onlineNum = avFrame.getOnlineNum();
						if(avChannel != null) {
							avChannel.mVideoCodec = codecId;
						}

						// Only these six codec ids are queued. Frames with any other codec still
						// update the counters, mVideoCodec and onlineNum, but are discarded.
						if (codecId == 0x4E || 
							codecId == 0x50 ||
							codecId == 0x4C || 
							codecId == 0x4F ||
							codecId == 0x51 ||
							codecId == 0x52) {
							
							// A non-I frame is dropped unless its number is exactly preFrameNo +
							// 1, and codec 0x4F is exempt. For example, after frame 41 a P frame
							// 43 is dropped and preFrameNo stays 41, so later P frames drop until
							// an I-frame arrives.
							if ((!avFrame.isIFrame()) && 
								(frmNo[0] != preFrameNo + 1) && 
								codecId != 0x4F) {
								if (camera.getDecodeResultListener() != null) {
									camera.getDecodeResultListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0], avFrame.getTimeStamp(), false, true, avFrame.isIFrame(), true);
								}
								
								if (camera.getSimpleDecodeResultListener() != null) {
									camera.getSimpleDecodeResultListener().onDecodeResult(camera, avChannel.getChannel(), frmNo[0], avFrame.getTimeStamp(), false, true, avFrame.isIFrame(), true);
								}

								TutkLog.logInfo(logTag, "Incorrect frame no(" + frmNo[0] + "), prev:" + preFrameNo + " -> drop frame   isIFrame:" + avFrame.isIFrame());
								
								continue;
							}
	
							preFrameNo = frmNo[0];

							camera.setVideoFPS(camera.getVideoFPS() + 1);
							avChannel.VideoFrameQueue.addFrame(avFrame);						
						}
					} else if (ret == AVAPIs.AV_ER_SESSION_CLOSE_BY_REMOTE) {
						try {
							Thread.sleep(3000);//3 seconds
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					} else if (ret == AVAPIs.AV_ER_REMOTE_TIMEOUT_DISCONNECT) {
						try {
							synchronized (waitLock) {
								waitLock.wait(3000);//3 seconds
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					} else if (ret == AVAPIs.AV_ER_DATA_NOREADY) {
						try {
							synchronized (waitLock) {
								waitLock.wait(4);
							}
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						continue;
					} else if (ret == AVAPIs.AV_ER_BUFPARA_MAXSIZE_INSUFF) {
						// Skipped without changing any counter.
						continue;
					} else if (ret == AVAPIs.AV_ER_MEM_INSUFF || ret == AVAPIs.AV_ER_LOSED_THIS_FRAME){
						// Counted as both received and lost, with nothing queued.
						totalCnt++;
						lossCnt++;
					} else if (ret == AVAPIs.AV_ER_INCOMPLETE_FRAME) {
						// An incomplete frame is kept only when frame size equals buffer size,
						// frame info is present and byte 2 of the info is non-zero (logged as I,
						// else P). Codecs 0x4F and 0x4C, and any codec outside the four listed,
						// are counted as lost.
						int bufSize = outBufSize[0];
						int frmSize = outFrmSize[0];
						totalCnt++;
						if (avChannel != null) {
							avChannel.VideoBPS += bufSize;
						}
						
						if (outFrmInfoBufSize[0] == 0 || 
							frmSize != bufSize || 
							frmInfoBuffer[2] == 0) {
							lossCnt++;  
							
							TutkLog.logInfo(logTag, (frmInfoBuffer[2] == 0 ? "P" :"I") + " frame, outFrmSize(" 
							+ outFrmSize[0] + ") = " + outFrmSize[0] + " > outBufSize(" + outBufSize[0] + ")");							
							continue;
						}
						
						byte[] videoData = new byte[frmSize];
						System.arraycopy(videoBuffer, 0, videoData, 0, frmSize);		                    
						short codecId = Packet.byteArrayToShort_Little(frmInfoBuffer, 0);
						
						if(codecId == 0x4F || codecId == 0x4C) {
							lossCnt++;
							continue;
						}
						
						if (codecId != 0x4E && 
							codecId != 0x50 &&
							codecId != 0x51 &&
							codecId != 0x52) {
							lossCnt++;
							continue;
						}
						
						if (outFrmInfoBufSize[0] == 0 || 
							outFrmSize[0] != outBufSize[0] || 
							frmInfoBuffer[2] == 0) {
							lossCnt++;  
							
							TutkLog.logInfo(logTag, (frmInfoBuffer[2] == 0 ? "P" :"I") + " frame, outFrmSize(" 
							+ outFrmSize[0] + ") = " + outFrmSize[0] + " > outBufSize(" + outBufSize[0] + ")");							
							continue;
						}
	
						AVFrame avFrame = new AVFrame(frmNo[0], (byte)0, frmInfoBuffer, videoData, outFrmSize[0]);
								                
		                // As in the complete-frame path, the frame is queued only if it is an
		                // I-frame or exactly preFrameNo + 1; otherwise it counts as lost.
		                if (avFrame.isIFrame() || (frmNo[0] == preFrameNo + 1)) {
	                        preFrameNo = frmNo[0];
	                        camera.setVideoFPS(camera.getVideoFPS() + 1);
	                        avChannel.VideoFrameQueue.addFrame(avFrame);
		                } else {
		                	lossCnt ++;
		                }
					}
				}
				
				// Every 10 s the average FPS of delivered frames is logged: 300 good frames since
				// the last log over 10000 ms gives 300 * 1000 / 10000 = 30, using long arithmetic.
				if ((System.currentTimeMillis() - statisticsDebugTime) > 1000 * 10) {
					TutkLog.logInfo(logTag, "Average FPS:" + ((totalCnt - lossCnt - lastCnt) * 1000L / (System.currentTimeMillis() - statisticsDebugTime)) + "------in this 10 seconds.");
					TutkLog.logInfo(logTag, "Frame count:" + totalCnt + ",Incomplete Frame:" + lossCnt + ",(in this 10 seconds)");
					statisticsDebugTime = System.currentTimeMillis();
					lastCnt = totalCnt - lossCnt;
				}
			}

			// Cleared once the loop ends, so no frames from this run stay queued.
			avChannel.VideoFrameQueue.clear();
			
			if (camera.getSessionId() >= 0 && avChannel.getAVIndex() >= 0 && sendStopCmd) {
				TutkLog.logInfo(logTag, "start avSendIOCtrl(" + avChannel.getAVIndex() + ", 0x2ff, 0" + avChannel.getChannel() + " 00 00 00 00 00 00 00 )");
				byte[] ioParams = AVIOCTRLDEFs.SMsgAVIoctrlAVStream.parseContent(avChannel.getChannel());
				int ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, ioParams, ioParams.length);
				
				// Resends every 100 ms for as long as avSendIOCtrl returns -20029 or
				// AV_ER_EXCEED_MAX_SIZE; waiting on the camera's IOCtrl lock lets a notify on that
				// lock shorten each wait.
				while(ret == -20029 || ret == AVAPIs.AV_ER_EXCEED_MAX_SIZE) {
					try {
						synchronized (camera.getIOCtrlLock()) {
							camera.getIOCtrlLock().wait(100);
						}
						
						ret = AVAPIs.avSendIOCtrl(avChannel.getAVIndex(), AVIOCTRLDEFs.IOTYPE_USER_IPCAM_STOP, ioParams, ioParams.length);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				TutkLog.logInfo(logTag, "avSendIOCtrl(" + avChannel.getAVIndex() + ", 0x2ff, 0" + avChannel.getChannel() + " 00 00 00 00 00 00 00 )  return " + ret);
			}
			
			TutkLog.logInfo(logTag, "===ThreadRecvVideo2 exit===");
		} catch (Exception e) {
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			TutkLog.logError(logTag, "OutOfMemoryError GC");
			e.printStackTrace();
		}
	}

	/**
	 * The Boolean is unboxed, so passing null throws NullPointerException.
	 */
	public void setDropNonIFrames(Boolean dropNonIFrames) {
		this.dropNonIFrames = dropNonIFrames;
	}
}

/*
 * Downloads files over an RDT channel opened on the camera's session and writes them under
 * savePath. run reads raw chunks and feeds them to a byte-level state machine that rebuilds each
 * packet. A packet is a 4-byte header, a 64-byte name, a 4-byte little-endian file size, a 4-byte
 * data length, a 1-byte end flag, the data and a 2-byte trailer. Progress and errors go to both
 * listener lists through notifyProgress. stopDownload may be called from outside or at the end of
 * run; only the first call closes the channel and tells the camera.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import com.tutk.IOTC.camera.InterfaceCtrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class FileDownloadThread2 extends Thread
{
	
	private volatile boolean running = true;
	private volatile boolean stopped = false;
	private final Camera camera;
	private final String savePath;
	/**
	 * Stays -1 until RDT_Create returns, which tells stopDownload whether to destroy a channel or
	 * abort a create still in progress.
	 */
	private int rdtChannel = -1;
	private final int channel;
	
	public FileDownloadThread2(Camera camera,String savePath,int channel) 
	{
		this.camera = camera;
		this.savePath = savePath;
		this.channel = channel;
	}
	
	/**
	 * The stopped flag lets only the first call act, so the call at the end of run does nothing
	 * after an outside stop. When no channel exists yet, RDT_Create_Exit aborts the pending create
	 * for this session and channel.
	 */
	public void stopDownload() 
	{
		if (stopped)
			 return;
		
		stopped = true;
		running = false;
		if (rdtChannel >= 0) {
			TutkLog.logInfo("[ThreadRdtDownload]","stopThread [RDTAPIs.RDT_Destroy] = " + RDTAPIs.RDT_Destroy(rdtChannel) + " channel = " + channel);
		}else {
			TutkLog.logInfo("[ThreadRdtDownload]","stopThread [RDTAPIs.RDT_Create_Exit] = " + RDTAPIs.RDT_Create_Exit(camera.getSessionId(), channel) + " channel = " + channel);
		}
		camera.onDownloadStopped(channel);
	}
	
	/*
	 *通知文件下载进度
	 */
	private void notifyProgress(String fileName, int progress,int result,int channel)
	{
		// result is 0 while data arrives; on failure it is the negative session, create or read
		// code, and progress is then 0.
		for(IRegisterIOTCListener listener : camera.getIOTCListeners())
		{
			listener.downloadUploadOutput(camera, channel, fileName, progress, 0, result);
		}
		for (InterfaceCtrl.SimpleIRegisterIOTCListener l : camera.getSimpleIOTCListeners())
			l.downloadUploadOutput(camera, channel, fileName, progress, 0, result);
	}
	
	/**
	 * Both paths are made canonical, so ".." and symbolic links are resolved before the
	 * comparison. The base gets a trailing separator so that "/data/dl" does not also admit
	 * "/data/dl2/x". For savePath "/data/dl", the name "../x" resolves to "/data/x" and is
	 * rejected. I/O errors during resolution are also reported as FileNotFoundException.
	 */
	private File resolveInSaveDir(String filePath) throws FileNotFoundException
	{
		try {
			String basePath = new File(savePath + File.separator).getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			File target = new File(filePath).getCanonicalFile();
			if (!target.getPath().startsWith(basePath)) {
				throw new FileNotFoundException(filePath);
			}
			return target;
		} catch (FileNotFoundException e) {
			throw e;
		} catch (IOException e) {
			throw new FileNotFoundException(filePath);
		}
	}
	
	public void run() 
	{
		TutkLog.logInfo("[ThreadRdtDownload]","============Thread Start============  channel = " + channel);
		// A stop requested before the thread starts makes it exit without opening a channel.
		if (stopped)
			return;
		
    	if (camera.getSessionId() < 0) {
    		TutkLog.logError("[ThreadRdtDownload]","============Thread Exit by sid<0 ============  channel = " + channel);
    		notifyProgress("", 0,camera.getSessionId(),channel);
    		return;
		}
    	
    	rdtChannel = RDTAPIs.RDT_Create(camera.getSessionId(),20000, channel);
		if (rdtChannel < 0) {
			notifyProgress("", 0, rdtChannel,channel);
			TutkLog.logError("[ThreadRdtDownload]","============Thread Exit by [RDTAPIs.RDT_Client_Create] = " + rdtChannel + " ============  channel = " + channel);
			return ;
		}
		
		TutkLog.logWarn("[ThreadRdtDownload]","start download rdtChannel = " + rdtChannel + " channel = " + channel);
		// One read holds up to 100 KB, which may contain several fields or only part of one.
		int readSize = 100*1024;
		byte[] catchByte = new byte[readSize];
		byte[] tempByte = new byte[4];
		int nCmdState = 1;//1:头4字节 2:文件名(64字节) 3:文件大小 4:数据长度 5:类型(1字节) 6:数据 7:结尾2字节
		int nCmdIndex = 0;
		int nFileSize = 0;
		String fileName = null;
		int fileDownloadSize = 0;
		OutputStream fileOutputStream = null;
		int nDataSize = 0;
		byte endFlag = 0;
		readLoop:while(running)
		{
			int rdtReadSize = RDTAPIs.RDT_Read(rdtChannel, catchByte, readSize, 20000);
			if (rdtReadSize < 0) {
				TutkLog.logError("[ThreadRdtDownload]","============Thread Exit by [RDTAPIs.RDT_Read] = " + rdtReadSize + " ============ channel = " + channel);
				notifyProgress("", 0,rdtReadSize,channel);
				break;
			}else {
				int useindex = 0;
				// Each pass copies as many bytes as the current field still needs, for example 3
				// of 4 when only 3 remain in this read. A partly filled field carries over to the
				// next read, and the state advances only once tempByte is full.
				while(useindex < rdtReadSize)
				{
					int readsize = Math.min(rdtReadSize-useindex, tempByte.length-nCmdIndex);							
					System.arraycopy(catchByte, useindex, tempByte, nCmdIndex, readsize);
					nCmdIndex += readsize;
					useindex += readsize;
					if (nCmdIndex != tempByte.length) {
						continue;
					}			
									
					switch (nCmdState) {
					case 1:
						tempByte = new byte[64];
						nCmdState = 2;
						break;
					case 2:
						// A stream is opened only when none is open, so later packets of the same
						// file reuse it and their name field is read but ignored.
						if (null == fileOutputStream) {
							fileName = savePath + File.separator + Packet.byteToString(tempByte);//没有就自动建立
							TutkLog.logWarn("[ThreadRdtDownload]"," filePath = " + fileName + " channel = " + channel);
							try {			
								fileOutputStream = new FileOutputStream(resolveInSaveDir(fileName));
							}catch (FileNotFoundException e) {
								e.printStackTrace();
								break readLoop;
							}
							fileDownloadSize = 0;
						}
						tempByte = new byte[4];
						nCmdState = 3;
						break;
					case 3:
						nFileSize = Packet.byteArrayToInt_Little(tempByte);
						tempByte = new byte[4];
						nCmdState = 4;
						break;
					case 4:
						nDataSize = Packet.byteArrayToInt_Little(tempByte);
						tempByte = new byte[1];
						nCmdState = 5;
						break;
					case 5:
						endFlag = tempByte[0];
						tempByte = new byte[nDataSize];
						nCmdState = 6;
						break;
					case 6:
						try {
							fileOutputStream.write(tempByte); 
							fileDownloadSize+=tempByte.length;
							// Percentage of nFileSize written so far: 51200 of 204800 bytes gives
							// 25.
							int progress = (int) (((double)fileDownloadSize/nFileSize)*100);
							TutkLog.logWarn("[ThreadRdtDownload]","fileDownloadSize = " + fileDownloadSize + " fileSize = " + nFileSize + " progress = " + progress + " channel = " + channel);
							notifyProgress(fileName, progress,0,channel);
							// The file is closed once its declared size is reached, so the next
							// name field opens a new file.
							if (fileDownloadSize == nFileSize) {
								fileOutputStream.flush();
								fileOutputStream.close();
								fileOutputStream = null;
							}
						} catch (IOException e) {
							e.printStackTrace();
							break readLoop;
						}
						tempByte = new byte[2];
						nCmdState = 7;
						break;
					case 7:
						// An end flag of 1 in the packet just finished ends the whole download
						// after its trailer; any other value goes back to reading a header.
						if (1 == endFlag){
							break readLoop;
						}			
						tempByte = new byte[4];
						nCmdState = 1;
						break;
					}

					nCmdIndex = 0;
				}
			}
		}
		
		// A stream left open by an error or a stop is closed here before the channel is torn down.
		if (fileOutputStream != null) {
			try {
				fileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		stopDownload();
		TutkLog.logInfo("[ThreadRdtDownload]","============Thread Exit============  channel = " + channel);
	}

}

/*
 * Runs a camera's RDT channel through RDTAPIs: it initializes the channel, creates it (on a
 * dedicated thread or as a pool task), reads from it, writes to it, destroys it, or cancels a
 * pending create. Apart from initRdt, each operation runs off the caller's thread. Each one
 * reports back by calling every non-null element of camera.u(), cast to
 * InterfaceCtrl.SimpleIRegisterRDTListener, while holding that object's monitor. The shared
 * rdtChannelId ties the steps together: creation sets it, and reads, writes and teardown check it,
 * so a channel must exist before startReading, startUpload or startDownload transfers anything.
 * exitRdt picks destroy or create-exit depending on whether an id exists. One download path reads
 * an 8-byte header and splits the payload into face records saved as per-ID PNG files; the other
 * reads a caller-given size into one file.
 */
package com.tutk.IOTC;

import android.util.Log;

import camera2.TutkLog;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import model.FaceRecord;

public class RdtController {
	private final String logTag = "RDTCtrl";
	/**
	 * Root folder under which FaceDownloadThread makes one subfolder per familarID; set by
	 * startReading.
	 */
	private String saveDirectory;
	/**
	 * These thread fields act as single-run guards: a start method builds a thread only when its
	 * field is null, and the thread sets the field back to null at the end of run, so calls made
	 * while one is running are ignored.
	 */
	private FaceDownloadThread readThread;
	private UploadThread writeThread;
	private DestroyThread destroyThread;
	private CreateExitThread createExitThread;
	private CreateThread createThread;
	private Camera camera = null;
	private byte[] chunkBuffer;
	/**
	 * Holds the whole face payload, sized from the header's length field before any chunk is read.
	 */
	private byte[] tempBuffer;
	private byte[] readBuffer;
	/**
	 * Sized to totalSize by startDownload before downloadTask is queued; downloadTask copies each
	 * chunk into it at the running offset.
	 */
	private byte[] fileBuffer;
	private int totalSize;
	private int remainingBytes;
	private String downloadPath = null;
	private int channel;

	/**
	 * Loop flag for FaceDownloadThread; stopThread clears it, so the loop ends after its current
	 * RDT_Read returns.
	 */
	private boolean transferActive = false;
	/**
	 * The first four bytes of the face-download header must equal this string, or the read is
	 * reported as an error.
	 */
	private final String headerMagic = "IOTC";
	/**
	 * Volatile because worker threads write it and other threads read it; -1 means no channel, and
	 * only values of 0 or more are treated as a usable id.
	 */
	private volatile int rdtChannelId = -1;
	private int expectedSize = 0;
	private int pendingBytes;
	/**
	 * Largest single RDT_Read request, 102400 bytes. For example, a 250000-byte payload is
	 * requested as 102400, 102400, then 45200 when every read returns the full amount.
	 */
	private int blockSize = 100 * 1024;
	private int readResult;
	/**
	 * Created lazily by whichever of connectRdt or startDownload runs first, so that call's thread
	 * factory names every pool thread.
	 */
	private ExecutorService executor = null;
	/**
	 * The pool has exactly two threads over an unbounded LinkedBlockingQueue, so extra tasks wait
	 * in the queue rather than being rejected by AbortPolicy.
	 */
	private int poolCoreSize = 2;
	private int poolMaxSize = 2;
	private int keepAliveSeconds = 60;
	/**
	 * Loop flag for downloadTask, set on entry and cleared when the outcome is reported.
	 */
	private boolean downloading = false;
	private int downloadResult;
	/**
	 * Passed as the timeout argument to RDT_Create and every RDT_Read.
	 */
	private int timeout = 20*1000;
    
	/**
	 * Only keeps the camera, which supplies the session id and the callback targets; no RDT call
	 * is made here.
	 */
	public RdtController(Camera camera) {
		super();
		this.camera = camera;
	}

	/**
	 * The only operation that runs on the calling thread: RDT_Initialize is called directly and
	 * its result is passed to onInitRDTResp.
	 */
	public void initRdt() {
		int result = RDTAPIs.RDT_Initialize();
		TutkLog.logInfo(logTag, "[initRDT]" + "-result = " + result);
		// Callbacks run while this object's monitor is held, so a listener that blocks also holds
		// up the other notifications; every notification in this class uses the same pattern.
		synchronized (camera.u()) {
			for (int i = 0 ; i < camera.u().size() ; i++ ) {
				if (i < camera.u().size()) {
					InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
					TutkLog.logInfo(logTag,	"[initRDT]" + "-listener = " + l);
					if (l != null) {
						l.onInitRDTResp(camera, result);
					}
				}
			}
		}
	}

    /**
     * The channel is stored in a field that connectTask reads only when it runs, so a second call
     * before a queued task starts changes the channel that task uses.
     */
    public void connectRdt(int channel) {
        this.channel = channel;
        TutkLog.logInfo(logTag, "connectRDT :" + this.channel);
        if (executor == null) {
            executor = new ThreadPoolExecutor(poolCoreSize, poolMaxSize, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new ConnectThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }
        executor.execute(connectTask);
    }

    /**
     * At most one DestroyThread runs at a time; a call made while one is active does nothing.
     */
    public void destroyRdt() {
        TutkLog.logInfo(logTag, "destroyRDT---");
        if (destroyThread == null) {
            destroyThread = new DestroyThread();
            destroyThread.start();
        }
    }

	/**
	 * Stops any face download first, then either destroys an existing channel or, when no id has
	 * been obtained yet, calls startCreateExit to end a pending create.
	 */
	public void exitRdt() {
		TutkLog.logInfo(logTag, "exitRDT---" + "  mRDTChannelID：" + rdtChannelId);
		if (readThread != null) {
			TutkLog.logInfo(logTag, "[exitRDT]-mThreadRDTRead.stopThread()");
			// stopThread clears transferActive and interrupt breaks the 100 ms sleep between
			// chunks; join(300) limits how long exitRdt waits before going on.
			readThread.stopThread();
			try {
				readThread.interrupt();
				readThread.join(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// Cleared even if the thread has not finished within 300 ms, so startReading can start
			// a new thread straight away.
			readThread = null;
		}
		if (rdtChannelId >= 0) {
			destroyRdt();
		} else {
			startCreateExit();
		}
	}

	public void startCreateExit() {
		if (createExitThread == null) {
			createExitThread = new CreateExitThread();
			createExitThread.start();
		}
	}

	/**
	 * saveDirectory is updated even when a read thread already exists, and that thread reads the
	 * field only when it saves pictures.
	 */
	public void startReading(String savePath) {
		saveDirectory = savePath;
		if (readThread == null) {
			readThread = new FaceDownloadThread();
			readThread.start();
		}
	}


	/**
	 * Thread-based create; connectRdt does the same work as a pool task. Both store the result in
	 * rdtChannelId and report it through onCreateRDTResp.
	 */
	public void createRdt(int channel) {
		TutkLog.logInfo(logTag, "[createRDT]" + "-channel = " + channel + ", mThreadRDTCreate = " + createThread);
		if (createThread == null) {
			createThread = new CreateThread(channel);
			createThread.start();
			TutkLog.logInfo(logTag,  "[ThreadRDTCreate]-Start");
		}
	}

	/**
	 * When an upload is already running, btData is dropped without any callback.
	 */
	public void startUpload(byte[] btData) {
		if (writeThread == null) {
			writeThread = new UploadThread(btData);
			writeThread.start();
		}
	}

    /**
     * The whole file is buffered in memory as totalSize bytes before it is written to
     * download_path.
     */
    public void startDownload(String download_path, int totalSize) {
        // A bad size is only logged; the method carries on to allocate the buffer and queue the
        // task.
        if (totalSize <= 0) {
            TutkLog.logError(logTag, "[downloadData]-fileSize Error");
        }
        if (executor == null) {
            executor = new ThreadPoolExecutor(poolCoreSize, poolMaxSize, keepAliveSeconds, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(), new DownloadThreadFactory(), new ThreadPoolExecutor.AbortPolicy());
        }
        this.downloadPath = download_path;
        this.totalSize = totalSize;
        fileBuffer = new byte[totalSize];
        executor.execute(downloadTask);
    }

    public class CreateThread extends Thread {
        public int channel;

        public CreateThread(int channel) {
            super();
            this.channel = channel;
        }

        @Override
        public void run() {
            // A negative session id means there is no IOTC session to create a channel on;
            // listeners get onConnectIOTCError instead.
            if (camera == null || camera.getSessionId() < 0) {
                TutkLog.logError(logTag, "[ThreadRDTCreate]-mSID = " + camera.getSessionId());
                synchronized (camera.u()) {
                    for (int i = 0; i < camera.u().size(); i++) {
                        if (i < camera.u().size()) {
                            InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                            Log.i(logTag, "[ThreadRDTCreate]-listener = " + l);
                            if (l != null) {
                                l.onConnectIOTCError(camera, camera.getSessionId());
                            }
                        }
                    }
                }
                // Cleared on this early return as well, so createRdt can be tried again.
                createThread = null;
                return;
            }
            // RDT_Create blocks up to the timeout; its result, even a negative one, is stored and
            // passed on unchanged.
            rdtChannelId = RDTAPIs.RDT_Create(camera.getSessionId(), timeout, channel);
            TutkLog.logInfo(logTag, "[ThreadRDTCreate]-mRDTChannelID = " + rdtChannelId + ", mSID = " + camera.getSessionId() + ", mChannel = " + channel);
            synchronized (camera.u()) {
                for (int i = 0 ; i < camera.u().size() ; i++ ) {
                    if (i < camera.u().size()) {
                        InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                        TutkLog.logInfo(logTag, "[ThreadRDTCreate]-listener = " + l);
                        if (l != null) {
                            l.onCreateRDTResp(camera, rdtChannelId);
                        }
                    }
                }
            }

            createThread = null;
        }
    }

    public class DestroyThread extends Thread {
        @Override
        public void run() {
            // RDT_Destroy is called only for a valid id; with no channel the thread just clears
            // its guard. rdtChannelId is left unchanged here.
            if (rdtChannelId >= 0) {
                TutkLog.logInfo(logTag, "[RDT_Destroy]-销毁RDT--mRDTChannelID：" + rdtChannelId);
                int result = RDTAPIs.RDT_Destroy(rdtChannelId);
                TutkLog.logInfo(logTag, "[RDT_Destroy]-销毁RDT");
                TutkLog.logInfo(logTag, "[ThreadRDTDestroy]" + "-result = " + result );
                synchronized (camera.u()) {
                    for (int i = 0; i < camera.u().size(); i++) {
                        if (i < camera.u().size()) {
                            InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                            TutkLog.logInfo(logTag, "[ThreadRDTDestroy]-listener = " + l);
                            if (l != null) {
                                l.onDestroyRDTResp(camera, result);
                            }
                        }
                    }
                }
            }

            destroyThread = null;
        }
    }

    public class CreateExitThread extends Thread {
        @Override
        public void run() {
            // Runs only while a session exists and no channel id has been obtained, which is the
            // case in which a create may still be waiting; afterwards the id is reset to -1.
            if (camera.getSessionId() >= 0 && rdtChannelId < 0) {
                int result = RDTAPIs.RDT_Create_Exit(camera.getSessionId(), 1);
                TutkLog.logInfo(logTag, "[RDT_Create_Exit]-退出RDT");
                rdtChannelId = -1;
                TutkLog.logInfo(logTag, "[ThreadRDTCreateExit]-result = " + result );
                synchronized (camera.u()) {
                    for (int i = 0; i < camera.u().size(); i++) {
                        if (i < camera.u().size()) {
                            InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                            TutkLog.logInfo(logTag,"[ThreadRDTCreateExit]-listener = " + l );
                            if (l != null) {
                                l.onCreateExitRDTResp(camera, result);
                            }
                        }
                    }
                }
			}

            createExitThread = null;
        }
    }

    public class FaceDownloadThread extends Thread {
        /**
         * Only clears the loop flag; exitRdt also interrupts and joins the thread.
         */
        public void stopThread() {
            transferActive = false;
        }

        @Override
        public void run() {
            if (rdtChannelId >= 0) {

                // The header is 8 bytes: 4 magic bytes, then the payload length in little-endian
                // order. The return value of this read is not checked, so validation rests on the
                // bytes received.
                byte[] STARTCODE = new byte[8];
                RDTAPIs.RDT_Read(rdtChannelId, STARTCODE, 8, timeout);
                byte[] head = new byte[4];
                byte[] sizeByte = new byte[4];

                System.arraycopy(STARTCODE, 0, head, 0, 4);
                System.arraycopy(STARTCODE, 4, sizeByte, 0, 4);

                String headStr = new String(head);
                expectedSize = Packet.byteArrayToInt_Little(sizeByte, 0);
                TutkLog.logInfo(logTag, "[ThreadRDTRead]-headStr：" + headStr + ", mFileSize = " + expectedSize);

                // A wrong magic or a negative length goes to the else branch, which sends
                // onDownloadError; a length of 0 passes and yields an empty success list.
                if (headerMagic.equals(headStr) && expectedSize >= 0) {
                    transferActive = true;
                    pendingBytes = expectedSize;
                    tempBuffer = new byte[expectedSize];

                    int sumCount = 0;
                    int offset = 0;
                    int count = 0;
                    try {
                        while (transferActive && sumCount < expectedSize) {
                            // Takes off the previous chunk's byte count (0 on the first pass). For
                            // 250000 bytes with full reads, pendingBytes is 250000, then 147600,
                            // then 45200.
                            pendingBytes -= count;
                            count = 0;

                            final int readSize = pendingBytes >= blockSize
                                    ? blockSize
                                    : pendingBytes;

                            chunkBuffer = new byte[readSize];
                            readResult = RDTAPIs.RDT_Read(rdtChannelId, chunkBuffer, readSize, timeout);

                            TutkLog.logInfo(logTag, "[ThreadRDTRead]-download_result：" + readResult + ", mRDTChannelID = " + rdtChannelId);

                            // A result of 0, or a negative value other than -10006, leaves count
                            // at 0, so the same request is made again on the next pass.
                            if (readResult > 0) {
                                System.arraycopy(chunkBuffer, 0, tempBuffer, offset, readResult);
                                offset += readResult;
                                count = readResult;
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                sumCount += count;

                                // Integer percent, truncated: after 102400 of 250000 bytes, 40.96
                                // becomes 40.
                                final int progress = Double.valueOf(sumCount * 1.0 / expectedSize * 100).intValue();
                                TutkLog.logInfo(logTag, "[ThreadRDTRead]-downloadProgress" + progress);

                                synchronized (camera.u()) {
                                    for (int i = 0 ; i < camera.u().size() ; i++ ) {
                                        if (i < camera.u().size()) {
                                            InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                            TutkLog.logInfo(logTag, "[ThreadRDTRead]-listener = " + l);
                                            if (l != null)
                                                l.onDownloadProgress(progress);
                                        }
                                    }
                                }
                            } else if (readResult == -10006) {
                                TutkLog.logError(logTag, "ThreadRDTRead 下载出错，退出RDT");
                                break;
                            }
                        }
                    } catch (Exception e) {
                        // an incomplete transfer is reported below
                    } finally {
                        TutkLog.logInfo(logTag, "sum_count = " + sumCount + ", mFileSize = " + expectedSize + ", arrTempBuff = " + tempBuffer);
                        // Covers an early break, a stop through transferActive, and an exception
                        // thrown in the loop.
                        if (sumCount < expectedSize) {
                            synchronized (camera.u()) {
                                for (int i = 0 ; i < camera.u().size() ; i++ ) {
                                    if (i < camera.u().size()) {
                                        InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                        TutkLog.logInfo(logTag, "[ThreadRDTRead]-listener = " + l);
                                        if (l != null) {
                                            // transferActive is cleared only when at least one
                                            // non-null listener is found.
                                            transferActive = false;
                                            l.onDownloadError();
                                        }
                                    }
                                }
                            }
                        } else if (tempBuffer != null) {
                            // The payload is a run of records, each with a 76-byte header (4-byte
                            // familarID, 4-byte faceID, 4-byte picture size, 64-byte name)
                            // followed by the picture bytes.
                            List<FaceRecord> localFaces = new ArrayList<>();
                            localFaces.clear();

                            int index = 0;
                            while (index < expectedSize) {
                                // At least 76 bytes must remain for a header; with 200 bytes, a
                                // record starting at index 130 stops parsing because 130 > 124.
                                if (index > tempBuffer.length - (64 + 12)) {
                                    TutkLog.logError(logTag, "face record header incomplete, index = " + index);
                                    break;
                                }
                                int familarID = Packet.byteArrayToInt_Little(tempBuffer, index);
                                int faceID = Packet.byteArrayToInt_Little(tempBuffer, index + 4);
                                int filePicSize = Packet.byteArrayToInt_Little(tempBuffer, index + 8);
                                byte[] szFaceFileName = new byte[64];
                                System.arraycopy(tempBuffer, index + 12, szFaceFileName, 0, 64);
                                // Decoded with the platform default charset; any trailing zero
                                // bytes stay in the string as NUL characters.
                                String facePicName = new String(szFaceFileName);
                                TutkLog.logInfo(logTag, "familarID = " + familarID + ", faceID = " + faceID + ", filePicSize = " + filePicSize + ", facePicName = " + facePicName);
                                index += 64 + 12;
                                // A negative size, or one larger than the bytes left, ends
                                // parsing; records already parsed are still delivered through
                                // onDownloadSuccess.
                                if (filePicSize < 0 || filePicSize > tempBuffer.length - index) {
                                    TutkLog.logError(logTag, "filePicSize error！");
                                    break;
                                }
                                // index is moved past the picture before the zero-size check, so a
                                // record with no picture is skipped and parsing resumes at the
                                // next header.
                                index += filePicSize;

                                if (filePicSize <= 0) {
                                    TutkLog.logError(logTag, "filePicSize error！");
                                    continue;
                                }

                                byte[] picBuffer = new byte[filePicSize];
                                TutkLog.logInfo(logTag, "fileIndex = " + index+ ", filePicSize = " + filePicSize+ ", arrTempBuffSize = " + tempBuffer.length);

                                // index - filePicSize points back to the first picture byte, just
                                // after this record's header.
                                System.arraycopy(tempBuffer, index - filePicSize, picBuffer, 0, filePicSize);

                                // One folder per familarID; a failed mkdir is ignored, and the
                                // later write then fails and is only printed.
                                File sFilePath = new File(saveDirectory + File.separator
                                        + familarID);
                                if (!sFilePath.exists()) {
                                    try {
                                        sFilePath.mkdir();
                                    } catch (SecurityException e) {
                                    }
                                }
                                // Named after faceID; FileOutputStream truncates an existing file
                                // with the same name.
                                String savePath = sFilePath.getAbsoluteFile()
                                        + File.separator + faceID
                                        + ".png";

                                // 保存文件
                                try {
                                    BufferedOutputStream os = new BufferedOutputStream(
                                            new FileOutputStream(savePath));
                                    os.write(picBuffer, 0, filePicSize);
                                    os.flush();
                                    os.close();
                                    TutkLog.logInfo(logTag, "[ThreadRDTRead]-savePath：" + savePath);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // The record is added even if saving the picture failed; selected
                                // starts as false.
                                FaceRecord fr = new FaceRecord();
                                fr.setFamilarId(familarID);
                                fr.setFaceId(faceID);
                                fr.setFilePicSize(filePicSize);
                                fr.setFacePicName(facePicName);
                                fr.setSelected(false);
                                localFaces.add(fr);

                                TutkLog.logInfo(logTag, "[ThreadRDTRead]-familarID = " + familarID + ", faceID = " + faceID
                                        + ", filePicSize = " + filePicSize + ", facePicName = " + facePicName);
                            }

                            // Sent after every record has been parsed, with the list of records
                            // that were built.
                            synchronized (camera.u()) {
                                for (int i = 0 ; i < camera.u().size() ; i++ ) {
                                    if (i < camera.u().size()) {
                                        InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                        TutkLog.logInfo(logTag,"[ThreadRDTRead]-listener = " + l);
                                        if (l != null) {
                                            transferActive = false;
                                            l.onDownloadSuccess(localFaces);
                                        }
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Reached when the header check fails.
                    synchronized (camera.u()) {
                        for (int i = 0 ; i < camera.u().size() ; i++ ) {
                            if (i < camera.u().size()) {
                                InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                TutkLog.logInfo(logTag, "[ThreadRDTRead]-listener = " + l);
                                if (l != null) {
                                    transferActive = false;
                                    l.onDownloadError();
                                }
                            }
                        }
                    }
                }
            }
            // Cleared on every path, including when no channel existed and nothing was read.
            readThread = null;
        }
    }

    /**
     * Sends the whole array in one RDT_Write and passes its result to onUploadResp; with no
     * channel nothing is sent and no callback is made.
     */
    public class UploadThread extends Thread {
		public byte[] data;
		public UploadThread(byte[] data) {
			super();
            this.data = data;
		}

		@Override
		public void run() {
			super.run();

			if (rdtChannelId >= 0) {
				int write_result = RDTAPIs.RDT_Write(rdtChannelId, data, data.length);
				synchronized (camera.u()) {
					for (int i = 0 ; i < camera.u().size() ; i++ ) {
						if (i < camera.u().size()) {
							InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
							TutkLog.logInfo(logTag, "[ThreadRDTWrite]-listener = " + l);
							if (l != null)
								l.onUploadResp(camera, write_result);
						}
					}
				}
				TutkLog.logInfo(logTag, "上传结果：" + write_result);
			}
			writeThread = null;
		}
	}

    /**
     * Only names the pool threads; this factory is used when connectRdt creates the executor.
     */
    public class ConnectThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("ConnectThread");
            return thread;
        }
    }

    /**
     * Names the pool threads when startDownload is the first call to create the executor.
     */
    public class DownloadThreadFactory implements ThreadFactory {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable);
            thread.setName("DownloadThread");
            return thread;
        }
    }
    /**
     * Pool version of CreateThread: it reads the channel field when it runs and reports through
     * onCreateRDTResp or onConnectIOTCError.
     */
    private Runnable connectTask = new Runnable() {
        @Override
        public void run() {
            if (camera.getSessionId() >= 0) {
                rdtChannelId = RDTAPIs.RDT_Create(camera.getSessionId(), timeout, channel);
                TutkLog.logInfo(logTag, "ConnectRDTRun --run--mChannelID:" + rdtChannelId);
                synchronized (camera.u()) {
                    for (int i = 0 ; i < camera.u().size() ; i++ ) {
                        if (i < camera.u().size()) {
                            InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                            TutkLog.logInfo(logTag, "[ThreadRDTCreate]-listener = " + l );
                            if (l != null) {
                                l.onCreateRDTResp(camera, rdtChannelId);
                            }
                        }
                    }
                }
            } else {
                TutkLog.logError(logTag, "[ThreadRDTCreate]-mSID = " + camera.getSessionId());
                synchronized (camera.u()) {
					for (int i = 0 ; i < camera.u().size() ; i++ ) {
						if (i < camera.u().size()) {
							InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
							TutkLog.logInfo(logTag, "[ThreadRDTCreate]-listener = " + l );
							if (l != null) {
								l.onConnectIOTCError(camera, camera.getSessionId());
							}
						}
					}
                }
            }
        }
    };

    /**
     * Expects rdtChannelId to be set by an earlier create, and fileBuffer, totalSize and
     * downloadPath to be set by startDownload.
     */
    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            downloading = true;
            // With a size of zero, the task returns without reading and without any callback.
            if (totalSize > 0) {
                remainingBytes = totalSize;
                int sum = 0;
                int offset = 0;
                int count = 0;
                try {
                    while (downloading && sum < totalSize) {
                        // Same chunking as the face download: remainingBytes drops by the last
                        // chunk, and each request is capped at blockSize.
                        remainingBytes = remainingBytes - count;
                        count = 0;

                        int readSize = remainingBytes >= blockSize
                                ? blockSize
                                : remainingBytes;
                        readBuffer = new byte[readSize];
                        // 下载
                        downloadResult = RDTAPIs.RDT_Read(rdtChannelId, readBuffer, readSize, timeout);
                        TutkLog.logInfo(logTag, "DownloadRun mDownloadResult：" + downloadResult);
                        if (downloadResult > 0) {
                            System.arraycopy(readBuffer, 0, fileBuffer, offset, downloadResult);
                            offset = offset + downloadResult;
                            count = downloadResult;
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            sum = sum + count;
                            int progress = Double.valueOf(sum * 1.0 / totalSize * 100).intValue();
                            TutkLog.logInfo(logTag, "DownloadRun progress：" + progress);
                            synchronized (camera.u()) {
                                for (int i = 0 ; i < camera.u().size() ; i++ ) {
                                    if (i < camera.u().size()) {
                                        InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                        if (l != null)
                                            l.onDownloadProgress(progress);
                                    }
                                }
                            }
                        } else if (downloadResult == -10006) {
                            TutkLog.logError(logTag, "DownloadRun 下载出错，退出RDT");
                            break;
                        }
                    }
                } catch (Exception e) {
                    TutkLog.logError(logTag, "DownloadRun Exception msg = " + e.getMessage() + ", str = " + e.toString());
                } finally {
                    // Any shortfall, whether from a break, a cleared flag or an exception, is sent
                    // as onDownloadError and nothing is written.
                    if (sum < totalSize) {
                        synchronized (camera.u()) {
                            for (int i = 0 ; i < camera.u().size() ; i++ ) {
                                if (i < camera.u().size()) {
                                    InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                    TutkLog.logInfo(logTag, "DownloadRun Error listener：" + l);
                                    if (l != null) {
                                        downloading = false;
                                        l.onDownloadError();
                                    }
                                }
                            }
                        }
                    } else {
                        BufferedOutputStream outputStream = null;
                        try {
                            outputStream = new BufferedOutputStream(
                                    new FileOutputStream(downloadPath));
                            // offset equals totalSize here, because the success branch is reached
                            // only when every byte has arrived.
                            outputStream.write(fileBuffer, 0, offset);
                            outputStream.flush();
                            outputStream.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        synchronized (camera.u()) {
                            for (int i = 0 ; i < camera.u().size() ; i++ ) {
                                if (i < camera.u().size()) {
                                    InterfaceCtrl.SimpleIRegisterRDTListener l = (InterfaceCtrl.SimpleIRegisterRDTListener) camera.u().get(i);
                                    TutkLog.logInfo(logTag, "[ThreadRDTRead]-listener = " + l);
                                    // Success is passed null, because this path writes the file to
                                    // downloadPath instead of building face records; a failed
                                    // write is only printed and still counts as success.
                                    if (l != null) {
                                        downloading = false;
                                        l.onDownloadSuccess(null);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    };
}

/*
 * Uploads a queue of files to a camera over an RDT channel on a thread of its own, sending each
 * file as framed chunks and reporting progress to the camera's listeners. The constructor queues
 * the first path, and addFilePath can add more while the thread runs; a lock on the path list
 * guards the queue between callers and the upload loop. run opens a channel on the camera's
 * session and drains the queue one file at a time. When the queue is empty, a stop arrives or any
 * step fails, stopThread tears the channel down once and tells the camera to drop this thread.
 */
package com.tutk.IOTC;

import com.tutk.IOTC.camera.InterfaceCtrl;

import camera2.TutkLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedList;

public class RdtUploadThread extends Thread {

    private final Camera camera;
    private final int channel;
    private final LinkedList<String> filePaths = new LinkedList<>();
    /**
     * running stops the upload loops, and exit makes stopThread do its work only once; both are
     * volatile because stopThread may be called from another thread.
     */
    private volatile boolean running = true;
    private volatile boolean exit = false;
    /**
     * Stays -1 until RDT_Create succeeds; stopThread uses it to choose between destroying the
     * channel and calling RDT_Create_Exit.
     */
    private int rdtChannel = -1;

    public RdtUploadThread(Camera camera, String filePath, int channel) {
        this.camera = camera;
        this.channel = channel;
        addFilePath(filePath);
    }

    public void addFilePath(String filePath) {
        synchronized (filePaths) {
            filePaths.add(filePath);
            TutkLog.logInfo("[ThreadRdtUpload]", "[addFilePath] = " + filePaths.size());
        }
    }

    /**
     * Lets the end flag be set only on the last chunk of the last queued file.
     */
    private boolean isQueueEmpty() {
        synchronized (filePaths) {
            return filePaths.isEmpty();
        }
    }

    @Override
    public void run() {
        TutkLog.logInfo("[ThreadRdtUpload]", "============Thread Start============  channel = " + channel);

        // stopThread sets exit, so a stop that arrives before the thread
        // starts ends the thread here.
        if (exit) {
            return;
        }

        if (camera.getSessionId() < 0) {
            TutkLog.logError("[ThreadRdtUpload]", "============Thread Exit by sid<0 ============  channel = " + channel);
            // The negative session id goes to listeners as the result.
            notifyUploadOutput("", 0, camera.getSessionId(), channel);
            return;
        }

        // A negative return is kept in rdtChannel, so stopThread takes its RDT_Create_Exit branch.
        rdtChannel = RDTAPIs.RDT_Create(camera.getSessionId(), 20000, channel);
        if (rdtChannel < 0) {
            stopThread();
            TutkLog.logError("[ThreadRdtUpload]", "============Thread Exit by [RDTAPIs.RDT_Create] = " + rdtChannel + " ============  channel = " + channel);
            notifyUploadOutput("", 0, rdtChannel, channel);
            return;
        }

        byte[] header = "IOTC".getBytes(StandardCharsets.UTF_8);
        byte[] end_header = "GC".getBytes(StandardCharsets.UTF_8);

        uploadLoop:
        while (running) {
            String filePath;
            synchronized (filePaths) {
                // pollFirst returns null on an empty queue, which ends the loop and the thread.
                filePath = filePaths.pollFirst();
            }
            if (filePath == null) {
                break;
            }
            TutkLog.logWarn("[ThreadRdtUpload]", "start upload filePath = " + filePath + " rdtChannel = " + rdtChannel + " channel = " + channel);

            int fileUploadSize = 0;
            FileInputStream fileInputStream = null;
            try {

                File file = new File(filePath);
                int fileSize = (int) file.length();
                String fileName = file.getName();
                byte[] name = fileName.getBytes(StandardCharsets.UTF_8);
                byte[] fileSizeByte = Packet.intToByteArray_Little(fileSize);
                St_RDT_Status rdtStatus = new St_RDT_Status();
                byte[] buffer = new byte[102400];
                fileInputStream = new FileInputStream(file);
                // The loop rechecks running before each read, so a stop takes effect after the chunk
                // being written, not in the middle of one.
                for (int nLength; running && (nLength = fileInputStream.read(buffer)) != -1; ) {
                    fileUploadSize += nLength;

                    // Packet: header, file name (max 64 bytes), file size, chunk length, end flag, chunk, trailer
                    byte[] buff = new byte[nLength + 79];

                    // Layout offsets: 4-byte header at 0, name at 4, size at 68, chunk length at
                    // 72, flag at 76, chunk at 77, 2-byte trailer after the chunk, hence 79 extra
                    // bytes; a 100-byte chunk gives a 179-byte packet with the trailer at 177.
                    System.arraycopy(header, 0, buff, 0, header.length);

                    // Names over 64 bytes are cut; shorter names leave the rest of the field zero.
                    System.arraycopy(name, 0, buff, 4, Math.min(64, name.length));

                    System.arraycopy(fileSizeByte, 0, buff, 68, fileSizeByte.length);

                    byte[] nLengthByte = Packet.intToByteArray_Little(nLength);
                    System.arraycopy(nLengthByte, 0, buff, 72, nLengthByte.length);

                    // The flag is 1 only when the running total equals the file size and no path
                    // is queued; for a 250000-byte file read in full buffers, only the third chunk
                    // (45200 bytes) can carry it.
                    buff[76] = (byte) ((fileUploadSize == fileSize && isQueueEmpty()) ? 1 : 0);

                    if (buff[76] == 1)
                        TutkLog.logWarn("[ThreadRdtUpload]", "fileUpload endFlag = 1");

                    System.arraycopy(buffer, 0, buff, 77, nLength);

                    System.arraycopy(end_header, 0, buff, nLength + 77, end_header.length);

                    int RDT_Write = RDTAPIs.RDT_Write(rdtChannel, buff, buff.length);
                    if (RDT_Write >= 0) {
                        // Integer percentage of bytes sent, rounded down: 204800 of 250000 gives
                        // 81.
                        int progress = (int) (((double) fileUploadSize / fileSize) * 100);
                        TutkLog.logWarn("[ThreadRdtUpload]", "fileUploadSize = " + fileUploadSize
                                + " fileSize = " + fileSize
                                + " progress = " + progress
                                + " channel = " + channel);

                        notifyUploadOutput(filePath, progress, 0, channel);
                        // The status is checked after every successful write; a TimeoutThreshold
                        // of 0 is treated as a failure and reported with the check's own return
                        // code.
                        int RDT_Status_Check = RDTAPIs.RDT_Status_Check(rdtChannel, rdtStatus);
                        if (RDT_Status_Check >= 0) {
                            if (rdtStatus.TimeoutThreshold == 0) {
                                TutkLog.logError("[ThreadRdtUpload]", "[RDTAPIs.RDT_Status_Check] TimeoutThreshold = " + (int) rdtStatus.TimeoutThreshold + " channel = " + channel);
                                notifyUploadOutput(filePath, 0, RDT_Status_Check, channel);
                                break uploadLoop;
                            }
                        } else {
                            TutkLog.logError("[ThreadRdtUpload]", "[RDTAPIs.RDT_Status_Check] = " + RDT_Status_Check + " channel = " + channel);
                            notifyUploadOutput(filePath, 0, RDT_Status_Check, channel);
                            break uploadLoop;
                        }
                    } else {
                        TutkLog.logError("[ThreadRdtUpload]", "[RDTAPIs.RDT_Write] = " + RDT_Write + " channel = " + channel);
                        notifyUploadOutput(filePath, 0, RDT_Write, channel);
                        break uploadLoop;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, such as a missing file or a read error, is reported with result
                // -1 and ends the whole queue, not just this file.
                notifyUploadOutput(filePath, 0, -1, channel);
                break;

            } finally {
                if (fileInputStream != null) {
                    try {
                        fileInputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        // Reached on an empty queue, a stop or a failure; if stopThread already ran, this call
        // returns at once.
        stopThread();

        TutkLog.logInfo("[ThreadRdtUpload]", "============Thread Exit============  channel = " + channel);
    }

    public void stopThread() {
        if (exit) {
            return;
        }

        // The flags are set before teardown so the loops in run stop at their next check.
        exit = true;

        running = false;

        // Reads the field once so the branch and the call use the same value.
        int rdtChannel = this.rdtChannel;
        if (rdtChannel >= 0) {
            TutkLog.logInfo("[ThreadRdtUpload]", "stopThread [RDTAPIs.RDT_Destroy] = " + RDTAPIs.RDT_Destroy(rdtChannel) + " channel = " + channel);
        } else {
            TutkLog.logInfo("[ThreadRdtUpload]", "stopThread [RDTAPIs.RDT_Create_Exit] = " + RDTAPIs.RDT_Create_Exit(camera.getSessionId(), channel) + " channel = " + channel);
        }

        // Lets the camera drop its reference to this thread for the channel.
        camera.clearUploadThread(channel);
    }

    /**
     * Every IOTC listener and simple listener gets the same arguments; failures pass progress 0
     * with the failing call's return code as result.
     */
    private void notifyUploadOutput(String filePath, int progress, int result, int channel) {
        for (IRegisterIOTCListener listener : camera.getIOTCListeners()) {
            listener.downloadUploadOutput(camera, channel, filePath, progress, 1, result);
        }
        for (InterfaceCtrl.SimpleIRegisterIOTCListener simpleListener : camera.getSimpleIOTCListeners())
            simpleListener.downloadUploadOutput(camera, channel, filePath, progress, 1, result);
    }
}

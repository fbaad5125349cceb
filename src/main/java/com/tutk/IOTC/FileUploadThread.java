/*
 * Uploads one or more local files to the device through a single AV server started on a given IOTC
 * channel of a Camera's session. The constructor queues the first path, and addFilePath may append
 * more while run drains the queue in order. Each file goes out in chunks of up to 10 KB, each with
 * a 76-byte header, and progress is reported to both listener lists. The first failure abandons
 * the rest of the queue. stopThread stops the server, turns the channel off and calls
 * releaseChannel, guarded so this happens only once.
 */
package com.tutk.IOTC;

import camera2.TutkLog;
import android.os.SystemClock;

import com.tutk.IOTC.camera.InterfaceCtrl;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;

/**
 * 文件上传线程
 */
public class FileUploadThread extends Thread{
        private final Camera camera; // 相机
        private final int channel; // 通道
        private final LinkedList<String> pendingFilePaths = new LinkedList<>(); // 待上传的文件路径队列
        /**
         * running ends every send and wait loop. stopped is set under this object's monitor in
         * stopThread so teardown runs once, and run returns at once if a stop came before it
         * started.
         */
        private volatile boolean running = true, stopped = false; // 线程运行状态标志
        /**
         * Stays -1 until avServStartEx succeeds, so stopThread skips avServStop when no server was
         * started.
         */
        private int avServerId = -1; // AV服务ID
        public FileUploadThread(Camera camera,String filePath, int channel) {
            this.camera = camera; // 相机
            this.channel = channel; // 通道
            addFilePath(filePath);
        }
        /**
         * Layout is the name bytes at 0 to 63 (default charset, cut at 64, rest zero), fileSize at
         * 64, curReadSize at 68 and the finish flag at 72. Bytes 73 to 75 stay zero. For example,
         * a last chunk of 4520 bytes puts 4520 at offset 68 and 1 at offset 72.
         */
        private byte[] buildFrameHeader(String fileName, int fileSize, int curReadSize, int isFinish) {
            byte[] header = new byte[64 + 4 + 4 + 4];
            byte[] fileNameBytes = fileName.getBytes();
            System.arraycopy(fileNameBytes, 0, header, 0, Math.min(fileNameBytes.length, 64));
            System.arraycopy(Packet.intToByteArray_Little(fileSize), 0, header, 64, 4);
            System.arraycopy(Packet.intToByteArray_Little(curReadSize), 0, header, 68, 4);
            header[72] = (byte) isFinish;
            return header;
        }
        @Override
        public void run() {
            TutkLog.logInfo("[ThreadAvapiUpload]", "============Thread Start============ " + " channel = " + channel);
            // A thread stopped before it ran returns without starting a server or notifying
            // listeners.
            if (stopped) {
                return;
            }
            // Without a session no server is started; listeners get an empty path, progress 0 and
            // the negative session id as the error code.
            if (camera.getSessionId() < 0) {
                notifyUploadOutput("", 0, camera.getSessionId(), channel);
                TutkLog.logError("[ThreadAvapiUpload]", "============Thread Exit by sid<0 ============ " + " channel = " + channel);
                return;
            }
            //启动AV服务
            St_AVServStartInConfig pstServStartInConfig = new St_AVServStartInConfig();
            St_AVServStartOutConfig pstServStartOutConfig = new St_AVServStartOutConfig();

            pstServStartInConfig.iotc_session_id = camera.getSessionId();
            pstServStartInConfig.iotc_channel_id = channel;
            // The server starts with these fixed settings and the callbacks below; token_auth
            // answers with the camera's auth token, and the other callbacks return constants.
            pstServStartInConfig.timeout_sec = 30;
            pstServStartInConfig.server_type = 0;
            pstServStartInConfig.resend = 1;
            pstServStartInConfig.security_mode = 0;
            pstServStartInConfig.password_auth = new PasswordAuthCallback();
            pstServStartInConfig.token_auth = new TokenAuthCallback();
            pstServStartInConfig.token_request = new TokenRequestStub();
            pstServStartInConfig.token_delete = new TokenDeleteStub();
            pstServStartInConfig.identity_array_request = new IdentityArrayRequestStub();
            pstServStartInConfig.ability_request = new AbilityRequestStub();
            pstServStartInConfig.change_password_request = new ChangePasswordRequestStub();
            pstServStartInConfig.json_request = new JsonRequestStub();
            pstServStartInConfig.dtls_cipher_suites = "";
            // A negative id is passed to listeners as the error code after stopThread has already
            // stopped the channel.
            avServerId = AVAPIs.avServStartEx(pstServStartInConfig,pstServStartOutConfig);
            if(avServerId < 0){
                stopThread();
                TutkLog.logError("[ThreadAvapiUpload]", "============Thread Exit by [AVAPIs.avServStartEx] = " + avServerId + " ============ " + " channel = " + channel);
                notifyUploadOutput("", 0, avServerId, channel);
                return;
            }

            // 当线程运行且队列中还有待上传的文件路径时，继续上传文件；出错时停止处理后续文件
            while (running) {
                String filePath;
                // The queue is shared with addFilePath on other threads, so every access holds its
                // monitor.
                synchronized (pendingFilePaths) {
                    filePath = pendingFilePaths.pollFirst();
                }
                // An empty queue ends the upload normally, and a path added after this point is
                // not sent.
                if (filePath == null){
                    break;
                }
                TutkLog.logWarn("[ThreadAvapiUpload]", "start upload filePath = " + filePath + " channel = " + channel);
                FileInputStream inputStream = null;
                boolean uploadFailed = false;

                try {
                    byte[] sampleBuf = new byte[1024 * 10];
                    File file = new File(filePath);
                    String fileName = file.getName();
                    int fileSize = (int) file.length();
                    inputStream = new FileInputStream(file);
                    int fileUploadSize = 0,isFinish,curReadSize,avReturnCode = -1;
                    while (running && ((curReadSize = inputStream.read(sampleBuf)) != -1)) {
                        fileUploadSize += curReadSize;
                        // For a 25,000-byte file read 10,240 bytes at a time, progress reads 40,
                        // 81 and 100, because the cast to int truncates 40.96 and 81.92.
                        int progress = (int) ((double)fileUploadSize / (double)fileSize * 100);
                        boolean queueEmpty;
                        synchronized (pendingFilePaths) {
                            queueEmpty = pendingFilePaths.isEmpty();
                        }
                        // The flag is 1 only on a file's last chunk and only when no other path is
                        // queued at that moment, so files queued in time share one run that is
                        // flagged once at the end.
                        isFinish = (fileUploadSize == fileSize && queueEmpty) ? 1 : 0;
                        byte[] header = buildFrameHeader(fileName, fileSize, curReadSize, isFinish);
                        // AV_ER_EXCEED_MAX_SIZE makes the same chunk retry every 10 ms while
                        // running; any other code ends the retry.
                        while (running) {
                            avReturnCode = AVAPIs.avSendFrameData(avServerId, sampleBuf, curReadSize, header, header.length);
                            if(avReturnCode != AVAPIs.AV_ER_EXCEED_MAX_SIZE ) {
                                break;
                            }
                            SystemClock.sleep(10);
                        }
                        // A send error reports the code with progress 0 and stops both this file
                        // and the queue.
                        if (avReturnCode < 0) {
                            TutkLog.logError("[ThreadAvapiUpload]",  "[AVAPIs.avSendFrameData] = " + avReturnCode + " channel = " + channel);
                            notifyUploadOutput(filePath, 0, avReturnCode, channel);
                            uploadFailed = true;
                            break;
                        }
                        //等待所有数据重发完毕
                        if(running && isFinish == 1){
                            SystemClock.sleep(100);
                            while (running) {
                                avReturnCode = (int) AVAPIs.avResendBufUsageRate(avServerId);
                                if(avReturnCode == 0){
                                    break;
                                }
                                TutkLog.logError("[ThreadAvapiUpload]",  " [AVAPIs.avResendBufUsageRate] = " + avReturnCode);
                                SystemClock.sleep(20);
                            }
                        }

                        TutkLog.logWarn("[ThreadAvapiUpload]", "fileUploadSize = " + fileUploadSize + " fileSize = " + fileSize + " progress = " + progress + " channel = " + channel);
                        // Each sent chunk is reported with error code 0, so listeners get one
                        // report per chunk, not only at the end.
                        notifyUploadOutput(filePath, progress, 0, channel);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception while opening, reading or sending reports -1 with progress 0
                    // and ends the queue, and finally still closes the stream.
                    notifyUploadOutput(filePath, 0, -1, channel);
                    uploadFailed = true;
                } finally {
                    try {
                        if (inputStream != null) {
                            inputStream.close();
                        }
                    } catch (IOException  e) {
                        e.printStackTrace();
                    }
                }
                // One failed file abandons every path still queued.
                if (uploadFailed) {
                    break;
                }
            }
            // Reached on normal completion, on an empty queue and after a failure. On the
            // avServStartEx failure path it was already called, and the stopped guard makes this
            // call return at once.
            stopThread();
            TutkLog.logInfo("[ThreadAvapiUpload]", "============Thread Exit============ " + " channel = " + channel);
        }
        public static class PasswordAuthCallback implements AVAPIs.avPasswordAuthFn {
            public PasswordAuthCallback() {
            }


            @Override
            public int password_auth(String viewAccount, String[] pPwd) {

                // Gives the library an empty password through the first array slot and returns 0;
                // a null array is skipped.
                if (pPwd != null)
                    pPwd[0] = "";

                return 0;
            }
        }

        public static class JsonRequestStub implements AVAPIs.avJsonCtrlRequestFn {
            public JsonRequestStub() {
            }



            @Override
            public int json_request(int avIndex, String command, String query, String[] pRespond) {
                return 0;
            }
        }

        /**
         * Like the other stubs, it fills no output array and only returns a fixed value to the AV
         * library.
         */
        public static class ChangePasswordRequestStub implements AVAPIs.avChangePasswordRequestFn {
            public ChangePasswordRequestStub() {
            }


            @Override
            public int change_password_request(int avIndex, String viewAcc, String viewPwd, String newPwd, String safeQAs) {
                return 1;
            }
        }

        public static class AbilityRequestStub implements AVAPIs.avAbilityRequestFn {
            public AbilityRequestStub() {
            }


            @Override
            public void ability_request(int avIndex, String[] pResBuf) {
            }
        }

        public static class IdentityArrayRequestStub implements AVAPIs.avIdentityArrayRequestFn {
            public IdentityArrayRequestStub() {
            }

            @Override
            public void identity_array_request(int avIndex, ArrayList<St_AvIdentity> identityArray, int[] result) {
            }
        }

        public static class TokenDeleteStub implements AVAPIs.avTokenDeleteFn {
            public TokenDeleteStub() {
            }


            @Override
            public int token_delete(int avIndex, String chToken) {
                return 1;
            }
        }

        public static class TokenRequestStub implements AVAPIs.avTokenRequestFn {
            public TokenRequestStub() {
            }


            @Override
            public int token_request(int avIndex, String viewAcc, String viewPwd, String[] pToken) {
                return 1;
            }
        }


        /**
         * Declared as an inner class, not a static one, because it reads the outer thread's
         * camera. It writes the camera's auth token into the first slot of pCustomData.
         */
        public class TokenAuthCallback implements AVAPIs.avTokenAuthFn {
            public TokenAuthCallback() {
            }


            @Override
            public int token_auth(String token, String[] pCustomData) {
                pCustomData[0] = camera.getAuthToken();
                return 0;
            }
        }

        /**
         * 添加要上传的文件路径
         *
         * @param filePath 要上传的文件路径
         */
        public void addFilePath(String filePath) {
            synchronized (pendingFilePaths) {
                pendingFilePaths.add(filePath);
                TutkLog.logInfo("[ThreadAvapiUpload]", "[addFilePath] = " + pendingFilePaths.size());
            }
        }

        /**
         * 停止线程
         */
        public void stopThread() {
            // Checking and setting stopped under the monitor lets concurrent or repeated calls
            // proceed only once, so avServStop and IOTC_Session_Channel_OFF are not repeated.
            synchronized (this) {
                if (stopped) {
                    return;
                }
                stopped = true;
            }
            running = false;
            // 停止AVAPI服务
            if(avServerId >= 0) {
                // Stopping the server also ends any blocked send or resend wait, since running is
                // already false.
                AVAPIs.avServStop(avServerId);
                TutkLog.logInfo("[ThreadAvapiUpload]","stopThread [AVAPIs.avServStop] " + avServerId );
            }
            if(channel>=0){
                // Uses the camera's current session id at stop time, not the one the server was
                // started with.
                IOTCAPIs.IOTC_Session_Channel_OFF(camera.getSessionId(), channel);
                TutkLog.logInfo("[ThreadAvapiUpload]","stopThread [IOTCAPIs.IOTC_Session_Channel_OFF] sid = " + camera.getSessionId() + " mAVChannel = " + channel);
            }
            camera.releaseChannel(channel);
        }


        private void notifyUploadOutput(String remoteFilePath, int progress, int errorCode, int channel) {
            for (IRegisterIOTCListener listener : camera.getIOTCListeners()) {
                // Both listener lists get the same arguments, with 1 passed before the error code
                // in every report from this thread.
                listener.downloadUploadOutput(camera, channel,remoteFilePath, progress, 1, errorCode);
            }
            for (InterfaceCtrl.SimpleIRegisterIOTCListener listener : camera.getSimpleIOTCListeners()) {
                listener.downloadUploadOutput(camera, channel, remoteFilePath, progress, 1, errorCode);
            }
        }
    }

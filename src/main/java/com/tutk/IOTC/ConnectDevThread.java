/*
 * Runs a device connection attempt on its own thread and reports progress and outcome to the
 * camera's two listener lists through receiveSessionInfo state codes and debugSessionInfo results.
 * run() takes a session ID from IOTCAPIs, connects by UID either with the camera's auth key or in
 * parallel mode, and stores the result on the Camera. On success it wakes a thread waiting on the
 * camera's connect lock. Some failures after an auth-key attempt trigger a retry in parallel mode,
 * and every other outcome ends the thread. stopConnecting() may be called from another thread to
 * stop a connect call in progress and end the loop.
 */
package com.tutk.IOTC;

import android.text.TextUtils;

import com.tutk.IOTC.camera.InterfaceCtrl;

import camera2.TutkLog;

public class ConnectDevThread extends Thread {
    private final String mTag;
    private Object mLock;
    private Camera mCamera;
    /**
     * Cleared by stopConnecting() from another thread; volatile so that run()'s loop condition
     * sees the change.
     */
    private volatile boolean mIsRunning;
    /**
     * Set only by stopConnecting(); checked right after the connect call returns, so an aborted
     * attempt leaves the loop before its result is reported as a failure.
     */
    private volatile boolean mIsStopConnect;
    /**
     * True when the last connect went through IOTC_Connect_ByUIDEx with the auth key; decides
     * whether certain failures earn a parallel retry instead of being reported.
     */
    private boolean mIsAuthConnect;
    /**
     * When true, the next pass connects with IOTC_Connect_ByUID_Parallel and skips the state-1
     * notification already sent for the first attempt.
     */
    private boolean mIsReConnectByParallel;
    /**
     * TextUtils.isEmpty treats both null and "" as empty, so either one makes every attempt use
     * parallel connect.
     */
    private String mAuthKey;

    public ConnectDevThread(Camera camera) {
        mTag = "IOTCamera_ThreadConnectDev";
        mIsRunning = true;
        mIsStopConnect = false;
        mIsAuthConnect = true;
        mIsReConnectByParallel = false;
        mLock = new Object();
        mCamera = camera;
        // Captured once here, so a key set on the camera afterwards is not used by this thread.
        mAuthKey = mCamera.getAuthKey();
    }

    /**
     * Meant to be called from another thread. run() stores the new session ID on the camera before
     * its blocking connect call and resets it to -1 afterwards, so a non-negative ID here means a
     * connect is underway and is passed to IOTC_Connect_Stop_BySID.
     */
    public void stopConnecting() {
        mIsStopConnect = true;
        mIsRunning = false;

        int sid = mCamera.getSessionId();
        if (sid >= 0) {

            IOTCAPIs.IOTC_Connect_Stop_BySID(sid);
            TutkLog.logInfo(mTag, "ThreadConnectDev Stop [IOTCAPIs.IOTC_Connect_Stop_BySID]-sid = " + mCamera.getSessionId());
            // Reset so that a second stop call does not pass the same ID to
            // IOTC_Connect_Stop_BySID again.
            mCamera.setSessionId(-1);
        }

        // notify() requires holding the monitor, hence the synchronized block.
        synchronized (mLock) {
            mLock.notify();
        }
    }

    @Override
    public void run() {
        if (mCamera == null) {
            TutkLog.logError(mTag, "===ThreadConnectDev mCamera==null exit===");
            return;
        }
        // Each run begins with an auth-key attempt unless no key is stored.
        mIsReConnectByParallel = false;
        // Loops until stopped or until the camera holds a non-negative connect result; a success
        // ends the loop through this condition rather than a break.
        while (mIsRunning && mCamera.getConnectResult() < 0) {
            // State 1 is sent for the first attempt only, not for the parallel retry.
            if (!mIsReConnectByParallel) {
                for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners())
                    l.receiveSessionInfo(mCamera, 1);
                for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners())
                    l.receiveSessionInfo(mCamera, 1);
            }

            // Stored on the camera before the blocking connect so that stopConnecting() can find
            // and stop it.
            mCamera.setSessionId(IOTCAPIs.IOTC_Get_SessionID());
            TutkLog.logInfo(mTag, "[IOTCAPIs.IOTC_Get_SessionID]-sid = "+mCamera.getSessionId()+", uid = "+mCamera.getDevUID());
            // If no ID is obtained, nothing connects and the connect result keeps its earlier
            // value, which the branches below then act on.
            if (mCamera.getSessionId() >= 0) {
                TutkLog.logInfo(mTag, "   isReConnectByParallel:" + mIsReConnectByParallel + "  ,mAuthKey==null:" + TextUtils.isEmpty(mAuthKey));
                // For example, an empty key skips the auth attempt entirely, so mIsAuthConnect is
                // false and a failure such as -69 is reported at once instead of retried.
                if (mIsReConnectByParallel || TextUtils.isEmpty(mAuthKey)) {
                    mCamera.setConnectResult(IOTCAPIs.IOTC_Connect_ByUID_Parallel(mCamera.getDevUID(), mCamera.getSessionId()));
                    mIsAuthConnect = false;
                } else {
                    St_IOTCConnectInput input = new St_IOTCConnectInput();
                    input.authenticationType = 0;
                    input.authKey = mAuthKey;
                    input.timeout = 10;
                    mCamera.setConnectResult(IOTCAPIs.IOTC_Connect_ByUIDEx(mCamera.getDevUID(), mCamera.getSessionId(), input));

                    mIsAuthConnect = true;
                }
                // The connect call has returned, so there is nothing left to stop; from here on
                // the logs print SID = -1.
                mCamera.setSessionId(-1);
            }

            // An abort from stopConnecting() ends the loop without notifying listeners of the
            // result.
            if (mIsStopConnect) {
                TutkLog.logInfo(mTag, "isStopConnect---[IOTC_Connect]-result = " + mCamera.getConnectResult() + ", UID = " + mCamera.getDevUID()
                        + ", SID = " + mCamera.getSessionId());
                break;
            }
            // A non-negative result is used as the session handle; IOTC_Session_Check_Ex fills
            // St_SInfoEx, whose isUseAuthkey flag is copied to the camera.
            if (mCamera.getConnectResult() >= 0) {
                St_SInfoEx  stSInfoEx  = new St_SInfoEx();
                int CheckCode= IOTCAPIs.IOTC_Session_Check_Ex(mCamera.getConnectResult(), stSInfoEx);

                mCamera.setIsUseAuthkey(stSInfoEx.isUseAuthkey);
                TutkLog.logInfo(mTag, "isStopConnect---isUseAuthkey:"+(int) stSInfoEx.isUseAuthkey +", checkCode = "+CheckCode);
                TutkLog.logInfo(mTag, "[IOTC_Connect]-result = "+mCamera.getConnectResult() + ", UID = "+mCamera.getDevUID()+", SID = "+mCamera.getSessionId());
                // On success, state 2 is sent before the raw result; the failure branches below
                // send the result first.
                for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                    l.receiveSessionInfo(mCamera, 2);
                    l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                }
                for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                    l.receiveSessionInfo(mCamera, 2);
                    l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                }

                // Wakes one thread waiting on the camera's connect lock; the loop then ends
                // because the result is no longer negative.
                synchronized (mCamera.getConnectLock()) {
                    mCamera.getConnectLock().notify();
                }
            } else {
                // Each failure code below maps to a receiveSessionInfo state, sent after
                // debugSessionInfo with the raw result.
                TutkLog.logError(mTag,"[IOTC_Connect]-result = "+mCamera.getConnectResult() + ", UID = "+mCamera.getDevUID()+", SID = "+mCamera.getSessionId());
                // This code ends the loop directly with state 3 and is never retried.
                if (mCamera.getConnectResult() == -22) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 3);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 3);
                    }
                    break;
                } else if (mCamera.getConnectResult() == -69) {
                    if (mIsAuthConnect) {
                        mIsReConnectByParallel = true;
                        continue;
                    }
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 8);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 8);
                    }
                } else if (mCamera.getConnectResult() == -19) {
                    if (mIsAuthConnect) {
                        mIsReConnectByParallel = true;
                        continue;
                    }
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 12);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 12);
                    }
                } else if (mCamera.getConnectResult() == -10) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 9);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 9);
                    }
                } else if (mCamera.getConnectResult() == IOTCAPIs.IOTC_ER_TIMEOUT || mCamera.getConnectResult() == -23) {
                    if (mIsAuthConnect) {
                        mIsReConnectByParallel = true;
                        continue;
                    }
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 6);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 6);
                    }
                } else if (mCamera.getConnectResult() == IOTCAPIs.IOTC_ER_UNKNOWN_DEVICE) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 4);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 4);
                    }
                } else if (mCamera.getConnectResult() == -40) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 7);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 7);
                    }
                } else if (mCamera.getConnectResult() == -64) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 10);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 10);
                    }
                } else if (mCamera.getConnectResult() == -48) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 11);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 11);
                    }
                } else if (mCamera.getConnectResult() == -42) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 12);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 12);
                    }
                } else if (mCamera.getConnectResult() == IOTCAPIs.IOTC_ER_AUTHKEY_ERROR || mCamera.getConnectResult() == -68) {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 13);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 13);
                    }
                } else {
                    for (IRegisterIOTCListener l : mCamera.getIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 8);
                    }
                    for (InterfaceCtrl.SimpleIRegisterIOTCListener l : mCamera.getSimpleIRegisterIOTCListeners()) {
                        l.debugSessionInfo(mCamera, mCamera.getConnectResult());
                        l.receiveSessionInfo(mCamera, 8);
                    }
                }
                // Every failure that is not retried ends the thread; since a Java thread cannot be
                // restarted, a new ConnectDevThread is needed to try again.
                break;
            }
        }
        TutkLog.logInfo(mTag, "===ThreadConnectDev exit===");
    }
}

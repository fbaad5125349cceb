/*
 * Runs one decoder's drain loop on its own thread. It calls decode about every millisecond until
 * stopThread sets the volatile flag, then calls decodeEnd(0) once.
 */
package com.bririrex.app.sdk.utils.decoder;

import app.common.VLog;

public class DecoderThread extends Thread {

    public Decoder decoder;
    public volatile boolean isStop = false;

    public DecoderThread(String name, Decoder decoder){
        super(name);
        this.decoder = decoder;
    }

    public void stopThread(){
        VLog.verbose("DecoderThread", "set isStop true.");
        isStop = true;
    }

    @Override
    public void run(){
        VLog.verbose("DecoderThread", "DecoderThread start");
        while (!isStop){
            decoder.decode();
            try {
                // The short sleep keeps the loop from spinning when decode returns at once on an
                // empty buffer; an interrupt is only printed and does not end the loop.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        decoder.decodeEnd(0);
        VLog.verbose("DecoderThread", "DecoderThread exist");
    }
}

/*
 * Forwards decode-end codes and incoming data chunks from the DataListener callbacks directly to
 * the wrapped Decoder, with no buffering or checks of its own.
 */
package app.player;

import app.common.VLog;

import core.DataListener;

import com.bririrex.app.sdk.utils.decoder.Decoder;

public class DecoderAdapter implements DataListener {

    public Decoder decoder;

    public DecoderAdapter(Decoder decoder) {
        this.decoder=decoder;
        VLog.debug("AVDataHandler", "decodeThread stsart");
    }

    @Override
    public void onDecodeEnd(int code) {
        decoder.decodeEnd(code);
    }

    @Override
    public void addToBuffer(byte[] data, int size) {
        decoder.add2buffer(data, size);
    }

}

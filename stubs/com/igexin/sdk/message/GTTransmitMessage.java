// Stand-in for Getui's GTTransmitMessage (com.igexin.sdk.message): a transparent message's payload.
package com.igexin.sdk.message;

public class GTTransmitMessage extends GTPushMessage {
    private byte[] payload;

    public byte[] getPayload() { return payload; }
    public void setPayload(byte[] v) { payload = v; }
}

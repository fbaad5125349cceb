// Stand-in for the TUTK SDK's St_IOTCConnectInput (com.tutk.IOTC): IOTC_Connect_ByUIDEx's input.
package com.tutk.IOTC;

public class St_IOTCConnectInput {
    public int authenticationType;
    public String authKey;
    public int timeout;
}

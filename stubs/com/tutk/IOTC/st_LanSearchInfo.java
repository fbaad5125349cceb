// Stand-in for the TUTK SDK's st_LanSearchInfo (com.tutk.IOTC): one device found by IOTC_Lan_Search.
package com.tutk.IOTC;

public class st_LanSearchInfo {
    public byte[] UID;
    public byte[] IP;
    public int port;
}

// Stand-in for the TUTK SDK's St_SInfo (com.tutk.IOTC): session info filled by IOTC_Session_Check.
package com.tutk.IOTC;

public class St_SInfo {
    /** 0 = P2P, 1 = relay, 2 = LAN. */
    public byte Mode;
    public String UID;
}

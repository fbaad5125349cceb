// Stand-in for the TUTK SDK's St_SInfoEx (com.tutk.IOTC): filled by IOTC_Session_Check_Ex.
package com.tutk.IOTC;

public class St_SInfoEx {
    public byte Mode;
    public byte isUseAuthkey;
    public String UID;
}

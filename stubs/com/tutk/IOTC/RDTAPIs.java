// Stand-in for the TUTK SDK's RDTAPIs (com.tutk.IOTC), native in the real SDK: the one call the
// app's start-up logging makes (camera2/TutkLog).
package com.tutk.IOTC;

public class RDTAPIs {
    public static int RDT_Set_Log_Attr(St_LogAttr attr) {
        return 0;
    }
}

// Stand-in for the TUTK SDK's St_LogAttr (com.tutk.IOTC): log file settings (camera2/TutkLog).
package com.tutk.IOTC;

public class St_LogAttr {
    public String path;
    public LogLevel log_level;
    public int file_max_size;
    public int file_max_count;
}

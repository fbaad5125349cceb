// Stand-in for the TUTK SDK's LogLevel (com.tutk.IOTC): levels of St_LogAttr.
package com.tutk.IOTC;

public enum LogLevel {
    LEVEL_VERBOSE, LEVEL_DEBUG, LEVEL_INFO, LEVEL_WARNING, LEVEL_ERROR, LEVEL_SILENCE
}

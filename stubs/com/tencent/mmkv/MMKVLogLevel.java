// Stand-in for MMKV's MMKVLogLevel (com.tencent.mmkv): log levels passed to MMKVHandler.mmkvLog.
package com.tencent.mmkv;

public enum MMKVLogLevel {
    LevelDebug, LevelInfo, LevelWarning, LevelError, LevelNone
}

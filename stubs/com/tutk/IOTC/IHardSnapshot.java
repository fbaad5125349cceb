// Stand-in for the TUTK camera kit's IHardSnapshot (com.tutk.IOTC): a monitor's snapshot of the
// picture it shows (VideoMonitor implements it; the decode threads call it).
package com.tutk.IOTC;

public interface IHardSnapshot {
    boolean hardSnapshot(String path, long maxSize, int width, int height);

    boolean hardSnapshot(String path, long maxSize, int width, int height, boolean saveToCover);
}

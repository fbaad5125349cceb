// Stand-in for Baidu Location's LocationClientOption (com.baidu.location): the options the app sets.
package com.baidu.location;

public class LocationClientOption {
    private boolean openGps, needAddress;
    private String coorType = "gcj02";
    private int scanSpan, timeOut;

    public void setOpenGps(boolean v) { openGps = v; }
    public boolean isOpenGps() { return openGps; }
    public void setCoorType(String v) { coorType = v; }
    public String getCoorType() { return coorType; }
    public void setScanSpan(int v) { scanSpan = v; }
    public int getScanSpan() { return scanSpan; }
    public void setIsNeedAddress(boolean v) { needAddress = v; }
    public boolean isNeedAddress() { return needAddress; }
    public void setTimeOut(int v) { timeOut = v; }
    public int getTimeOut() { return timeOut; }
}

// Stand-in for Baidu Location's BDAbstractLocationListener (com.baidu.location): the callbacks
// app/util/LocationManager2 overrides.
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}

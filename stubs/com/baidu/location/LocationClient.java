// Stand-in for Baidu Location's LocationClient (com.baidu.location), not served by any registry:
// called members only. There is no positioning here: start()/requestLocation() report the location
// set in <filesDir>/baidu_location.properties (keys latitude, longitude, radius, province, city,
// district, street, streetNumber, optional locType; default type 161, a network fix) to each
// registered listener; without that file, or before setAgreePrivacy(true), the result is type 62
// (no fix), as a phone without a location would give.
package com.baidu.location;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

public class LocationClient {
    private static volatile boolean agreed;
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public static void setAgreePrivacy(boolean agree) {
        agreed = agree;
    }

    public LocationClient(Context context) {
        if (!agreed) throw new IllegalStateException("LocationClient: privacy policy not agreed");
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public LocationClientOption getLocOption() {
        return option;
    }

    public synchronized void registerLocationListener(BDAbstractLocationListener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    public synchronized void unRegisterLocationListener(BDAbstractLocationListener l) {
        listeners.remove(l);
    }

    public void start() {
        started = true;
        report();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) return 1;
        report();
        return 0;
    }

    private void report() {
        BDLocation loc = read();
        List<BDAbstractLocationListener> targets;
        synchronized (this) {
            targets = new ArrayList<>(listeners);
        }
        for (BDAbstractLocationListener l : targets) l.onReceiveLocation(loc);
    }

    private BDLocation read() {
        BDLocation loc = new BDLocation();
        File f = new File(context.getFilesDir(), "baidu_location.properties");
        if (!f.isFile()) return loc;
        Properties p = new Properties();
        try (Reader r = new InputStreamReader(new FileInputStream(f), StandardCharsets.UTF_8)) {
            p.load(r);
            loc.setLatitude(Double.parseDouble(p.getProperty("latitude")));
            loc.setLongitude(Double.parseDouble(p.getProperty("longitude")));
            loc.setRadius(Float.parseFloat(p.getProperty("radius", "0")));
            loc.setLocType(Integer.parseInt(p.getProperty("locType", String.valueOf(BDLocation.TypeNetWorkLocation))));
        } catch (IOException | RuntimeException e) {
            return new BDLocation();
        }
        if (option.isNeedAddress()) {
            loc.setAddress(p.getProperty("province"), p.getProperty("city"), p.getProperty("district"),
                    p.getProperty("street"), p.getProperty("streetNumber"));
        }
        return loc;
    }
}

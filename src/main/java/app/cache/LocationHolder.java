package app.cache;

import com.beltetix.common.bean.LocationInfo;

/**
 * The last location the app got (city, street ...), kept for the process. LocationTask stores each
 * successful fix; null until the first one.
 */
public final class LocationHolder {
    public static final LocationHolder instance = new LocationHolder();

    private volatile LocationInfo location;

    private LocationHolder() {}

    public static LocationHolder getInstance() {
        return instance;
    }

    public static LocationHolder getHolder() {
        return instance;
    }

    public LocationInfo getLocation() {
        return location;
    }

    public LocationInfo getLocationInfo() {
        return location;
    }

    public LocationInfo getLastLocation() {
        return location;
    }

    public void setLocation(LocationInfo info) {
        location = info;
    }
}

package app.util;

/**
 * Settings every build flavour answers; DefaultSettings holds the fixed values.
 */
public abstract class BaseSettings {
    /** Longest device name the rename popup accepts, also shown in its hint. */
    public static final int DEVICE_NAME_LIMIT = 20;

    public static int getDeviceNameMaxLength() {
        return DEVICE_NAME_LIMIT;
    }

    public abstract boolean isEnabled();

    public abstract int getRetryCount();
}

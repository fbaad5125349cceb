/*
 * Settings singleton with fixed values: it reports itself disabled and gives a retry count of ten.
 */
package app.util;

public final class DefaultSettings extends BaseSettings {
    public static final boolean enabled = false;
    public static final DefaultSettings instance;
    static {
        instance = new DefaultSettings();
    }
    public boolean isEnabled() {
        return enabled;
    }
    public int getRetryCount() {
        return 10;
    }
}

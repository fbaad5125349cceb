/*
 * Null-safe emptiness check that is true for null or zero-length strings.
 */
package app.util2;

public final class StringUtils {

    public static final StringUtils INSTANCE = new StringUtils();

    public static final boolean isEmpty(String string) {
        return string == null || string.length() == 0;
    }
}

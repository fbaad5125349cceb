/*
 * Reads and writes single values in the private "share_data" preferences file, which is opened
 * lazily from IOTCameraProvider.context on first use. The runtime type of the default or of the
 * value chooses which typed getter or putter is called. Writes go through ApplyCompat, which calls
 * apply when the Editor has it and falls back to commit otherwise.
 */
package camera2;

import android.content.Context;
import android.content.SharedPreferences;

import com.tutk.utils.IOTCameraProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class SharedPrefs {


    public static SharedPreferences mPref;


    /**
     * The default's runtime type decides the getter, so getValue("k", 0) reads an int and returns
     * an Integer; a null or unsupported default returns null without reading. A key stored under
     * another type makes the typed getter throw ClassCastException.
     */
    public static Object getValue(String key, Object defaultValue) {
        if (mPref == null) {
            mPref = IOTCameraProvider.context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        }
        Object value;

        if (defaultValue instanceof String) {
            value = mPref.getString(key, (String) defaultValue);

        } else if (defaultValue instanceof Integer) {
            value = mPref.getInt(key, ((Integer) defaultValue).intValue());

        } else if (defaultValue instanceof Boolean) {
            value = mPref.getBoolean(key, ((Boolean) defaultValue).booleanValue());

        } else if (defaultValue instanceof Float) {
            value = mPref.getFloat(key, ((Float) defaultValue).floatValue());

        } else if (defaultValue instanceof Long) {
            value = mPref.getLong(key, ((Long) defaultValue).longValue());
        } else {
            value = null;
        }
        return value;
    }


    /**
     * Types other than the five listed are stored as their toString text, and a null value writes
     * nothing but still applies the empty edit.
     */
    public static void putValue(String key, Object value) {
        if (mPref == null) {
            mPref = IOTCameraProvider.context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mPref.edit();

        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, ((Integer) value).intValue());
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, ((Boolean) value).booleanValue());
        } else if (value instanceof Float) {
            editor.putFloat(key, ((Float) value).floatValue());
        } else if (value instanceof Long) {
            editor.putLong(key, ((Long) value).longValue());
        } else if (value != null) {
            editor.putString(key, value.toString());
        }

        ApplyCompat.applyOrCommit(editor);
    }


    public static class ApplyCompat {
        /**
         * Looked up once when the class is initialised and then reused for every write.
         */
        public static final Method applyMethod = findApplyMethod();

        public static Method findApplyMethod() {
            try {
                return SharedPreferences.Editor.class.getMethod("apply");
            } catch (NoSuchMethodException e) {
                return null;
            }
        }

        /**
         * If the reflective apply call fails for any of the caught reasons, control falls through
         * to the synchronous commit, so the edit is still saved.
         */
        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    applyMethod.invoke(editor);

                    return;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e2) {

            } catch (InvocationTargetException e3) {
            }
            editor.commit();
        }
    }
}

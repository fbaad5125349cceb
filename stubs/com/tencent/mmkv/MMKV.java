// Stand-in for MMKV (com.tencent.mmkv.MMKV): the served AAR needs its Android-only libmmkv.so.
// Called members only. Each store id keeps its values in <filesDir>/mmkv/<id>, a Properties file
// rewritten on every change; its first line holds a CRC32 of the rest, checked on open.
package com.tencent.mmkv;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.CRC32;

public class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static File rootDir;
    private static MMKVHandler handler;
    private static final Map<String, MMKV> opened = new HashMap<>();

    private final String id;
    private File root, file;
    private final Properties values = new Properties();

    public static String initialize(Context context) {
        rootDir = new File(context.getFilesDir(), "mmkv");
        rootDir.mkdirs();
        return rootDir.getAbsolutePath();
    }

    public static void registerHandler(MMKVHandler h) {
        handler = h;
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    /**
     * The mode argument is ignored, so MULTI_PROCESS_MODE gives none of the cross-process locking
     * that MMKV provides; within this process, each id always maps to one shared instance.
     */
    public static synchronized MMKV mmkvWithID(String mmapID, int mode) {
        if (rootDir == null) throw new IllegalStateException("You should Call MMKV.initialize() first.");
        MMKV kv = opened.get(mmapID);
        if (kv == null) {
            kv = new MMKV(mmapID);
            opened.put(mmapID, kv);
        }
        return kv;
    }

    private MMKV(String id) {
        this.id = id;
        follow();
        load();
    }

    /** A store opened before initialize named another files dir writes its file there from then on. */
    private void follow() {
        if (rootDir.equals(root)) return;
        root = rootDir;
        file = new File(rootDir, id);
    }

    private void load() {
        if (!file.exists()) return;
        String text;
        try {
            text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return;
        }
        int nl = text.indexOf('\n');
        String head = nl < 0 ? text : text.substring(0, nl);
        String body = nl < 0 ? "" : text.substring(nl + 1);
        // When no handler is registered, a failed check still loads whatever lines parse, whereas
        // MMKV with no handler discards the damaged store.
        boolean ok = head.equals("#crc32=" + crc(body));
        // A cut-off file or a bad checksum asks the registered handler: recover what still parses,
        // or discard it all.
        if (!ok && handler != null && (nl < 0 ? handler.onMMKVFileLengthError(id)
                : handler.onMMKVCRCCheckFail(id)) != MMKVRecoverStrategic.OnErrorRecover) {
            file.delete();
            return;
        }
        try {
            values.load(new StringReader(body));
        } catch (IOException | IllegalArgumentException e) {
            values.clear();
        }
    }

    private static String crc(String body) {
        CRC32 c = new CRC32();
        c.update(body.getBytes(StandardCharsets.UTF_8));
        return Long.toHexString(c.getValue());
    }

    private synchronized void put(String key, String typed) {
        follow();
        if (typed == null) values.remove(key); else values.setProperty(key, typed);
        try {
            StringWriter w = new StringWriter();
            values.store(w, null);
            String body = w.toString();
            // written under the root dir of the latest initialize (each test app has its own files dir)
            File file = new File(rootDir, id), tmp = new File(file.getPath() + ".tmp");
            try (FileOutputStream out = new FileOutputStream(tmp)) {
                out.write(("#crc32=" + crc(body) + "\n" + body).getBytes(StandardCharsets.UTF_8));
            }
            if (!tmp.renameTo(file)) throw new IOException("rename failed: " + file);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private synchronized String get(String key, char type) {
        follow();
        String v = values.getProperty(key);
        return v != null && v.length() >= 2 && v.charAt(0) == type ? v.substring(2) : null;
    }

    public MMKV putString(String key, String value) {
        put(key, value == null ? null : "s:" + value);
        return this;
    }

    public String getString(String key, String defValue) {
        String v = get(key, 's');
        return v != null ? v : defValue;
    }

    public MMKV putBoolean(String key, boolean value) {
        put(key, "b:" + value);
        return this;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String v = get(key, 'b');
        return v != null ? Boolean.parseBoolean(v) : defValue;
    }

    public MMKV putInt(String key, int value) {
        put(key, "i:" + value);
        return this;
    }

    public int getInt(String key, int defValue) {
        String v = get(key, 'i');
        return v != null ? Integer.parseInt(v) : defValue;
    }

    public MMKV putLong(String key, long value) {
        put(key, "l:" + value);
        return this;
    }

    public long getLong(String key, long defValue) {
        String v = get(key, 'l');
        return v != null ? Long.parseLong(v) : defValue;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            put(key, null);
            return true;
        }
        Parcel p = Parcel.obtain();
        try {
            value.writeToParcel(p, value.describeContents());
            put(key, "p:" + Base64.getEncoder().encodeToString(p.marshall()));
        } finally {
            p.recycle();
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass) {
        String v = get(key, 'p');
        if (v == null || tClass == null) return null;
        byte[] bytes = Base64.getDecoder().decode(v);
        Parcel p = Parcel.obtain();
        try {
            p.unmarshall(bytes, 0, bytes.length);
            p.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(p);
        } catch (ReflectiveOperationException e) {
            return null;
        } finally {
            p.recycle();
        }
    }

    public String mmapID() {
        return id;
    }
}

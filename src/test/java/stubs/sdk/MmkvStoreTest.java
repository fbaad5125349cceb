package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import android.graphics.Point;
import app.context.AppContext;
import app.preferences.CommonPrefs;
import app.preferences.MmkvStore;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmkvStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.bind(app);
        assertEquals(new File(app.getFilesDir(), "mmkv").getAbsolutePath(), MMKV.initialize(app));
    }

    @Test
    public void commonPrefsKeepValuesInAFileUnderFilesDir() throws Exception {
        CommonPrefs prefs = CommonPrefs.Companion.getInstance();
        prefs.setAgreePrivacyPolicy(1);
        prefs.addIgnoredInvite(7L);
        prefs.addIgnoredInvite(7L);
        assertEquals(1, prefs.getAgreePrivacyPolicy());
        assertTrue(prefs.isInviteIgnored(7L));
        assertEquals(1, prefs.getIgnoreInviteIdList().size());
        File file = new File(app.getFilesDir(), "mmkv/" + prefs.getMmkvId());
        String text = new String(Files.readAllBytes(file.toPath()), "UTF-8");
        assertTrue(text.startsWith("#crc32="));
        assertTrue(text.contains("i\\:1"));
    }

    @Test
    public void parcelablesAndListsRoundTrip() {
        MmkvStore store = new MmkvStore("roundtrip", MMKV.SINGLE_PROCESS_MODE) { };
        store.putParcelable("p", new Point(3, 4));
        assertEquals(new Point(3, 4), store.getParcelable("p", Point.class));
        store.putList("l", List.of("a", "b"));
        assertEquals(List.of("a", "b"), store.getList("l", String.class, List.of()));
        assertEquals("def", store.getString("missing", "def"));
        assertEquals(5L, (long) store.getLong("missing", 5L));
    }

    @Test
    public void aDamagedFileGoesToTheRegisteredHandler() throws Exception {
        String id = AppContext.getPackageName() + ".damaged";
        File file = new File(app.getFilesDir(), "mmkv/" + id);
        Files.write(file.toPath(), "#crc32=0\nk=s\\:old\n".getBytes("UTF-8"));
        List<String> calls = new ArrayList<>();
        MMKV.registerHandler(new MMKVHandler() {
            @Override public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) { calls.add("crc " + mmapID); return MMKVRecoverStrategic.OnErrorDiscard; }
            @Override public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) { calls.add("length " + mmapID); return MMKVRecoverStrategic.OnErrorRecover; }
            @Override public boolean wantLogRedirecting() { return false; }
            @Override public void mmkvLog(MMKVLogLevel level, String f, int line, String function, String message) { }
        });
        MmkvStore store = new MmkvStore("damaged", MMKV.SINGLE_PROCESS_MODE) { };
        assertEquals("gone", store.getString("k", "gone"));
        assertEquals(List.of("crc " + id), calls);
        assertFalse(file.exists());
        MMKV.registerHandler(null);
    }
}

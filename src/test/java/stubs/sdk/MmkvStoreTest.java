/*
 * Binds the app context and initializes MMKV. It then adds the same ignored invite id twice
 * through CommonPrefs and checks that the id is found, another id is not, and the list holds one
 * entry.
 */
package stubs.sdk;

import static org.junit.Assert.*;

import android.app.Application;
import app.context.AppContext;
import app.preferences.CommonPrefs;
import com.tencent.mmkv.MMKV;
import java.io.File;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** app/preferences/CommonPrefs: an ignored share invite is remembered once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MmkvStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContext.bind(app);
        // MMKV.initialize returns the root folder it uses, by default mmkv under the app's files
        // folder; the assert pins that default.
        assertEquals(new File(app.getFilesDir(), "mmkv").getAbsolutePath(), MMKV.initialize(app));
    }

    @Test
    public void anInviteIgnoredTwiceIsKeptOnce() {
        CommonPrefs prefs = CommonPrefs.Companion.getInstance();
        prefs.addIgnoredInvite(7L);
        prefs.addIgnoredInvite(7L);
        assertTrue(prefs.isInviteIgnored(7L));
        assertFalse(prefs.isInviteIgnored(8L));
        assertEquals(1, prefs.getIgnoreInviteIdList().size());
    }
}

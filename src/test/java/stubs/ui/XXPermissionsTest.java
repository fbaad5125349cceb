/*
 * Asks PermissionUtils for the microphone and confirms its explanation dialog. It checks that the
 * system request names RECORD_AUDIO only, then answers by calling onRequestPermissionsResult
 * directly. A grant runs the action, and a later request runs at once with no dialog. A denial
 * runs nothing, and confirming the next dialog starts the app's settings page.
 */
package stubs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.pm.PackageManager;
import android.provider.Settings;
import androidx.activity.ComponentActivity;
import app.drawable.IdRes2;
import app.util.PermissionUtils;
import java.util.ArrayList;
import java.util.List;
import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/** PermissionUtils: after its explanation dialog the system is asked, and the answer picks the next step. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XXPermissionsTest {
    private final ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
    private final List<String> log = new ArrayList<>();

    /** Asks for the microphone, agrees to the explanation and answers the system request. */
    private void askAndAnswer(int answer) {
        PermissionUtils.INSTANCE.requestMicrophonePermission(activity, true, () -> { log.add("granted"); return Unit.INSTANCE; }, null, null, null);
        confirm();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        // Robolectric does not grant on its own. Granting in the shadow application lets later
        // permission checks see the grant, which the second call in the grant test relies on.
        if (answer == PackageManager.PERMISSION_GRANTED) shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // One result per requested permission, in the same order.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{answer});
    }

    private void confirm() { activity.getWindow().getDecorView().findViewById(IdRes2.tv_confirm).performClick(); }

    @Test
    public void aGrantRunsTheActionAndLaterCallsSkipTheDialog() {
        askAndAnswer(PackageManager.PERMISSION_GRANTED);
        assertEquals(List.of("granted"), log);
        PermissionUtils.INSTANCE.requestMicrophonePermission(activity, true, () -> { log.add("again"); return Unit.INSTANCE; }, null, null, null);
        assertEquals(List.of("granted", "again"), log);
        // A missing confirm button shows that no dialog opened on the second call.
        assertNull(activity.getWindow().getDecorView().findViewById(IdRes2.tv_confirm));
    }

    @Test
    public void aFinalRefusalLeadsToTheAppsSettingsPage() {
        askAndAnswer(PackageManager.PERMISSION_DENIED);
        assertTrue(log.isEmpty());
        confirm(); // the retry dialog
        // The settings intent is only recorded as the next one the activity started; no page is
        // opened.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }
}

package stubs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import androidx.activity.ComponentActivity;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import java.util.ArrayList;
import java.util.List;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XXPermissionsTest {
    @Test
    public void asksThroughTheActivityAndReportsTheGrant() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        List<String> camera = List.of(Manifest.permission.CAMERA);
        assertFalse(XXPermissions.isGranted(activity, camera));
        List<String> log = new ArrayList<>();
        XXPermissions.with(activity).permission(camera).request(new OnPermissionCallback() {
            @Override public void onGranted(List<String> permissions, boolean all) { log.add("granted " + permissions + " " + all); }
            @Override public void onDenied(List<String> permissions, boolean never) { log.add("denied " + permissions); }
        });
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(camera.toArray(), request.requestedPermissions);
        assertTrue(log.isEmpty());

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(List.of("granted " + camera + " true"), log);
        assertTrue(XXPermissions.isGranted(activity, camera));
    }
}

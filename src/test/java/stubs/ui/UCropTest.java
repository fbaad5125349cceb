package stubs.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.ViewGroup;
import org.robolectric.RuntimeEnvironment;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;
import java.io.File;
import java.io.FileOutputStream;
import android.app.Application;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UCropTest {
    @Test
    public void returnsTheCroppedImageFile() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File src = new File(dir, "src.png"), out = new File(dir, "out.jpg");
        try (FileOutputStream os = new FileOutputStream(src)) {
            Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        UCrop.Options options = new UCrop.Options();
        options.setCircleDimmedLayer(true);
        Intent intent = UCrop.of(Uri.fromFile(src), Uri.fromFile(out)).withAspectRatio(1f, 1f).withOptions(options)
                .getIntent(RuntimeEnvironment.getApplication());
        UCropActivity activity = Robolectric.buildActivity(UCropActivity.class, intent).setup().get();
        ViewGroup bar = (ViewGroup) ((ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        bar.getChildAt(1).performClick();

        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(String.valueOf(result == null ? null : UCrop.getError(result)), Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(Uri.fromFile(out), UCrop.getOutput(shadowOf(activity).getResultIntent()));
        Bitmap cropped = BitmapFactory.decodeFile(out.getPath());
        assertEquals(20, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
    }
}

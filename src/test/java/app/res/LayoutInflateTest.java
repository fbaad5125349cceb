/*
 * Finds the generated view-binding classes of two packages on the test classpath, calls each one's
 * static inflate reflectively, and collects every failure into a single assertion message rather
 * than stopping at the first. The app context, the OpenGL ES version and the app theme are set up
 * first because some custom views read them while inflating.
 */
package app.res;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.pm.ConfigurationInfo;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.context.AppContext;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Inflates every binding class in the build through its own inflate and names each one that fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutInflateTest {
    /**
     * A package that is not on the classpath adds no classes, which the final count check catches.
     */
    private static final String[] PACKAGES = {"com.beltetix.cpp.databinding", "com.beltetix.common.databinding"};

    @Test
    public void everyBindingInflatesItsLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.bind(app); // as the app's Application does (PressToRecordView asks for its temp path)
        ConfigurationInfo gl = new ConfigurationInfo(); // the phone has OpenGL ES 2, which GPUImageView asks for
        // reqGlEsVersion keeps the major version in its upper 16 bits, so 0x20000 means ES 2.0.
        gl.reqGlEsVersion = 0x20000;
        shadowOf(app.getSystemService(ActivityManager.class)).setDeviceConfigurationInfo(gl);
        // Wrapping the application in the app theme lets theme attributes used in the layouts
        // resolve.
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, StyleIds.Theme_Cpp));
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String pkg : PACKAGES) {
            // The package path is resolved as a classpath resource; null means the package is
            // absent and yields an empty list.
            URL dir = getClass().getClassLoader().getResource(pkg.replace('.', '/'));
            // Listing through File works only when the package is a directory on disk.
            String[] names = dir == null ? new String[0] : new File(dir.toURI()).list();
            for (String name : names) {
                if (!name.endsWith("Binding.class")) continue;
                // Removes the six characters ".class"; for example "FooBinding.class" becomes
                // "FooBinding".
                Class<?> binding = Class.forName(pkg + "." + name.substring(0, name.length() - 6));
                count++;
                try {
                    inflate(binding, inflater);
                } catch (Throwable e) {
                    // Exceptions thrown inside a reflective call arrive wrapped in
                    // InvocationTargetException, so the real cause is reported.
                    Throwable cause = e instanceof InvocationTargetException ? e.getCause() : e;
                    failures.add(binding.getSimpleName() + ": " + cause);
                }
            }
        }
        // Keeps the test from passing vacuously when the scan finds nothing.
        assertTrue("no binding classes found", count > 0);
        assertTrue(failures.size() + " of " + count + " bindings fail:\n" + String.join("\n", failures),
                failures.isEmpty());
    }

    /** inflate(inflater, parent, attach) where it exists; the merge-root ones take (inflater, parent). */
    private static void inflate(Class<?> binding, LayoutInflater inflater) throws Exception {
        // A parent gives the inflated root its layout params even though it is not attached.
        FrameLayout parent = new FrameLayout(inflater.getContext());
        for (Method m : binding.getMethods()) {
            if (!m.getName().equals("inflate")) continue;
            // The (inflater, parent, attachToParent) form is called with false, so the parent is
            // used only for layout params.
            if (m.getParameterCount() == 3) {
                m.invoke(null, inflater, parent, false);
                return;
            }
            // The two-argument form is accepted only when its second parameter is a ViewGroup,
            // which skips other two-argument overloads.
            if (m.getParameterCount() == 2 && m.getParameterTypes()[1] == ViewGroup.class) {
                m.invoke(null, inflater, parent);
                return;
            }
        }
        // Bind-only classes (no layout of their own) are left out.
    }
}

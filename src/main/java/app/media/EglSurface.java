/*
 * Wraps an encoder's input Surface in an EGL window surface backed by an OpenGL ES 2 context. The
 * constructor sets up the default display, picks an 8-bit RGB recordable config, and creates the
 * context and the surface, throwing on any failure. For each frame, a caller makes the context
 * current, draws, sets the presentation time, then swaps buffers to submit the frame. release
 * tears all of this down and also releases the Surface, so this object owns it.
 */
package app.media;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

/** An OpenGL ES 2 context drawing into an encoder's input Surface. */
class EglSurface {
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;
    private EGLDisplay display;
    private EGLContext context;
    private EGLSurface eglSurface;
    private Surface surface;

    EglSurface(Surface surface) {
        this.surface = surface;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        int[] version = new int[2];
        // eglInitialize writes the major version to index 0 and the minor version to index 1.
        if (display == null || !EGL14.eglInitialize(display, version, 0, version, 1)) {
            throw new RuntimeException("unable to initialize EGL14");
        }
        int[] attribs = {EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE};
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        // Only one config is requested. A count of zero means none matched, which would leave
        // configs[0] null.
        if (!EGL14.eglChooseConfig(display, attribs, 0, configs, 0, 1, count, 0) || count[0] == 0) {
            throw new RuntimeException("no recordable EGL config");
        }
        context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
                new int[]{EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE}, 0);
        eglSurface = EGL14.eglCreateWindowSurface(display, configs[0], surface, new int[]{EGL14.EGL_NONE}, 0);
        if (context == null || eglSurface == null || EGL14.eglGetError() != EGL14.EGL_SUCCESS) {
            throw new RuntimeException("unable to create the EGL surface");
        }
    }

    void makeCurrent() {
        if (!EGL14.eglMakeCurrent(display, eglSurface, eglSurface, context)) {
            throw new RuntimeException("eglMakeCurrent failed");
        }
    }

    /** Sends the drawn frame to the encoder. */
    boolean swapBuffers() {
        return EGL14.eglSwapBuffers(display, eglSurface);
    }

    /** The frame's timestamp in nanoseconds. */
    void setPresentationTime(long nsecs) {
        // Call this before swapBuffers, because the swap submits the frame with whatever time was
        // last set.
        EGLExt.eglPresentationTimeANDROID(display, eglSurface, nsecs);
    }

    void release() {
        if (display != null) {
            // Unbinding first means the surface and context are destroyed at once, not deferred
            // while still current.
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroySurface(display, eglSurface);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
            // With display set to null, a second release call skips the EGL teardown.
            display = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}

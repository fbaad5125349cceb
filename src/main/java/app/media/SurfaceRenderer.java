/*
 * Gives a video decoder a Surface backed by a SurfaceTexture over an external OES texture, and
 * draws each latched frame with a two-shader program. The constructor creates GL objects, so it
 * must run where the EGL context is current. Frame-available callbacks run on a private
 * HandlerThread and only set a flag under frameLock. Per frame the decoder renders into
 * getSurface(), then awaitNewImage blocks until that callback and latches the frame, then
 * drawImage renders it. release frees the surfaces, GL objects and the callback thread.
 */
package app.media;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

/**
 * The decoder's output Surface: each decoded frame arrives in an external texture and is drawn
 * over the whole current EGL surface. Made and used on the thread whose EGL context is current.
 */
class SurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener {
    /**
     * The position passes through unchanged, and the texture coordinate is multiplied by the
     * SurfaceTexture's transform matrix (uST) so the frame's crop and orientation are applied.
     */
    private static final String VERTEX_SHADER = "uniform mat4 uST;\nattribute vec4 aPos;\nattribute vec4 aTex;\n"
            + "varying vec2 vTex;\nvoid main() {\n  gl_Position = aPos;\n  vTex = (uST * aTex).xy;\n}\n";
    /**
     * An external OES texture can only be sampled through samplerExternalOES, which needs this
     * extension directive.
     */
    private static final String FRAGMENT_SHADER = "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\nvarying vec2 vTex;\nuniform samplerExternalOES sTex;\n"
            + "void main() {\n  gl_FragColor = texture2D(sTex, vTex);\n}\n";
    // x, y, s, t for a full-screen triangle strip
    private static final float[] QUAD = {-1, -1, 0, 0, 1, -1, 1, 0, -1, 1, 0, 1, 1, 1, 1, 1};
    /**
     * A direct buffer in native byte order is required because glVertexAttribPointer reads native
     * memory: 16 floats × 4 bytes = 64 bytes, 4 vertices of 16 bytes each.
     */
    private final FloatBuffer quad = ByteBuffer.allocateDirect(QUAD.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(QUAD);
    private final float[] texMatrix = new float[16];
    /**
     * Guards frameAvailable, which is written on the callback thread and read on the thread
     * waiting in awaitNewImage.
     */
    private final Object frameLock = new Object();
    private boolean frameAvailable;
    private final int texture, program, aPos, aTex, uST;
    /**
     * Callbacks get their own looper, so they are not queued behind the thread that is blocked
     * waiting for them.
     */
    private final HandlerThread callbackThread = new HandlerThread("SurfaceRenderer");
    private SurfaceTexture surfaceTexture;
    private Surface surface;

    SurfaceRenderer() {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        texture = textures[0];
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, shader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
        GLES20.glAttachShader(program, shader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER));
        GLES20.glLinkProgram(program);
        int[] linked = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linked, 0);
        // Fails before any attribute or uniform location is read from a program that is not
        // linked.
        if (linked[0] != GLES20.GL_TRUE) {
            throw new RuntimeException("could not link program: " + GLES20.glGetProgramInfoLog(program));
        }
        aPos = GLES20.glGetAttribLocation(program, "aPos");
        aTex = GLES20.glGetAttribLocation(program, "aTex");
        uST = GLES20.glGetUniformLocation(program, "uST");
        // Started before getLooper is called, because HandlerThread.getLooper returns null for a
        // thread that has not started.
        callbackThread.start();
        surfaceTexture = new SurfaceTexture(texture);
        surfaceTexture.setOnFrameAvailableListener(this, new Handler(callbackThread.getLooper()));
        surface = new Surface(surfaceTexture);
    }

    private static int shader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        // A status of 0 means compilation failed. The info log is included in the exception.
        if (compiled[0] == 0) {
            throw new RuntimeException("could not compile shader: " + GLES20.glGetShaderInfoLog(shader));
        }
        return shader;
    }

    Surface getSurface() {
        return surface;
    }

    @Override
    public void onFrameAvailable(SurfaceTexture st) {
        synchronized (frameLock) {
            // The flag stays set when nobody is waiting, so a frame that arrives before
            // awaitNewImage is not lost.
            frameAvailable = true;
            frameLock.notifyAll();
        }
    }

    /** Waits (up to 2.5 s) for the frame the decoder has just released, and latches it. */
    void awaitNewImage() {
        synchronized (frameLock) {
            // The deadline is fixed once, so wakeups do not extend the total wait. Woken with no
            // frame at 1000 ms, the next wait is 1500 ms.
            long end = System.currentTimeMillis() + 2500;
            while (!frameAvailable) {
                long left = end - System.currentTimeMillis();
                if (left <= 0) {
                    throw new RuntimeException("frame wait timed out");
                }
                try {
                    frameLock.wait(left);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            // Cleared before latching, so the next call waits for the next callback instead of
            // reusing this one.
            frameAvailable = false;
        }
        // Runs outside the lock, on the GL thread, and makes the newest frame the texture's
        // content.
        surfaceTexture.updateTexImage();
    }

    void drawImage() {
        // Read after updateTexImage, so the matrix belongs to the frame that was just latched.
        surfaceTexture.getTransformMatrix(texMatrix);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glUseProgram(program);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture);
        // Position 0 starts at x,y, and position 2 below starts at s,t. The 16-byte stride skips
        // the other pair in each vertex.
        quad.position(0);
        GLES20.glVertexAttribPointer(aPos, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(aPos);
        quad.position(2);
        GLES20.glVertexAttribPointer(aTex, 2, GLES20.GL_FLOAT, false, 16, quad);
        GLES20.glEnableVertexAttribArray(aTex);
        GLES20.glUniformMatrix4fv(uST, 1, false, texMatrix, 0);
        // Four strip vertices form two triangles that cover clip space from −1 to 1, which is the
        // whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
    }

    void release() {
        if (surface != null) {
            // The Surface is released before the SurfaceTexture it wraps.
            surface.release();
            surface = null;
        }
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        GLES20.glDeleteProgram(program);
        GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        // quit stops the callback looper, so later frame callbacks are not delivered.
        callbackThread.quit();
    }
}

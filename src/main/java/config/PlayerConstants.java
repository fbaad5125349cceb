package config;

/** Player constants. */
public class PlayerConstants {
    /** Zoom mode 2 (fill the width), the mode AbsMediaPlayer starts in. */
    public static final int DEFAULT_ZOOM_MODE = 2;
}

package app.player;

import android.content.Context;
import android.view.SurfaceView;

public class MediaPlayerFactory {

    /**
     * Maps a type code to a player. Unlisted codes such as 5 or 10 return null, so callers must
     * check. The camera stream players (types 1, 3, 6-9, 17, 18) stay out of this build (README),
     * so their codes return null too; hardDecodePre only reached those.
     */
    public static AbsMediaPlayer create(SurfaceView surfaceView,
                                        Context context, int type, boolean hardDecodePre) {
        AbsMediaPlayer ret = null;
        switch (type) {

            case 2:
                ret = new NativeMediaPlayer(surfaceView, context);
                break;
            case 4:
                ret = new IjkVideoPlayer(surfaceView, context);
                break;
            case 16:
                ret = new ExoMediaPlayer(surfaceView, context);
                break;
            default:
                break;
        }

        return ret;
    }
}

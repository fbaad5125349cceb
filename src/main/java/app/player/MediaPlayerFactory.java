package app.player;

import android.content.Context;
import android.view.SurfaceView;

public class MediaPlayerFactory {

    /**
     * Maps a type code to a player. Unlisted codes such as 5 or 10 return null, so callers must
     * check. hardDecodePre only reaches types 3, 6 and 7.
     */
    public static AbsMediaPlayer create(SurfaceView surfaceView,
                                        Context context, int type, boolean hardDecodePre) {
        AbsMediaPlayer ret = null;
        switch (type) {

            case 1:
                ret = new LiveRtspPlayer(surfaceView, context);
                break;
            case 2:
                ret = new NativeMediaPlayer(surfaceView, context);
                break;
            case 3:
                ret = new TcpMediaPlayerLib(surfaceView, context,hardDecodePre);
                break;
            case 4:
                ret = new IjkVideoPlayer(surfaceView, context);
                break;
            case 6:
                ret = new TcpDirectMediaPlayer(surfaceView, context,hardDecodePre);
                break;
            case 7:
                ret = new IjkSwitchPlayer(surfaceView, context, hardDecodePre);
                break;
            case 8:
                ret = new RtspIjkPlayer(surfaceView, context);
                break;
            case 9:
                ret = new DualModePlayer(surfaceView, context);
                break;
            case 16:
                ret = new ExoMediaPlayer(surfaceView, context);
                break;
            case 17:
                ret = new ExoSwitchPlayer(surfaceView, context);
                break;
            case 18:
                ret = new RtspDecodePlayer(surfaceView, context);
                break;
            default:
                break;
        }

        return ret;
    }
}

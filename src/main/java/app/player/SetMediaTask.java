/*
 * Switches an RtspIjkPlayer between modes or paths in stages. doInBackground releases the file
 * engine when leaving file mode and detaches both engines' surface callbacks, and onPostExecute
 * sets the new mode and refreshes the surface. It then queues SetMediaCallback to open the path,
 * and every stage stops as soon as seq no longer matches playSequence.
 */
package app.player;

import android.os.AsyncTask;
import android.view.View;

import app.cache.MediaCacheManager;
import app.common.VLog;
import app.common.VThreadPool;

public class SetMediaTask extends AsyncTask<Object, Void, Void> {
    public final RtspIjkPlayer player;
    public final int seq;
    public final boolean toLive;
    public final String path;
    public final int method;
    public final boolean isEcryp;

    public SetMediaTask(RtspIjkPlayer player, int seq, boolean toLive, String path, int method,
                        boolean isEcryp) {
        this.player = player;
        this.seq = seq;
        this.toLive = toLive;
        this.path = path;
        this.method = method;
        this.isEcryp = isEcryp;
    }

    @Override
    public Void doInBackground(Object... params) {
        if (seq != player.playSequence) {
            return null;
        }
        VLog.verbose("RtspAndIjkPlayerLib", "player --curIsLive " + player.live);

        if (!player.live) {
            if (player.enableCacheProxy) {
                MediaCacheManager.getInstance().clearCache();
            }
            // The live engine is not released here; only its surface callback is detached below.
            player.softEngine.release();
        }

        player.liveEngine.surfaceView.getHolder().removeCallback
                (player.liveEngine.mSurfaceCallback5);
        player.softEngine.surfaceView.getHolder().removeCallback(player.softEngine.surfaceCallback);

        return null;
    }

    @Override
    public void onPostExecute(Void o) {
        if (seq != player.playSequence) {
            return;
        }
        // This is the only place the player's live flag changes, so until it runs every delegate
        // still reaches the old engine.
        player.live = toLive;
        player.surfaceView.setVisibility(View.GONE);
        player.updateSurface();
        player.surfaceView.setVisibility(View.VISIBLE);

        SetMediaCallback callback = new SetMediaCallback(this, "set_media");
        VThreadPool.submit(callback);
    }
}

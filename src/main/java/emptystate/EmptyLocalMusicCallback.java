/*
 * Supplies LayoutIds.empty_local_music as the view LoadSir inflates for this state.
 */
package emptystate;

import com.kingja.loadsir.callback.Callback;

import app.res.LayoutIds;

public final class EmptyLocalMusicCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutIds.empty_local_music;
    }
}

/*
 * Supplies LayoutIds.empty_pet_list as the view LoadSir inflates for this state.
 */
package emptystate;

import com.kingja.loadsir.callback.Callback;

import app.res.LayoutIds;

public final class EmptyPetListCallback extends Callback {
    @Override
    public int onCreateView() {
        return LayoutIds.empty_pet_list;
    }
}

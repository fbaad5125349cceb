/*
 * Turns a click on a reminder list item into a call to ChildNodeHolder.onChildClick. The call
 * passes the provider, item id, position and binding captured at construction, together with the
 * clicked view.
 */
package app.remind;

import android.view.View;

import com.beltetix.cpp.databinding.ItemPetRemindBinding;
import com.beltetix.cpp.me.remind.adapter.PetRemindAdapter;

public final class ChildClickListener implements View.OnClickListener {
    public final PetRemindAdapter.ChildNodeProvider provider;
    public final long itemId;
    public final int position;
    public final ItemPetRemindBinding binding;

    public ChildClickListener(PetRemindAdapter.ChildNodeProvider provider, long itemId, int position, ItemPetRemindBinding binding) {
        this.provider = provider;
        this.itemId = itemId;
        this.position = position;
        this.binding = binding;
    }

    @Override
    public final void onClick(View view) {
        // The fields are fixed at construction, so the position passed is the one bound when this
        // listener was made, not the row's current position.
        PetRemindAdapter.ChildNodeProvider.ChildNodeHolder.onChildClick(this.provider, this.itemId, this.position, this.binding, view);
    }
}

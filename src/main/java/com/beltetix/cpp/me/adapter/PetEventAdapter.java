/*
 * Binds pet event entries into list rows. Each row shows a fixed thumbnail with rounded corners,
 * the event time as hours and minutes, and the event name followed by its duration.
 * onCreateDefViewHolder inflates the row binding and wraps it in a PetEventHolder, and convert
 * later reads that binding back from the holder.
 */
package com.beltetix.cpp.me.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.beltetix.cpp.databinding.ItemPetEventBinding;
import com.beltetix.cpp.me.data.PetEventBean;

import app.util.TimeUtils;

import java.util.Locale;

import coil.Coil;

import coil.request.ImageRequest;

import app.protocol.DimenKt;

import coil.transform.RoundedCornersTransformation;
import app.res.DrawableIds;

public final class PetEventAdapter
    extends BaseQuickAdapter<PetEventBean, PetEventAdapter.PetEventHolder> {
  public PetEventAdapter() {
    // The layout ID is 0 because rows are built from the view binding in onCreateDefViewHolder,
    // not from a layout resource.
    super(0, null);
  }

  @Override
  public void convert(PetEventHolder helper, PetEventBean item) {
    ItemPetEventBinding binding = helper.getEventBinding();
    // The thumbnail always loads the same drawable, whatever the item holds. Its corners are
    // rounded by 4 dp converted to pixels.
    Coil.imageLoader(binding.ivThumb.getContext()).enqueue(new ImageRequest.Builder(binding.ivThumb.getContext())
        .data(DrawableIds.pic_device_offline_bg)
        .target(binding.ivThumb)
        .transformations(new RoundedCornersTransformation(DimenKt.dpToPx(4)))
        .build());

    binding.tvTime.setText(TimeUtils.formatDate(item.getTime(), "HH:mm"));
    // The duration is split into elapsed hours, minutes and seconds. Hour 1, minute 5, second
    // 30 therefore render as 1h05'30".
    long durationSec = item.getDuration() / 1000;
    binding.tvContent.setText(item.getEventName() + " " +
        String.format(Locale.US, "%dh%02d'%02d\"", durationSec / 3600, durationSec % 3600 / 60, durationSec % 60));
  }

  @Override
  public PetEventHolder onCreateDefViewHolder(ViewGroup parent, int viewType) {
    ItemPetEventBinding binding = ItemPetEventBinding.inflate(LayoutInflater.from(getContext()), parent, false);
    return new PetEventHolder(binding);
  }

  public static final class PetEventHolder extends BaseViewHolder {
    public final ItemPetEventBinding binding;

    public PetEventHolder(ItemPetEventBinding binding) {
      super(binding.getRoot());
      this.binding = binding;
    }

    public final ItemPetEventBinding getEventBinding() {
      return binding;
    }
  }
}

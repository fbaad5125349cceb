/*
 * Shows devices three to a page: setDevices cuts the flat device list into consecutive chunks, and
 * each bound page becomes an inner three-column grid backed by a new OneDeviceAdapter. Device taps
 * travel from OneDeviceAdapter to the DeviceListener held here. That listener is read when a page
 * is bound, so it should be set before binding.
 */
package com.beltetix.cpp.me.feedback;

import holder.ValueHolder;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beltetix.common.database.entities.Device;

import java.util.ArrayList;
import java.util.List;

public class FeedbackDevicePageAdapter extends RecyclerView.Adapter<FeedbackDevicePageAdapter.FeedbackDeviceHolder> {

    public interface DeviceListener{
        void onDeviceClick(@NonNull ValueHolder<Device> device);
    }

    public static class FeedbackDeviceHolder extends RecyclerView.ViewHolder{

        public RecyclerView recyclerView;

        public FeedbackDeviceHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = itemView.findViewById(ViewIds.rv_contain);
        }
    }

    /**
     * Each page is a subList view over the list passed to setDevices, not a copy, so changing that
     * list's size afterwards makes these views undefined.
     */
    public final List<List<ValueHolder<Device>>> pages = new ArrayList<>();
    public DeviceListener listener;

    @Override
    public void onBindViewHolder(@NonNull FeedbackDeviceHolder holder, int position) {
        Context context = holder.itemView.getContext();
        holder.recyclerView.setNestedScrollingEnabled(false);
        // Three columns match the page size of three, so each page fills exactly one grid row.
        holder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));

        OneDeviceAdapter adapter = new OneDeviceAdapter();
        adapter.setListener(listener);

        holder.recyclerView.setAdapter(adapter);
        adapter.setDevices(pages.get(position));
    }

    @NonNull
    @Override
    public FeedbackDeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.part_feedback_recycle_list, parent, false);
        itemView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new FeedbackDeviceHolder(itemView);
    }

    public void setListener(@Nullable DeviceListener listener) {
        this.listener = listener;
    }

    // Splits the devices into pages of three
    @SuppressLint("NotifyDataSetChanged")
    public void setDevices(@Nullable List<ValueHolder<Device>> devices) {
        pages.clear();
        if (devices != null) {
            // Rounds up so a partial last page is kept: 7 devices give ceil(7 / 3.0) = 3 pages,
            // and 0 devices give 0 pages.
            int pageCount = (int) Math.ceil(devices.size() * 1.0 / 3);
            for (int index = 0; index < pageCount; index++) {

                // Only the last page can run past the end: for 7 devices, page 2 would end at 9,
                // so it is clipped to subList(6, 7) with one device.
                if (index * 3 + 3 > devices.size()) {
                    pages.add(devices.subList(index * 3, devices.size()));
                } else {
                    pages.add(devices.subList(index * 3, (index * 3) + 3));
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }
}

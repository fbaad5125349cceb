/*
 * Shows one page of devices, binding each to an image, its nickname and a highlight background
 * when the holder's flag is set. setDevices replaces the list wholesale. Taps on an item are
 * forwarded, with that item's ValueHolder, to the DeviceListener type declared in
 * FeedbackDevicePageAdapter.
 */
package com.beltetix.cpp.me.feedback;

import holder.ValueHolder;

import app.res.DrawableIds;
import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ImageLoadUtils;

import com.beltetix.common.database.entities.Device;

import java.util.ArrayList;
import java.util.List;

public class OneDeviceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public final List<ValueHolder<Device>> devices = new ArrayList<>();
    public FeedbackDevicePageAdapter.DeviceListener listener;

    /**
     * Non-static so the holder can read the adapter's devices list and its current listener.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder{

        public final ImageView imageView;
        public final TextView nameView;
        public ValueHolder<Device> device;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ViewIds.iv_device_image);
            nameView = itemView.findViewById(ViewIds.tv_device_name);
            // Device and listener are read at tap time, so the tap reports whatever device was
            // last bound to this recycled view, and does nothing before the first bind or without
            // a listener.
            itemView.setOnClickListener(v -> {
                if (device != null && listener != null) {
                    listener.onDeviceClick(device);
                }
            });
        }

        public void bind(int position) {
            device = devices.get(position);
            // Every device gets the same default drawable here, whatever the device.
            ImageLoadUtils.loadImage(imageView, DrawableIds.ic_device_default, DrawableIds.ic_device_default);
            nameView.setText(device.getValue().getNickname());
            // Passing 0 clears the background, so a recycled view does not keep the highlight from
            // a flagged device it showed before.
            itemView.setBackgroundResource(device.getFlag() ? DrawableIds.bg_feedback_select_pre : 0);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_feedback_device_layout, parent, false);
        return new DeviceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((DeviceViewHolder) holder).bind(position);
    }

    public void setListener(@Nullable FeedbackDevicePageAdapter.DeviceListener listener) {
        this.listener = listener;
    }

    public void setDevices(@Nullable List<ValueHolder<Device>> devices) {
        this.devices.clear();
        if (devices != null) {
            this.devices.addAll(devices);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }
}

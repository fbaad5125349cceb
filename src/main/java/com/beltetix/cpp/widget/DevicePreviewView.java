/*
 * Wraps a preview layout whose control child does the work. The constructor inflates the layout
 * into this frame. bindLifecycle builds a VideoHandler over the surface view and hands it to the
 * control. stopPreview and setDevData forward straight to that control.
 */
package com.beltetix.cpp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;

import com.beltetix.cpp.databinding.ViewDevicePreviewBinding;
import com.beltetix.cpp.device.data.DevData;
import com.beltetix.cpp.device.viewmodel.DeviceViewModel;
import com.beltetix.cpp.widget.handler.VideoHandler;

import ext.ViewExtKt;

public final class DevicePreviewView extends FrameLayout {

    public ViewDevicePreviewBinding binding;

    public DevicePreviewView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DevicePreviewView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this frame as parent and attach set to true puts the layout's root inside
        // the frame, so no separate addView is needed.
        binding = ViewDevicePreviewBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void bindLifecycle(@NonNull Lifecycle lifecycle, @NonNull FragmentActivity fragmentActivity, @NonNull DeviceViewModel viewModel) {
        ConstraintLayout clContainer = binding.clContainer;
        ViewExtKt.setRoundCorner(clContainer, 12);
        VideoHandler handler = new VideoHandler(fragmentActivity, viewModel, lifecycle, binding.vSurface);
        binding.vControl.setVideoHandler(handler);
        // Posting defers reading the size until the queued message runs, normally after a layout
        // pass. Read here directly, a view not yet laid out reports 0 by 0.
        post(() -> handler.updateSize(getWidth(), getHeight()));
    }

    public void stopPreview() {
        binding.vControl.stopPreview();
    }

    public void setDevData(@NonNull DevData devData) {
        binding.vControl.setDevData(devData);
    }
}

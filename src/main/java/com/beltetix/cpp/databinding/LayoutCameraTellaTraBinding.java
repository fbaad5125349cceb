/*
 * Binds the layout referenced by LayoutIds.layout_camera_playback_time_rule into one object with
 * final fields for its root ConstraintLayout and sixteen required descendants, among them
 * containers, image views, text views, a RecyclerView, a PlayBackTimeRulerView and several plain
 * Views. Both inflate overloads end in bind, which looks up every descendant by id in a fixed
 * order and passes them positionally to the eighteen-parameter constructor. If any lookup returns
 * null, nothing is built and a NullPointerException names the missing id. The fields are final, so
 * each inflated tree needs its own binding.
 */
package com.beltetix.cpp.databinding;

import app.res.ViewIds;
import app.res.LayoutIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.widget.InterceptEventsLayout;
import com.beltetix.cpp.widget.ruler.PlayBackTimeRulerView;

public final class LayoutCameraTellaTraBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind fills this with the same ConstraintLayout as rootView.
     */
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ConstraintLayout clPlaybackDateContainer;

    /**
     * Typed as LinearLayout, so the view under cl_thumb_container must be a LinearLayout or
     * subclass for bind's cast to succeed.
     */
    @NonNull
    public final LinearLayout clThumbContainer;

    /**
     * Project widget types such as this one are stored as found; the binding does no setup on
     * them.
     */
    @NonNull
    public final InterceptEventsLayout ielRuleContainer;

    @NonNull
    public final ImageView ivAnchorHead;

    @NonNull
    public final ImageView ivCalendar;

    @NonNull
    public final ImageView ivRulerAhead;

    @NonNull
    public final ImageView ivRulerBack;

    @NonNull
    public final View placeholderView1;

    @NonNull
    public final View placeholderView2;

    @NonNull
    public final PlayBackTimeRulerView playbackRuler;

    /**
     * The RecyclerView is only located here; no adapter or layout manager is set by this class.
     */
    @NonNull
    public final RecyclerView rvPlaybackDate;

    @NonNull
    public final RoundTextView tvDeviceEventName;

    @NonNull
    public final TextView tvThumbTime;

    @NonNull
    public final View vAnchorLine;

    @NonNull
    public final View vBottomLine;

    @NonNull
    public final View vTopLine;

    public LayoutCameraTellaTraBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout clPlaybackDateContainer,
            @NonNull LinearLayout clThumbContainer,
            @NonNull InterceptEventsLayout ielRuleContainer, @NonNull ImageView ivAnchorHead,
            @NonNull ImageView ivCalendar, @NonNull ImageView ivRulerAhead,
            @NonNull ImageView ivRulerBack, @NonNull View placeholderView1,
            @NonNull View placeholderView2, @NonNull PlayBackTimeRulerView playbackRuler,
            @NonNull RecyclerView rvPlaybackDate, @NonNull RoundTextView tvDeviceEventName,
            @NonNull TextView tvThumbTime, @NonNull View vAnchorLine, @NonNull View vBottomLine,
            @NonNull View vTopLine) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.clPlaybackDateContainer = clPlaybackDateContainer;
        this.clThumbContainer = clThumbContainer;
        this.ielRuleContainer = ielRuleContainer;
        this.ivAnchorHead = ivAnchorHead;
        this.ivCalendar = ivCalendar;
        this.ivRulerAhead = ivRulerAhead;
        this.ivRulerBack = ivRulerBack;
        this.placeholderView1 = placeholderView1;
        this.placeholderView2 = placeholderView2;
        this.playbackRuler = playbackRuler;
        this.rvPlaybackDate = rvPlaybackDate;
        this.tvDeviceEventName = tvDeviceEventName;
        this.tvThumbTime = tvThumbTime;
        this.vAnchorLine = vAnchorLine;
        this.vBottomLine = vBottomLine;
        this.vTopLine = vTopLine;
    }

    /**
     * Returns rootView, the same object as rootLayout for bind-built instances; this satisfies
     * ViewBinding so generic code can reach the tree.
     */
    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutCameraTellaTraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches directly: parent, when given, only shapes the root's layout params,
     * and attachment is a separate addView, which needs parent to be non-null.
     */
    @NonNull
    public static LayoutCameraTellaTraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.layout_camera_playback_time_rule, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutCameraTellaTraBinding bind(@NonNull View rootView) {
        // The root must be a ConstraintLayout; this cast runs before any lookup, so a wrong root
        // type throws ClassCastException rather than the missing-view error.
        ConstraintLayout root = (ConstraintLayout) rootView;
        int id;
        // The sixteen lookups each store their id first and break on null; with several views
        // missing, only the earliest in this sequence is reported.
        missingId: {
            id = ViewIds.cl_playback_date_container;
            ConstraintLayout clPlaybackDateContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
            if (clPlaybackDateContainer == null) {
                break missingId;
            }

            id = ViewIds.cl_thumb_container;
            LinearLayout clThumbContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (clThumbContainer == null) {
                break missingId;
            }

            id = ViewIds.iel_rule_container;
            // Each cast to a concrete class throws ClassCastException if the layout declares
            // another type under that id, which is distinct from the null case handled by the
            // break.
            InterceptEventsLayout ielRuleContainer = (InterceptEventsLayout) ViewBindings.findChildViewById(rootView, id);
            if (ielRuleContainer == null) {
                break missingId;
            }

            id = ViewIds.iv_anchor_head;
            ImageView ivAnchorHead = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivAnchorHead == null) {
                break missingId;
            }

            id = ViewIds.iv_calendar;
            ImageView ivCalendar = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivCalendar == null) {
                break missingId;
            }

            id = ViewIds.iv_ruler_ahead;
            ImageView ivRulerAhead = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRulerAhead == null) {
                break missingId;
            }

            id = ViewIds.iv_ruler_back;
            ImageView ivRulerBack = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivRulerBack == null) {
                break missingId;
            }

            id = ViewIds.placeholder_view_1;
            View placeholderView1 = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView1 == null) {
                break missingId;
            }

            id = ViewIds.placeholder_view_2;
            View placeholderView2 = ViewBindings.findChildViewById(rootView, id);
            if (placeholderView2 == null) {
                break missingId;
            }

            id = ViewIds.playbackRuler;
            PlayBackTimeRulerView playbackRuler = (PlayBackTimeRulerView) ViewBindings.findChildViewById(rootView, id);
            if (playbackRuler == null) {
                break missingId;
            }

            id = ViewIds.rv_playback_date;
            RecyclerView rvPlaybackDate = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (rvPlaybackDate == null) {
                break missingId;
            }

            id = ViewIds.tv_device_event_name;
            RoundTextView tvDeviceEventName = (RoundTextView) ViewBindings.findChildViewById(rootView, id);
            if (tvDeviceEventName == null) {
                break missingId;
            }

            id = ViewIds.tv_thumb_time;
            TextView tvThumbTime = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvThumbTime == null) {
                break missingId;
            }

            id = ViewIds.v_anchor_line;
            View vAnchorLine = ViewBindings.findChildViewById(rootView, id);
            if (vAnchorLine == null) {
                break missingId;
            }

            id = ViewIds.v_bottom_line;
            View vBottomLine = ViewBindings.findChildViewById(rootView, id);
            if (vBottomLine == null) {
                break missingId;
            }

            id = ViewIds.v_top_line;
            View vTopLine = ViewBindings.findChildViewById(rootView, id);
            if (vTopLine == null) {
                break missingId;
            }

            // Arguments are positional and many share the View type, so reordering
            // placeholderView1/2 or the three line views would still compile yet fill the wrong
            // fields; keep this order in step with the constructor.
            return new LayoutCameraTellaTraBinding(root, root,
                    clPlaybackDateContainer, clThumbContainer, ielRuleContainer, ivAnchorHead,
                    ivCalendar, ivRulerAhead, ivRulerBack, placeholderView1, placeholderView2,
                    playbackRuler, rvPlaybackDate, tvDeviceEventName, tvThumbTime, vAnchorLine,
                    vBottomLine, vTopLine);
        }
        // id holds the failed lookup; for example, if everything up to tv_thumb_time is found but
        // v_anchor_line is not, the message carries v_anchor_line's resource name from
        // getResourceName.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

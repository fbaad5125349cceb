/*
 * Binds the pet calendar event item layout: an icon ImageView plus name, time and duration
 * TextViews under a ConstraintLayout root. bind resolves the four children in order and constructs
 * the binding only when all of them exist. The inflate overloads inflate the layout and hand the
 * root to bind.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPetCalendarEventBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView durationText;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    /**
     * The constructor takes durationText before nameText and timeText, matching bind's call. The
     * three share the TextView type, so swapping arguments compiles silently.
     */
    public ItemPetCalendarEventBinding ( @NonNull ConstraintLayout rootLayout,
                                         @NonNull ImageView iconImage,
                                         @NonNull TextView durationText, @NonNull TextView nameText,
                                         @NonNull TextView timeText )
    {
        this.rootLayout = rootLayout;
        this.iconImage = iconImage;
        this.durationText = durationText;
        this.nameText = nameText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot ()
    {
        return rootLayout;
    }

    @NonNull
    public static ItemPetCalendarEventBinding inflate ( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemPetCalendarEventBinding inflate ( @NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent )
    {
        // Attach is always false inside inflate, and addView below performs it when asked. A
        // non-null parent supplies layout params either way.
        @NonNull
        View root = inflater.inflate( LayoutIds.item_pet_calendar_event, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemPetCalendarEventBinding bind ( @NonNull View rootView )
    {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId:
        {
            // iv_icon is probed first, so when it is missing the error names it even if other ids
            // are also absent.
            id = ViewIds.iv_icon;
            @Nullable
            ImageView iconImage = ViewBindings.findChildViewById( rootView, id );
            if ( iconImage == null )
            {
                break missingId;
            }

            id = ViewIds.tv_duration;
            @Nullable
            TextView durationText = ViewBindings.findChildViewById( rootView, id );
            if ( durationText == null )
            {
                break missingId;
            }

            // tv_name is the same id name ItemOptionBinding resolves, but each binding searches
            // only under its own root, so the shared name does not clash.
            id = ViewIds.tv_name;
            @Nullable
            TextView nameText = ViewBindings.findChildViewById( rootView, id );
            if ( nameText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_time;
            @Nullable
            TextView timeText = ViewBindings.findChildViewById( rootView, id );
            if ( timeText == null )
            {
                break missingId;
            }

            // The ConstraintLayout cast throws ClassCastException for any other root class.
            return new ItemPetCalendarEventBinding(
                    (ConstraintLayout) rootView, iconImage, durationText, nameText, timeText );
        }
        // For example, with the icon, duration and name present but tv_time missing, id is left at
        // tv_time, giving a message that ends in id/tv_time.
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

/*
 * Binds the simple notification item layout, whose only required child is the included header. The
 * header is wrapped in its own nested binding alongside the ConstraintLayout root. The inflate
 * overloads funnel into bind, so the header is resolved once, before any instance exists.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotificationSimpleBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PartNotificationHeaderBinding headerBinding;

    /**
     * The constructor does no null checks; bind is what ensures both arguments exist, so code
     * calling the constructor directly must do the same.
     */
    public ItemNotificationSimpleBinding ( @NonNull ConstraintLayout rootLayout,
                                           @NonNull PartNotificationHeaderBinding headerBinding )
    {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot ()
    {
        return rootLayout;
    }

    @NonNull
    public static ItemNotificationSimpleBinding inflate ( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemNotificationSimpleBinding inflate ( @NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Calling with attachToParent true and a null parent reaches addView on null, so callers
        // asking to attach must pass a container.
        @NonNull
        View root = inflater.inflate( LayoutIds.item_notification_simple, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemNotificationSimpleBinding bind ( @NonNull View rootView )
    {
        // Look up the required child; if it is missing it is reported by its id.
        int id;
        missingId:
        {
            id = ViewIds.include_header;
            @Nullable
            View includeHeader = ViewBindings.findChildViewById( rootView, id );
            if ( includeHeader == null )
            {
                break missingId;
            }
            // The header's own child lookups are delegated to PartNotificationHeaderBinding.bind.
            // Whatever that call throws propagates from here unchanged, since nothing catches it.
            PartNotificationHeaderBinding headerBinding = PartNotificationHeaderBinding.bind( includeHeader );

            return new ItemNotificationSimpleBinding( (ConstraintLayout) rootView, headerBinding
            );
        }
        // Only include_header can be missing at this point, so the message always names it.
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

/*
 * Binds the normal notification item layout to typed fields: the ConstraintLayout root, a nested
 * binding for the included header, and the content TextView. Both inflate overloads end in bind,
 * which resolves every child before constructing, so any instance it returns holds all three
 * views, and a layout lacking one fails at bind time instead of later.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNotificationNormalBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PartNotificationHeaderBinding headerBinding;

    @NonNull
    public final TextView contentText;

    public ItemNotificationNormalBinding ( @NonNull ConstraintLayout rootLayout,
                                           @NonNull PartNotificationHeaderBinding headerBinding,
                                           @NonNull TextView contentText )
    {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot ()
    {
        return rootLayout;
    }

    @NonNull
    public static ItemNotificationNormalBinding inflate ( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemNotificationNormalBinding inflate ( @NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent, boolean attachToParent )
    {
        @NonNull
        View root = inflater.inflate( LayoutIds.item_notification_normal, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemNotificationNormalBinding bind ( @NonNull View rootView )
    {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId:
        {
            id = ViewIds.include_header;
            @Nullable
            View includeHeader = ViewBindings.findChildViewById( rootView,id );
            if ( includeHeader == null )
            {
                break missingId;
            }
            PartNotificationHeaderBinding headerBinding = PartNotificationHeaderBinding.bind( includeHeader );
            id = ViewIds.tv_content;
            @Nullable
            TextView contentText = ViewBindings.findChildViewById( rootView, id );
            if ( contentText == null )
            {
                break missingId;
            }
            // The cast assumes the layout's root is a ConstraintLayout; any other root class
            // throws ClassCastException here.
            return new ItemNotificationNormalBinding( (ConstraintLayout) rootView, headerBinding, contentText
            );
        }
        // id still holds the last id tried, so this names the missing view. For example, if the
        // header is found but the content is absent, id is left at tv_content and the message ends
        // with a name like <package>:id/tv_content.
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

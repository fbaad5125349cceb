/*
 * Binds the quote notification item layout: the ConstraintLayout root, a nested header binding,
 * and an EmojiconTextView for the content. It follows the same inflate-then-bind path as the other
 * item bindings, and bind resolves both children before any instance exists, so a returned binding
 * never holds a missing view.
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

import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemNotificationQuoteBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PartNotificationHeaderBinding headerBinding;

    @NonNull
    public final EmojiconTextView contentText;

    public ItemNotificationQuoteBinding ( @NonNull ConstraintLayout rootLayout,
                                          @NonNull PartNotificationHeaderBinding headerBinding,
                                          @NonNull EmojiconTextView contentText )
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
    public static ItemNotificationQuoteBinding inflate ( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemNotificationQuoteBinding inflate ( @NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent )
    {
        @NonNull
        View root = inflater.inflate( LayoutIds.item_notification_quote, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemNotificationQuoteBinding bind ( @NonNull View rootView )
    {
        // Look up each required child; the first missing one is reported by its id.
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
            // The header binding is built before tv_content is checked, so the header's lookups
            // still run when bind ends up throwing for a missing content view.
            PartNotificationHeaderBinding headerBinding = PartNotificationHeaderBinding.bind( includeHeader );
            id = ViewIds.tv_content;
            @Nullable
            EmojiconTextView contentText = ViewBindings.findChildViewById( rootView, id );
            if ( contentText == null )
            {
                break missingId;
            }

            return new ItemNotificationQuoteBinding( (ConstraintLayout) rootView, headerBinding, contentText
            );
        }
        // For example, if include_header is absent, id is still include_header and the message
        // names that resource.
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

/*
 * Binds the quote-with-media notification item layout: the ConstraintLayout root, a nested header
 * binding, a RoundImageView picture and two sub TextViews. Inflation goes through bind, which
 * checks the four children in a fixed order (header, picture, bottom text, top text) and stops at
 * the first one that is absent. The thrown message therefore names only that first gap, even if
 * later children are also missing.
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

import com.csdn.roundview.RoundImageView;

public final class ItemNotificationQuoteMediaBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PartNotificationHeaderBinding headerBinding;

    /**
     * Looked up under iv_pic, the same id name ItemOrderBinding uses for its ImageView; here the
     * view found must be a RoundImageView.
     */
    @NonNull
    public final RoundImageView picImage;

    @NonNull
    public final TextView subBottomText;

    @NonNull
    public final TextView subTopText;

    /**
     * The argument order must match bind's call, with subBottomText before subTopText. Both are
     * TextViews, so swapping them compiles but binds the wrong views.
     */
    public ItemNotificationQuoteMediaBinding ( @NonNull ConstraintLayout rootLayout,
                                               @NonNull PartNotificationHeaderBinding headerBinding,
                                               @NonNull RoundImageView picImage,
                                               @NonNull TextView subBottomText, @NonNull TextView subTopText )
    {
        this.rootLayout = rootLayout;
        this.headerBinding = headerBinding;
        this.picImage = picImage;
        this.subBottomText = subBottomText;
        this.subTopText = subTopText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot ()
    {
        return rootLayout;
    }

    @NonNull
    public static ItemNotificationQuoteMediaBinding inflate ( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemNotificationQuoteMediaBinding inflate ( @NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Nothing is attached during inflation, and parent is used only for layout params. The
        // explicit addView below attaches the root when asked.
        @NonNull
        View root = inflater.inflate( LayoutIds.item_notification_quote_media, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemNotificationQuoteMediaBinding bind ( @NonNull View rootView )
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
            PartNotificationHeaderBinding headerBinding = PartNotificationHeaderBinding.bind( includeHeader );
            id = ViewIds.iv_pic;
            @Nullable
            RoundImageView picImage = ViewBindings.findChildViewById( rootView, id );
            if ( picImage == null )
            {
                break missingId;
            }
            // For example, with the header and picture present but both sub texts missing, the
            // block breaks here with id at tv_content_sub_bottom, and tv_content_sub_top is never
            // checked.
            id = ViewIds.tv_content_sub_bottom;
            @Nullable
            TextView subBottomText = ViewBindings.findChildViewById( rootView, id );
            if ( subBottomText == null )
            {
                break missingId;
            }
            id = ViewIds.tv_content_sub_top;
            @Nullable
            TextView subTopText = ViewBindings.findChildViewById( rootView, id );
            if ( subTopText == null )
            {
                break missingId;
            }
            // A root of any class other than ConstraintLayout throws ClassCastException here,
            // rather than the NullPointerException below.
            return new ItemNotificationQuoteMediaBinding(
                    (ConstraintLayout) rootView, headerBinding, picImage, subBottomText, subTopText );
        }
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

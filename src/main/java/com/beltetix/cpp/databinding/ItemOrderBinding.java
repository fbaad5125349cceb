/*
 * Binds the order item layout: a RoundConstraintLayout root holding ten required child views,
 * including text fields and two RoundTextViews used as action buttons. Unlike the notification
 * bindings, getRoot returns the root as RoundConstraintLayout. bind checks the children in a fixed
 * sequence and constructs only after all are found. Each field is therefore non-null for the life
 * of an instance, and a layout change that drops or renames an id surfaces as an exception at bind
 * time.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.csdn.roundview.RoundConstraintLayout;
import com.csdn.roundview.RoundTextView;

public final class ItemOrderBinding implements ViewBinding
{
    @NonNull
    public final RoundConstraintLayout rootLayout;

    /**
     * Typed as a plain View, since bind only checks that something exists under the divider id; no
     * subclass is assumed.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ImageView picImage;

    /**
     * Both action fields are RoundTextViews; a layout that uses another view type for either one
     * fails with ClassCastException at bind.
     */
    @NonNull
    public final RoundTextView cancelButton;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView deviceNameText;

    @NonNull
    public final TextView expiredDateText;

    @NonNull
    public final TextView packageNameText;

    @NonNull
    public final RoundTextView payButton;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView statusText;

    /**
     * The eleven views are passed in the same order as bind's final call. Several neighbouring
     * parameters share the TextView type, so reordering arguments still compiles but assigns the
     * wrong fields.
     */
    public ItemOrderBinding ( @NonNull RoundConstraintLayout rootLayout, @NonNull View divider,
                              @NonNull ImageView picImage,
                              @NonNull RoundTextView cancelButton,
                              @NonNull TextView dateText, @NonNull TextView deviceNameText,
                              @NonNull TextView expiredDateText,
                              @NonNull TextView packageNameText, @NonNull RoundTextView payButton,
                              @NonNull TextView priceText, @NonNull TextView statusText )
    {
        this.rootLayout = rootLayout;
        this.divider = divider;
        this.picImage = picImage;
        this.cancelButton = cancelButton;
        this.dateText = dateText;
        this.deviceNameText = deviceNameText;
        this.expiredDateText = expiredDateText;
        this.packageNameText = packageNameText;
        this.payButton = payButton;
        this.priceText = priceText;
        this.statusText = statusText;
    }

    @Override
    @NonNull
    public RoundConstraintLayout getRoot ()
    {
        // Returns the specialized root type, narrowing ViewBinding's View return so callers can
        // use RoundConstraintLayout members without a cast.
        return rootLayout;
    }

    @NonNull
    public static ItemOrderBinding inflate ( @NonNull LayoutInflater inflater )
    {
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemOrderBinding inflate ( @NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent )
    {
        // Attaching is kept out of inflate so parent only contributes layout params; passing true
        // with a null parent fails at addView.
        @NonNull
        View root = inflater.inflate( LayoutIds.item_order, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemOrderBinding bind ( @NonNull View rootView )
    {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        // Ids are probed in the fixed order below, not by layout position. The first absent one
        // ends the block, and later ones go unchecked.
        missingId:
        {
            id = ViewIds.divider;
            @Nullable
            View divider = ViewBindings.findChildViewById( rootView, id );
            if ( divider == null )
            {
                break missingId;
            }

            id = ViewIds.iv_pic;
            @Nullable
            ImageView picImage = ViewBindings.findChildViewById( rootView, id );
            if ( picImage == null )
            {
                break missingId;
            }

            id = ViewIds.tv_cancel;
            @Nullable
            RoundTextView cancelButton = ViewBindings.findChildViewById( rootView, id );
            if ( cancelButton == null )
            {
                break missingId;
            }

            id = ViewIds.tv_date;
            @Nullable
            TextView dateText = ViewBindings.findChildViewById( rootView, id );
            if ( dateText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_device_name;
            @Nullable
            TextView deviceNameText = ViewBindings.findChildViewById( rootView, id );
            if ( deviceNameText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_expired_date;
            @Nullable
            TextView expiredDateText = ViewBindings.findChildViewById( rootView, id );
            if ( expiredDateText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_package_name;
            @Nullable
            TextView packageNameText = ViewBindings.findChildViewById( rootView, id );
            if ( packageNameText == null )
            {
                break missingId;
            }

            // For example, if tv_pay is missing but tv_price and tv_status exist, the block exits
            // here with id at tv_pay, and the message names only tv_pay.
            id = ViewIds.tv_pay;
            @Nullable
            RoundTextView payButton = ViewBindings.findChildViewById( rootView, id );
            if ( payButton == null )
            {
                break missingId;
            }

            id = ViewIds.tv_price;
            @Nullable
            TextView priceText = ViewBindings.findChildViewById( rootView, id );
            if ( priceText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_status;
            @Nullable
            TextView statusText = ViewBindings.findChildViewById( rootView, id );
            if ( statusText == null )
            {
                break missingId;
            }

            // A root of any class other than RoundConstraintLayout throws ClassCastException here,
            // even after all ten lookups have succeeded.
            return new ItemOrderBinding(
                    (RoundConstraintLayout) rootView, divider, picImage, cancelButton, dateText,
                    deviceNameText, expiredDateText, packageNameText, payButton, priceText,
                    statusText );
        }
        // getResourceName gives the package:type/entry form, so the message shows which id to
        // restore in the layout.
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

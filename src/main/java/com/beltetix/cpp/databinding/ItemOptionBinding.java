/*
 * Binds the option item layout: a CheckBox and a name TextView under a ConstraintLayout root, with
 * no nested bindings. Inflation ends in bind, which checks cb_selected before tv_name and throws
 * on the first one absent, so a returned instance holds both views.
 */
package com.beltetix.cpp.databinding;

import app.res.LayoutIds;
import app.res.ViewIds;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemOptionBinding implements ViewBinding
{
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * A plain CheckBox reference; callers read and set its state through it, and nothing in this
     * class tracks that state.
     */
    @NonNull
    public final CheckBox selectedCheckBox;

    @NonNull
    public final TextView nameText;

    public ItemOptionBinding ( @NonNull ConstraintLayout rootLayout, @NonNull CheckBox selectedCheckBox,
                               @NonNull TextView nameText )
    {
        this.rootLayout = rootLayout;
        this.selectedCheckBox = selectedCheckBox;
        this.nameText = nameText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot ()
    {
        return rootLayout;
    }

    @NonNull
    public static ItemOptionBinding inflate ( @NonNull LayoutInflater inflater )
    {
        // Produces a detached root with no parent layout params, which the caller must add to a
        // container itself.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemOptionBinding inflate ( @NonNull LayoutInflater inflater,
                                              @Nullable ViewGroup parent, boolean attachToParent )
    {
        @NonNull
        View root = inflater.inflate( LayoutIds.item_option, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemOptionBinding bind ( @NonNull View rootView )
    {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId:
        {
            // For example, a layout holding tv_name but not cb_selected stops at this first check
            // with id left at cb_selected, so tv_name is never looked up.
            id = ViewIds.cb_selected;
            @Nullable
            CheckBox selectedCheckBox = ViewBindings.findChildViewById( rootView, id );
            if ( selectedCheckBox == null )
            {
                break missingId;
            }

            id = ViewIds.tv_name;
            @Nullable
            TextView nameText = ViewBindings.findChildViewById( rootView, id );
            if ( nameText == null )
            {
                break missingId;
            }

            // Because of the cast to ConstraintLayout, this binding only fits layouts whose root
            // is that class.
            return new ItemOptionBinding( (ConstraintLayout) rootView, selectedCheckBox, nameText
            );
        }
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

/*
 * Binds the pet item layout: a ConstraintLayout root with ten required children, among them a
 * RoundImageView avatar, an EmojiconTextView name, a RoundLinearLayout container and several
 * TextViews for pet details and a reminder. bind looks up each child by id in a fixed order and
 * builds the binding only when all ten resolve, so callers can use every field without null
 * checks. The inflate overloads are thin paths into bind.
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

import com.csdn.roundview.RoundImageView;
import com.csdn.roundview.RoundLinearLayout;
import com.beltetix.common.widget.emoji.EmojiconTextView;

public final class ItemPetBinding implements ViewBinding
{

    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final RoundImageView avatarImage;

    @NonNull
    public final ImageView editImage;

    @NonNull
    public final ImageView sexImage;

    /**
     * A container view whose own children are not bound here, so code that fills it must find or
     * add them itself.
     */
    @NonNull
    public final RoundLinearLayout upcomingLayout;

    @NonNull
    public final TextView ageText;

    /**
     * An EmojiconTextView rather than a plain TextView; bind assigns the lookup to this type, so
     * the layout must use that class under tv_pet_name.
     */
    @NonNull
    public final EmojiconTextView nameText;

    @NonNull
    public final TextView varietyText;

    @NonNull
    public final TextView weightText;

    @NonNull
    public final TextView remindDesText;

    @NonNull
    public final TextView remindTitleText;

    /**
     * Parameter order mirrors bind's constructor call. Many adjacent parameters are TextViews, so
     * a swapped pair compiles but shows data in the wrong view.
     */
    public ItemPetBinding ( @NonNull ConstraintLayout rootLayout,
                            @NonNull RoundImageView avatarImage,
                            @NonNull ImageView editImage, @NonNull ImageView sexImage,
                            @NonNull RoundLinearLayout upcomingLayout,
                            @NonNull TextView ageText,
                            @NonNull EmojiconTextView nameText, @NonNull TextView varietyText,
                            @NonNull TextView weightText,
                            @NonNull TextView remindDesText, @NonNull TextView remindTitleText )
    {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.editImage = editImage;
        this.sexImage = sexImage;
        this.upcomingLayout = upcomingLayout;
        this.ageText = ageText;
        this.nameText = nameText;
        this.varietyText = varietyText;
        this.weightText = weightText;
        this.remindDesText = remindDesText;
        this.remindTitleText = remindTitleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot ()
    {
        return rootLayout;
    }

    @NonNull
    public static ItemPetBinding inflate ( @NonNull LayoutInflater inflater )
    {
        // Inflates detached: with no parent, the root has no layout params until a container adds
        // it.
        return inflate( inflater, null, false );
    }

    @NonNull
    public static ItemPetBinding inflate ( @NonNull LayoutInflater inflater,
                                           @Nullable ViewGroup parent, boolean attachToParent )
    {
        // parent is passed only for layout params, and attaching happens through addView below, so
        // passing true requires a non-null parent.
        @NonNull
        View root = inflater.inflate( LayoutIds.item_pet, parent, false );
        if ( attachToParent )
        {
            parent.addView( root );
        }
        return bind( root );
    }

    @NonNull
    public static ItemPetBinding bind ( @NonNull View rootView )
    {
        // Look up each required child; the first missing one is reported by its id.
        int id;
        missingId:
        {
            // The avatar is checked first; if iv_pet_avatar is absent, id already holds it and
            // none of the other nine ids are probed.
            id = ViewIds.iv_pet_avatar;
            @Nullable
            RoundImageView avatarImage = ViewBindings.findChildViewById( rootView, id );
            if ( avatarImage == null )
            {
                break missingId;
            }

            id = ViewIds.iv_pet_edit;
            @Nullable
            ImageView editImage = ViewBindings.findChildViewById( rootView, id );
            if ( editImage == null )
            {
                break missingId;
            }

            id = ViewIds.iv_sex;
            @Nullable
            ImageView sexImage = ViewBindings.findChildViewById( rootView, id );
            if ( sexImage == null )
            {
                break missingId;
            }

            id = ViewIds.rll_upcoming_contain;
            @Nullable
            RoundLinearLayout upcomingLayout = ViewBindings.findChildViewById( rootView, id );
            if ( upcomingLayout == null )
            {
                break missingId;
            }

            id = ViewIds.tv_pet_age;
            @Nullable
            TextView ageText = ViewBindings.findChildViewById( rootView, id );
            if ( ageText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_pet_name;
            @Nullable
            EmojiconTextView nameText = ViewBindings.findChildViewById( rootView, id );
            if ( nameText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_pet_variety;
            @Nullable
            TextView varietyText = ViewBindings.findChildViewById( rootView, id );
            if ( varietyText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_pet_weight;
            @Nullable
            TextView weightText = ViewBindings.findChildViewById( rootView, id );
            if ( weightText == null )
            {
                break missingId;
            }

            // For example, if everything through tv_pet_weight is present but tv_remind_des is
            // missing, id is left at tv_remind_des. tv_remind_title is then never checked, so the
            // error can hide a second missing id.
            id = ViewIds.tv_remind_des;
            @Nullable
            TextView remindDesText = ViewBindings.findChildViewById( rootView, id );
            if ( remindDesText == null )
            {
                break missingId;
            }

            id = ViewIds.tv_remind_title;
            @Nullable
            TextView remindTitleText = ViewBindings.findChildViewById( rootView, id );
            if ( remindTitleText == null )
            {
                break missingId;
            }

            // This is reached only when all ten lookups succeeded, but the ConstraintLayout cast
            // can still throw ClassCastException for a different root class.
            return new ItemPetBinding(
                    (ConstraintLayout) rootView, avatarImage, editImage, sexImage, upcomingLayout,
                    ageText, nameText, varietyText, weightText, remindDesText, remindTitleText );
        }
        // The NullPointerException carries the resource name rather than the raw int, so the log
        // shows which id the layout lacks.
        @NonNull
        String missingId = rootView.getResources().getResourceName( id );
        throw new NullPointerException( "Missing required view with ID: " + missingId );
    }
}

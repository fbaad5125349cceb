/*
 * Binds the signature-editing layout: inflate creates the tree and bind finds the four required
 * children by ID. It stops at the first missing one and throws an exception that names its
 * resource ID. The emoji-capable input, the save button, the word-limit text and the nested title
 * bar are handed to the constructor as final fields.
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

import com.csdn.roundview.RoundTextView;
import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.beltetix.common.widget.emoji.EmojiconEditText;

public final class ActivitySignatureBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Must be an EmojiconEditText in the layout; a plain EditText with this ID would fail the cast
   * in bind.
   */
  @NonNull
  public final EmojiconEditText inputEdit;

  @NonNull
  public final PartCommonTitleBackBinding titleBack;

  @NonNull
  public final RoundTextView saveText;

  @NonNull
  public final TextView wordLimitsText;

  public ActivitySignatureBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmojiconEditText inputEdit, @NonNull PartCommonTitleBackBinding titleBack,
      @NonNull RoundTextView saveText, @NonNull TextView wordLimitsText) {
    this.rootView = rootView;
    this.inputEdit = inputEdit;
    this.titleBack = titleBack;
    this.saveText = saveText;
    this.wordLimitsText = wordLimitsText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root itself is returned, and a true attachToParent with a null
    // parent throws from addView.
    View root = inflater.inflate(LayoutIds.activity_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignatureBinding bind(@NonNull View rootView) {
    // Left holding the ID of the lookup that failed, which the error path turns into a name.
    int id;
    // Each break exits to the error path below; only the return inside proves all four views were
    // found.
    missingId: {
      id = ViewIds.et_input;
      EmojiconEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = ViewIds.include_title_back;
      View titleBack = ViewBindings.findChildViewById(rootView, id);
      if (titleBack == null) {
        break missingId;
      }
      // Runs only after the include root passes its null check, so the nested bind never receives
      // null.
      PartCommonTitleBackBinding binding_titleBack = PartCommonTitleBackBinding.bind(titleBack);

      id = ViewIds.tv_save;
      RoundTextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = ViewIds.tv_word_limits;
      TextView wordLimitsText = ViewBindings.findChildViewById(rootView, id);
      if (wordLimitsText == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only at this point, after all lookups have succeeded.
      return new ActivitySignatureBinding((ConstraintLayout) rootView, inputEdit, binding_titleBack,
          saveText, wordLimitsText);
    }
    // The reported name is the first missing ID in lookup order, from et_input through
    // tv_word_limits.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

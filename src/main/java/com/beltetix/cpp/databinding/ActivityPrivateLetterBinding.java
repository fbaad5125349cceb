/*
 * Holds typed references to the views of the private-letter chat screen. Both inflate overloads
 * end in bind, which looks up the send-bottom include, the title-back include, a
 * SmartRefreshLayout and a RecyclerView in that order. It either returns a fully populated
 * instance or throws a NullPointerException naming the first id it could not find, so bind never
 * returns a half-filled binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.beltetix.common.databinding.PartCommonTitleBackBinding;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityPrivateLetterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PartPrivateLetterChatSendBottomBinding includeSendBottom;

  @NonNull
  public final PartCommonTitleBackBinding includeTitleBack;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView rvChat;

  public ActivityPrivateLetterBinding(@NonNull ConstraintLayout rootView,
      @NonNull PartPrivateLetterChatSendBottomBinding includeSendBottom,
      @NonNull PartCommonTitleBackBinding includeTitleBack,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView rvChat) {
    this.rootView = rootView;
    this.includeSendBottom = includeSendBottom;
    this.includeTitleBack = includeTitleBack;
    this.refreshLayout = refreshLayout;
    this.rvChat = rvChat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivateLetterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivateLetterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only supplies LayoutParams; the addView below
    // does any attaching, and it needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(LayoutIds.activity_private_letter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivateLetterBinding bind(@NonNull View rootView) {
    // id holds the view currently looked up, so a missing one can be reported by name.
    int id;
    // Each failed lookup breaks out of this block, skipping the constructor; the code after the
    // block runs only then, with id still set to the lookup that failed.
    missingId: {
      id = ViewIds.include_send_bottom;
      View includeSendBottom = ViewBindings.findChildViewById(rootView, id);
      if (includeSendBottom == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding right after it is found, before the later
      // lookups in this layout run.
      PartPrivateLetterChatSendBottomBinding binding_includeSendBottom = PartPrivateLetterChatSendBottomBinding.bind(includeSendBottom);

      id = ViewIds.include_title_back;
      View includeTitleBack = ViewBindings.findChildViewById(rootView, id);
      if (includeTitleBack == null) {
        break missingId;
      }
      PartCommonTitleBackBinding binding_includeTitleBack = PartCommonTitleBackBinding.bind(includeTitleBack);

      id = ViewIds.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = ViewIds.rv_chat;
      RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
      if (rvChat == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ConstraintLayout.
      return new ActivityPrivateLetterBinding((ConstraintLayout) rootView,
          binding_includeSendBottom, binding_includeTitleBack, refreshLayout, rvChat);
    }
    // For example, if rv_chat is absent, id equals ViewIds.rv_chat here and the message ends with
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

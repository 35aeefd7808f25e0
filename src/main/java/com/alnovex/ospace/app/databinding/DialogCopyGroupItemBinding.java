/*
 * Binds the copy-group-item dialog layout, whose root is a ConstraintLayout, to typed fields for
 * its back and copy buttons, a content RecyclerView, the RelativeLayout around that list, an
 * empty-list view and one more LinearLayout. Both inflate overloads end in bind. bind checks the
 * six children in field order and either returns a complete binding or throws, naming the first id
 * it could not find. Callers show getRoot and wire the buttons and the list through the fields.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class DialogCopyGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnCopy;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llEmptyListView;

  @NonNull
  public final RelativeLayout rlRecycleViewContainer;

  @NonNull
  public final RecyclerView rvContent;

  /**
   * Arguments are stored by position, and two pairs share a type (the ImageButtons and the
   * LinearLayouts), so a swapped call in bind would still compile but fill the wrong fields.
   */
  private DialogCopyGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnCopy,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llEmptyListView,
      @NonNull RelativeLayout rlRecycleViewContainer, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnCopy = btnCopy;
    this.linearLayout = linearLayout;
    this.llEmptyListView = llEmptyListView;
    this.rlRecycleViewContainer = rlRecycleViewContainer;
    this.rvContent = rvContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCopyGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCopyGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps root as the layout's own root view. Attachment, when asked for,
    // happens through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_copy_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCopyGroupItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_back;
      // The lookup result is cast to ImageButton on assignment, so a view with this id but a
      // different type fails with ClassCastException instead of the missing-id error.
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_copy;
      ImageButton btnCopy = ViewBindings.findChildViewById(rootView, id);
      if (btnCopy == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.ll_empty_list_view;
      LinearLayout llEmptyListView = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyListView == null) {
        break missingId;
      }

      id = R.id.rl_recycle_view_container;
      RelativeLayout rlRecycleViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlRecycleViewContainer == null) {
        break missingId;
      }

      id = R.id.rv_content;
      // rv_content is checked last, so if both it and btn_back are absent the exception names
      // btn_back.
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only once every child is found, so a root of another type
      // throws ClassCastException here.
      return new DialogCopyGroupItemBinding((ConstraintLayout) rootView, btnBack, btnCopy,
          linearLayout, llEmptyListView, rlRecycleViewContainer, rvContent);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

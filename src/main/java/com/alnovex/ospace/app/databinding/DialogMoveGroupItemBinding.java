/*
 * Wraps the dialog_move_group_item layout, whose root is a ConstraintLayout, in an object with
 * typed references to six child views. Either inflate overload builds the view tree and passes its
 * root to bind. bind finds each child by id in a fixed order and builds the binding only when all
 * six are present. Any binding therefore exposes non-null public final fields, while getRoot
 * returns the ConstraintLayout itself.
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

public final class DialogMoveGroupItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton btnBack;

  @NonNull
  public final ImageButton btnMove;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout llEmptyListView;

  @NonNull
  public final RelativeLayout rlRecycleViewContainer;

  @NonNull
  public final RecyclerView rvContent;

  private DialogMoveGroupItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton btnBack, @NonNull ImageButton btnMove,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout llEmptyListView,
      @NonNull RelativeLayout rlRecycleViewContainer, @NonNull RecyclerView rvContent) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnMove = btnMove;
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
  public static DialogMoveGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMoveGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params here; it is added by hand below
    // and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_move_group_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMoveGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_back;
      ImageButton btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_move;
      ImageButton btnMove = ViewBindings.findChildViewById(rootView, id);
      if (btnMove == null) {
        break missingId;
      }

      // Looked up by its own id like every other child; this field is a view inside the tree, not
      // the root.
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
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new DialogMoveGroupItemBinding((ConstraintLayout) rootView, btnBack, btnMove,
          linearLayout, llEmptyListView, rlRecycleViewContainer, rvContent);
    }
    // id keeps the value set just before the failed lookup, so a missing rv_content yields
    // "Missing required view with ID: " plus its full resource name, of the form
    // package:id/rv_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

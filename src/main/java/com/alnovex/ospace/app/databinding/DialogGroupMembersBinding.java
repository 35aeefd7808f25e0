/*
 * Wraps the dialog_group_members layout in an object with a typed reference to each view it needs.
 * Either inflate overload builds the view tree and hands its root to bind. bind finds the four
 * required children and only then calls the private constructor, so every binding that exists
 * holds a non-null reference in each field. Callers use getRoot for the whole tree and the public
 * final fields for single views.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.ospace.app.R;

public final class DialogGroupMembersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnDone;

  @NonNull
  public final LinearLayout llPlaceHolderView;

  @NonNull
  public final RecyclerView rvMembers;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  private DialogGroupMembersBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnDone,
      @NonNull LinearLayout llPlaceHolderView, @NonNull RecyclerView rvMembers,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.btnDone = btnDone;
    this.llPlaceHolderView = llPlaceHolderView;
    this.rvMembers = rvMembers;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupMembersBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupMembersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build the root's layout params from it, but
    // attaching is always done by the next step; parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.dialog_group_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupMembersBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.btn_done;
      ImageButton btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }

      id = R.id.ll_place_holder_view;
      LinearLayout llPlaceHolderView = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceHolderView == null) {
        break missingId;
      }

      id = R.id.rv_members;
      RecyclerView rvMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMembers == null) {
        break missingId;
      }

      id = R.id.shimmerView;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new DialogGroupMembersBinding((LinearLayout) rootView, btnDone, llPlaceHolderView,
          rvMembers, shimmerView);
    }
    // id still holds the last id tried, so if btn_done is found but rv_members is not, the message
    // ends with a name such as package:id/rv_members.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

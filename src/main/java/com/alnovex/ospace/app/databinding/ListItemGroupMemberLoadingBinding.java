/*
 * Binds a loading placeholder row whose FrameLayout root holds a single ShimmerFrameLayout,
 * exposed as shimmerView. inflate loads the loading layout, and bind checks for that one child,
 * either building the holder or throwing a NullPointerException that names shimmer_view.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.alnovex.ospace.app.R;

public final class ListItemGroupMemberLoadingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ShimmerFrameLayout shimmerView;

  /**
   * Private, so bind creates an instance only after shimmerView has been found under the root.
   */
  private ListItemGroupMemberLoadingBinding(@NonNull FrameLayout rootView,
      @NonNull ShimmerFrameLayout shimmerView) {
    this.rootView = rootView;
    this.shimmerView = shimmerView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupMemberLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupMemberLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout parameters, and attaching happens only when requested,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.list_item_group_member_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupMemberLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      id = R.id.shimmer_view;
      ShimmerFrameLayout shimmerView = ViewBindings.findChildViewById(rootView, id);
      if (shimmerView == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException here
      // rather than the missing-view error.
      return new ListItemGroupMemberLoadingBinding((FrameLayout) rootView, shimmerView);
    }
    // With one lookup, the only possible message is "Missing required view with ID:
    // com.alnovex.ospace.app:id/shimmer_view".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

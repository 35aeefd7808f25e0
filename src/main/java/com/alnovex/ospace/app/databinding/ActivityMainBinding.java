/*
 * Binds the main screen layout, whose root is a ConstraintLayout, to typed fields for the bottom
 * navigation bar, the header, the footer, the fragment host and the offline label. Both inflate
 * overloads build the view tree and pass its root to bind. bind looks up each required child by id
 * and builds the binding only when all five are found. Callers show getRoot and reach the children
 * through public final fields that never change after construction.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.alnovex.ospace.app.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView mainBottomNavigationView;

  @NonNull
  public final LinearLayout mainFooter;

  @NonNull
  public final LinearLayout mainHeader;

  @NonNull
  public final FragmentContainerView navHostFragment;

  @NonNull
  public final TextView tvOffline;

  /**
   * Private, so instances come only from bind, and only after every child view has been checked
   * for null.
   */
  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView mainBottomNavigationView, @NonNull LinearLayout mainFooter,
      @NonNull LinearLayout mainHeader, @NonNull FragmentContainerView navHostFragment,
      @NonNull TextView tvOffline) {
    this.rootView = rootView;
    this.mainBottomNavigationView = mainBottomNavigationView;
    this.mainFooter = mainFooter;
    this.mainHeader = mainHeader;
    this.navHostFragment = navHostFragment;
    this.tvOffline = tvOffline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below because inflating with attachToRoot set to true would
    // return the parent, not the layout root that bind needs. The parent is still passed so the
    // root's layout params are built for that container.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.main_bottom_navigation_view;
      BottomNavigationView mainBottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (mainBottomNavigationView == null) {
        break missingId;
      }

      id = R.id.main_footer;
      LinearLayout mainFooter = ViewBindings.findChildViewById(rootView, id);
      if (mainFooter == null) {
        break missingId;
      }

      id = R.id.main_header;
      LinearLayout mainHeader = ViewBindings.findChildViewById(rootView, id);
      if (mainHeader == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment;
      FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragment == null) {
        break missingId;
      }

      id = R.id.tv_offline;
      TextView tvOffline = ViewBindings.findChildViewById(rootView, id);
      if (tvOffline == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all five children are found, so a root of
      // another type fails here with ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, mainBottomNavigationView,
          mainFooter, mainHeader, navHostFragment, tvOffline);
    }
    // For example, if only tv_offline is absent, id still holds R.id.tv_offline and the message
    // ends with a resource name of the form package:id/tv_offline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

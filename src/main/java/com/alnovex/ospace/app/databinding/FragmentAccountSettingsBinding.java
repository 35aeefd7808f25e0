/*
 * Wraps the fragment_account_settings layout in an object with typed references to a profile
 * image, a placeholder LinearLayout, a ViewPager2, a TabLayout and a user-name text. Either
 * inflate overload builds the view tree and passes its root to bind. bind finds the children in
 * order, throwing at the first missing one, and builds the binding only when all are present. The
 * layout field is not looked up: it is the root view itself, so layout and getRoot return the same
 * object.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.alnovex.ospace.app.R;

public final class FragmentAccountSettingsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgProfile;

  @NonNull
  public final LinearLayout layout;

  @NonNull
  public final LinearLayout llPlaceHolderView;

  @NonNull
  public final ViewPager2 pager;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final TextView tvUserName;

  private FragmentAccountSettingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imgProfile, @NonNull LinearLayout layout,
      @NonNull LinearLayout llPlaceHolderView, @NonNull ViewPager2 pager,
      @NonNull TabLayout tabLayout, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.imgProfile = imgProfile;
    this.layout = layout;
    this.llPlaceHolderView = llPlaceHolderView;
    this.pager = pager;
    this.tabLayout = tabLayout;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params here; it is attached by hand below and must
    // be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_account_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.img_profile;
      ImageView imgProfile = ViewBindings.findChildViewById(rootView, id);
      if (imgProfile == null) {
        break missingId;
      }

      // ViewBindings.findChildViewById searches only the root's children and their descendants, so
      // a lookup could never return the root itself. The root is therefore cast directly, with no
      // id set and no null check. A root that is not a LinearLayout throws ClassCastException
      // here, after img_profile has been checked.
      LinearLayout layout = (LinearLayout) rootView;

      id = R.id.ll_place_holder_view;
      LinearLayout llPlaceHolderView = ViewBindings.findChildViewById(rootView, id);
      if (llPlaceHolderView == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // rootView and layout are the same object, passed once as the root and once as the layout
      // field.
      return new FragmentAccountSettingsBinding((LinearLayout) rootView, imgProfile, layout,
          llPlaceHolderView, pager, tabLayout, tvUserName);
    }
    // Because layout is never looked up, the reported id can only be one of the five searched
    // children; for example, a missing tab_layout ends the message with package:id/tab_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds the views of a group member row whose FrameLayout root contains a background image, a
 * circular member photo, a premium badge, name, info, stats and phone texts, a settings button and
 * an expandable section. inflate loads the member layout and passes its root to bind. bind must
 * find all eleven children before it builds the holder, and the first one missing ends the search
 * with a NullPointerException that names it. Callers keep the returned object and read its public
 * final fields, and getRoot gives the view to place in a list or parent.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ListItemGroupMemberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout badgeLayout1;

  @NonNull
  public final ImageButton btnSettings;

  @NonNull
  public final ExpandableLayout elMoreInfoView;

  @NonNull
  public final CircleImageView ivMemberImage;

  @NonNull
  public final ImageView ivPremiumBadge;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView tvMemberInfo;

  @NonNull
  public final TextView tvMemberName;

  @NonNull
  public final TextView tvMemberStats;

  @NonNull
  public final TextView tvPhoneNumber;

  /**
   * Only bind calls this, so each field is a view actually found under rootView and none is null.
   */
  private ListItemGroupMemberBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout badgeLayout1,
      @NonNull ImageButton btnSettings, @NonNull ExpandableLayout elMoreInfoView,
      @NonNull CircleImageView ivMemberImage, @NonNull ImageView ivPremiumBadge,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvMemberInfo,
      @NonNull TextView tvMemberName, @NonNull TextView tvMemberStats,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.badgeLayout1 = badgeLayout1;
    this.btnSettings = btnSettings;
    this.elMoreInfoView = elMoreInfoView;
    this.ivMemberImage = ivMemberImage;
    this.ivPremiumBadge = ivPremiumBadge;
    this.relativeLayout = relativeLayout;
    this.tvMemberInfo = tvMemberInfo;
    this.tvMemberName = tvMemberName;
    this.tvMemberStats = tvMemberStats;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // This is the same FrameLayout that was handed to bind, and it contains every view held in the
    // fields.
    return rootView;
  }

  @NonNull
  public static ListItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container shapes the root's layout parameters and the row is left
    // detached for the caller to attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the parent shape the root's layout
    // parameters. The addView below then attaches only on request, and it needs a non-null parent
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupMemberBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Eleven lookups run in field order, and id always holds the one just tried, so after a
      // break it names exactly the missing view. For example, a layout lacking both
      // tv_member_stats and tv_phone_number reports only tv_member_stats, because the search stops
      // there before the phone number is ever checked.
      id = R.id.backgroundImage;
      ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
        break missingId;
      }

      id = R.id.badge_layout1;
      RelativeLayout badgeLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (badgeLayout1 == null) {
        break missingId;
      }

      id = R.id.btn_settings;
      ImageButton btnSettings = ViewBindings.findChildViewById(rootView, id);
      if (btnSettings == null) {
        break missingId;
      }

      id = R.id.el_more_info_view;
      ExpandableLayout elMoreInfoView = ViewBindings.findChildViewById(rootView, id);
      if (elMoreInfoView == null) {
        break missingId;
      }

      id = R.id.iv_member_image;
      CircleImageView ivMemberImage = ViewBindings.findChildViewById(rootView, id);
      if (ivMemberImage == null) {
        break missingId;
      }

      id = R.id.iv_premium_badge;
      ImageView ivPremiumBadge = ViewBindings.findChildViewById(rootView, id);
      if (ivPremiumBadge == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.tv_member_info;
      TextView tvMemberInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberInfo == null) {
        break missingId;
      }

      id = R.id.tv_member_name;
      TextView tvMemberName = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberName == null) {
        break missingId;
      }

      id = R.id.tv_member_stats;
      TextView tvMemberStats = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberStats == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only once every child is found; a root of another type
      // throws ClassCastException rather than the missing-view error.
      return new ListItemGroupMemberBinding((FrameLayout) rootView, backgroundImage, badgeLayout1,
          btnSettings, elMoreInfoView, ivMemberImage, ivPremiumBadge, relativeLayout, tvMemberInfo,
          tvMemberName, tvMemberStats, tvPhoneNumber);
    }
    // getResourceName returns the full "package:type/entry" form, for example
    // "com.alnovex.ospace.app:id/tv_phone_number".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

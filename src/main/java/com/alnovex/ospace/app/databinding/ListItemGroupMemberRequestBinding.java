/*
 * Binds a membership-request row in a FrameLayout. It has the same background, photo, badge, name,
 * info, phone and expandable views as the member row, plus two ImageButtons for accepting and
 * declining the request in place of a settings button and stats text. inflate loads the request
 * layout and forwards the root to bind. bind looks up all eleven children in a fixed order and
 * either returns the filled holder or throws a NullPointerException naming the first view it could
 * not find.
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

public final class ListItemGroupMemberRequestBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout badgeLayout1;

  @NonNull
  public final ImageButton btnRequestAccept;

  @NonNull
  public final ImageButton btnRequestDecline;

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
  public final TextView tvPhoneNumber;

  /**
   * Private, so bind is the only caller, and every field it sets comes from a successful lookup
   * under rootView.
   */
  private ListItemGroupMemberRequestBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout badgeLayout1,
      @NonNull ImageButton btnRequestAccept, @NonNull ImageButton btnRequestDecline,
      @NonNull ExpandableLayout elMoreInfoView, @NonNull CircleImageView ivMemberImage,
      @NonNull ImageView ivPremiumBadge, @NonNull RelativeLayout relativeLayout,
      @NonNull TextView tvMemberInfo, @NonNull TextView tvMemberName,
      @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.badgeLayout1 = badgeLayout1;
    this.btnRequestAccept = btnRequestAccept;
    this.btnRequestDecline = btnRequestDecline;
    this.elMoreInfoView = elMoreInfoView;
    this.ivMemberImage = ivMemberImage;
    this.ivPremiumBadge = ivPremiumBadge;
    this.relativeLayout = relativeLayout;
    this.tvMemberInfo = tvMemberInfo;
    this.tvMemberName = tvMemberName;
    this.tvPhoneNumber = tvPhoneNumber;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Hands back the FrameLayout that bind received; it is the view to attach, and it contains
    // both request buttons and the other fields' views.
    return rootView;
  }

  @NonNull
  public static ListItemGroupMemberRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container shapes the root's layout parameters, and the
    // caller attaches the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupMemberRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach off gives the root fitting layout parameters. addView below
    // attaches only on request, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.list_item_group_member_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupMemberRequestBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Lookups follow field order and each overwrites id, so a break leaves id on the first
      // missing view. For example, a layout missing both btn_request_accept and
      // btn_request_decline reports btn_request_accept, because the decline button is never
      // checked.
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

      id = R.id.btn_request_accept;
      ImageButton btnRequestAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestAccept == null) {
        break missingId;
      }

      id = R.id.btn_request_decline;
      ImageButton btnRequestDecline = ViewBindings.findChildViewById(rootView, id);
      if (btnRequestDecline == null) {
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

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      // Built only after all eleven views are found; the FrameLayout cast assumes the inflated
      // root has that type and throws ClassCastException otherwise.
      return new ListItemGroupMemberRequestBinding((FrameLayout) rootView, backgroundImage,
          badgeLayout1, btnRequestAccept, btnRequestDecline, elMoreInfoView, ivMemberImage,
          ivPremiumBadge, relativeLayout, tvMemberInfo, tvMemberName, tvPhoneNumber);
    }
    // getResourceName yields the full form, for example
    // "com.alnovex.ospace.app:id/btn_request_decline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

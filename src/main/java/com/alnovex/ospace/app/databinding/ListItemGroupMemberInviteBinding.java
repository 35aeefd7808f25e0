/*
 * Binds a pending-invite row inside a FrameLayout. Like the member row, it holds a background, a
 * circular photo, a premium badge, name, info and phone texts and an expandable section, but it
 * has a cancel-invitation Button where the member row has a settings button and a stats text.
 * inflate loads the invite layout and passes the root to bind. bind must locate all ten children
 * in order before it constructs the holder, and it stops at the first absent one with a
 * NullPointerException carrying that view's resource name.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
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

public final class ListItemGroupMemberInviteBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView backgroundImage;

  @NonNull
  public final RelativeLayout badgeLayout1;

  @NonNull
  public final Button btnCancelInvitation;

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
   * Private, so instances only come from bind after each of the ten lookups has returned a view,
   * which keeps every public field non-null.
   */
  private ListItemGroupMemberInviteBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView backgroundImage, @NonNull RelativeLayout badgeLayout1,
      @NonNull Button btnCancelInvitation, @NonNull ExpandableLayout elMoreInfoView,
      @NonNull CircleImageView ivMemberImage, @NonNull ImageView ivPremiumBadge,
      @NonNull RelativeLayout relativeLayout, @NonNull TextView tvMemberInfo,
      @NonNull TextView tvMemberName, @NonNull TextView tvPhoneNumber) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.badgeLayout1 = badgeLayout1;
    this.btnCancelInvitation = btnCancelInvitation;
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
    // Returns the FrameLayout given to bind; adding it to a parent shows all the views the fields
    // point at.
    return rootView;
  }

  @NonNull
  public static ListItemGroupMemberInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not shaped by
    // any container and the caller must add the row itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupMemberInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attaching later gives the root layout parameters matching that parent.
    // Calling addView only when asked means a null parent is acceptable for attachToParent false
    // but throws when it is true.
    View root = inflater.inflate(R.layout.list_item_group_member_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupMemberInviteBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // The order of these checks decides which ID is reported. For example, if
      // btn_cancel_invitation and tv_phone_number are both missing, id still holds
      // btn_cancel_invitation when the break happens, so that is the name in the message.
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

      id = R.id.btn_cancel_invitation;
      Button btnCancelInvitation = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelInvitation == null) {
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

      // This is reached only when all ten views exist. The FrameLayout cast then assumes the
      // inflated root has that type and would throw ClassCastException otherwise.
      return new ListItemGroupMemberInviteBinding((FrameLayout) rootView, backgroundImage,
          badgeLayout1, btnCancelInvitation, elMoreInfoView, ivMemberImage, ivPremiumBadge,
          relativeLayout, tvMemberInfo, tvMemberName, tvPhoneNumber);
    }
    // The message carries the full resource name, for example
    // "com.alnovex.ospace.app:id/btn_cancel_invitation".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

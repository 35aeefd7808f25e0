/*
 * Inflates the list_item_group_member_selectable layout, or wraps a root view inflated elsewhere,
 * and holds typed references to ten of its descendant views found by id. Both inflate overloads
 * end in bind. bind looks the views up in a fixed order and throws a NullPointerException naming
 * the first id it cannot find; otherwise it hands every view to the private constructor. The root
 * and all view references are final, so a binding keeps pointing at the same views for its whole
 * life.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

import de.hdodenhof.circleimageview.CircleImageView;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class ListItemGroupMemberSelectableBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as LinearLayout rather than
     * plain View, so callers need no cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RelativeLayout badgeLayout1;

    /**
     * Like every public view field here, this is final and assigned once by the constructor. It is
     * never null, because bind refuses to build a binding when any lookup fails.
     */
    @NonNull
    public final CheckBox cbSelected;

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
     * Private, so bind is the only way to create a binding; every view it receives has already
     * passed bind's null check.
     */
    private ListItemGroupMemberSelectableBinding(@NonNull LinearLayout rootView,
        @NonNull RelativeLayout badgeLayout1, @NonNull CheckBox cbSelected,
        @NonNull ExpandableLayout elMoreInfoView, @NonNull CircleImageView ivMemberImage,
        @NonNull ImageView ivPremiumBadge, @NonNull RelativeLayout relativeLayout,
        @NonNull TextView tvMemberInfo, @NonNull TextView tvMemberName,
        @NonNull TextView tvMemberStats, @NonNull TextView tvPhoneNumber) {
        this.rootView = rootView;
        this.badgeLayout1 = badgeLayout1;
        this.cbSelected = cbSelected;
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
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemGroupMemberSelectableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemGroupMemberSelectableBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_group_member_selectable, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemGroupMemberSelectableBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.badge_layout1;
            RelativeLayout badgeLayout1 = ViewBindings.findChildViewById(rootView, id);
            if (badgeLayout1 == null) {
                break missingId;
            }

            id = R.id.cb_selected;
            CheckBox cbSelected = ViewBindings.findChildViewById(rootView, id);
            if (cbSelected == null) {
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

            return new ListItemGroupMemberSelectableBinding((LinearLayout) rootView, badgeLayout1,
                cbSelected, elMoreInfoView, ivMemberImage, ivPremiumBadge, relativeLayout,
                tvMemberInfo, tvMemberName, tvMemberStats, tvPhoneNumber);
        }
        // Example: if badge_layout1 is found but cb_selected is not, id still holds
        // R.id.cb_selected, and getResourceName gives a name ending in id/cb_selected. The eight
        // views after it are never looked up, so only the first missing view is reported.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

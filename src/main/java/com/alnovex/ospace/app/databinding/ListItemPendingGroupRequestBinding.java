/*
 * Inflates the list_item_pending_group_request layout, or wraps a root inflated elsewhere, and
 * holds typed references to eight of its descendant views, among them a single Button and a
 * CircleImageView. bind is the one path to an instance, and both inflate overloads call it. It
 * looks up every view in a fixed order, then either passes them all to the private constructor or
 * throws a NullPointerException naming the first id not found.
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

public final class ListItemPendingGroupRequestBinding implements ViewBinding {
    /**
     * Private root, returned by getRoot as a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final RelativeLayout badgeLayout1;

    /**
     * Assigned from a generic lookup in bind, so a view under btn_cancel_request that is not a
     * Button makes that assignment throw ClassCastException.
     */
    @NonNull
    public final Button btnCancelRequest;

    @NonNull
    public final CircleImageView ivGroupImage;

    @NonNull
    public final ImageView ivPremiumBadge;

    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final TextView tvGroupName;

    @NonNull
    public final TextView tvInfo;

    /**
     * Only bind calls this, after every view has been found, so no field is ever null.
     */
    private ListItemPendingGroupRequestBinding(@NonNull FrameLayout rootView,
        @NonNull ImageView backgroundImage, @NonNull RelativeLayout badgeLayout1,
        @NonNull Button btnCancelRequest, @NonNull CircleImageView ivGroupImage,
        @NonNull ImageView ivPremiumBadge, @NonNull RelativeLayout relativeLayout,
        @NonNull TextView tvGroupName, @NonNull TextView tvInfo) {
        this.rootView = rootView;
        this.backgroundImage = backgroundImage;
        this.badgeLayout1 = badgeLayout1;
        this.btnCancelRequest = btnCancelRequest;
        this.ivGroupImage = ivGroupImage;
        this.ivPremiumBadge = ivPremiumBadge;
        this.relativeLayout = relativeLayout;
        this.tvGroupName = tvGroupName;
        this.tvInfo = tvInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPendingGroupRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPendingGroupRequestBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_pending_group_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPendingGroupRequestBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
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

            id = R.id.btn_cancel_request;
            Button btnCancelRequest = ViewBindings.findChildViewById(rootView, id);
            if (btnCancelRequest == null) {
                break missingId;
            }

            id = R.id.iv_group_image;
            CircleImageView ivGroupImage = ViewBindings.findChildViewById(rootView, id);
            if (ivGroupImage == null) {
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

            id = R.id.tv_group_name;
            TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
            if (tvGroupName == null) {
                break missingId;
            }

            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            return new ListItemPendingGroupRequestBinding((FrameLayout) rootView, backgroundImage,
                badgeLayout1, btnCancelRequest, ivGroupImage, ivPremiumBadge, relativeLayout,
                tvGroupName, tvInfo);
        }
        // Example: when the first lookup already fails, id still holds R.id.backgroundImage, so
        // the message ends in id/backgroundImage and none of the other seven views are looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

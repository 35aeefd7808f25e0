/*
 * Inflates the list_item_plan layout, or wraps an existing root, and holds typed references to a
 * CircularProgressBar and five TextViews found by id. Both inflate overloads feed the new root to
 * bind, which looks up all six views in a fixed order. A missing view makes bind throw a
 * NullPointerException naming the first absent id, so a returned binding never has a null field.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.alnovex.ospace.app.R;

public final class ListItemPlanBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * A CircularProgressBar from the com.mikhaellopez library, the only child held here that is
     * not a TextView.
     */
    @NonNull
    public final CircularProgressBar pbUsage;

    @NonNull
    public final TextView tvExpiresAt;

    @NonNull
    public final TextView tvPlanName;

    @NonNull
    public final TextView tvRemaining;

    @NonNull
    public final TextView tvUsage;

    @NonNull
    public final TextView tvUsed;

    private ListItemPlanBinding(@NonNull LinearLayout rootView,
        @NonNull CircularProgressBar pbUsage, @NonNull TextView tvExpiresAt,
        @NonNull TextView tvPlanName, @NonNull TextView tvRemaining, @NonNull TextView tvUsage,
        @NonNull TextView tvUsed) {
        this.rootView = rootView;
        this.pbUsage = pbUsage;
        this.tvExpiresAt = tvExpiresAt;
        this.tvPlanName = tvPlanName;
        this.tvRemaining = tvRemaining;
        this.tvUsage = tvUsage;
        this.tvUsed = tvUsed;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemPlanBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_plan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListItemPlanBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.pb_usage;
            CircularProgressBar pbUsage = ViewBindings.findChildViewById(rootView, id);
            if (pbUsage == null) {
                break missingId;
            }

            id = R.id.tv_expires_at;
            TextView tvExpiresAt = ViewBindings.findChildViewById(rootView, id);
            if (tvExpiresAt == null) {
                break missingId;
            }

            id = R.id.tv_plan_name;
            TextView tvPlanName = ViewBindings.findChildViewById(rootView, id);
            if (tvPlanName == null) {
                break missingId;
            }

            id = R.id.tv_remaining;
            TextView tvRemaining = ViewBindings.findChildViewById(rootView, id);
            if (tvRemaining == null) {
                break missingId;
            }

            id = R.id.tv_usage;
            TextView tvUsage = ViewBindings.findChildViewById(rootView, id);
            if (tvUsage == null) {
                break missingId;
            }

            id = R.id.tv_used;
            TextView tvUsed = ViewBindings.findChildViewById(rootView, id);
            if (tvUsed == null) {
                break missingId;
            }

            return new ListItemPlanBinding((LinearLayout) rootView, pbUsage, tvExpiresAt,
                tvPlanName, tvRemaining, tvUsage, tvUsed);
        }
        // Example: if pb_usage, tv_expires_at and tv_plan_name exist but tv_remaining does not, id
        // is R.id.tv_remaining here, and tv_usage and tv_used are never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

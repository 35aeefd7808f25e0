/*
 * Inflates the list_item_settings layout, or wraps an existing root, and keeps typed references to
 * its two TextViews found by id. bind, reached from both inflate overloads, builds the binding
 * only when both are present and otherwise throws a NullPointerException naming the missing id.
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

import com.alnovex.ospace.app.R;

public final class ListItemSettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView listContent1;

    @NonNull
    public final TextView listContent2;

    private ListItemSettingsBinding(@NonNull LinearLayout rootView,
        @NonNull TextView listContent1, @NonNull TextView listContent2) {
        this.rootView = rootView;
        this.listContent1 = listContent1;
        this.listContent2 = listContent2;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates without attaching so the inflater returns the new root, then attaches it with
     * addView, which needs a non-null parent when attachToParent is true.
     */
    @NonNull
    public static ListItemSettingsBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks only below rootView, which must be a LinearLayout for the final cast to succeed.
     */
    @NonNull
    public static ListItemSettingsBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.list_content1;
            TextView listContent1 = ViewBindings.findChildViewById(rootView, id);
            if (listContent1 == null) {
                break missingId;
            }

            id = R.id.list_content2;
            TextView listContent2 = ViewBindings.findChildViewById(rootView, id);
            if (listContent2 == null) {
                break missingId;
            }

            return new ListItemSettingsBinding((LinearLayout) rootView, listContent1, listContent2);
        }
        // Example: with both TextViews missing, list_content1 is checked first, so the message
        // names only list_content1.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates the list_item_settings_descriptive_header layout, or wraps an existing root, and holds
 * typed references to three TextViews found by id. Both inflate overloads pass the new root to
 * bind, which looks the views up in a fixed order. bind either builds the binding through the
 * private constructor or throws a NullPointerException naming the first id it cannot find.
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

public final class ListItemSettingsDescriptiveHeaderBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView tvInfo;

    @NonNull
    public final TextView tvShortText;

    @NonNull
    public final TextView tvText;

    private ListItemSettingsDescriptiveHeaderBinding(@NonNull LinearLayout rootView,
        @NonNull TextView tvInfo, @NonNull TextView tvShortText, @NonNull TextView tvText) {
        this.rootView = rootView;
        this.tvInfo = tvInfo;
        this.tvShortText = tvShortText;
        this.tvText = tvText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSettingsDescriptiveHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Attaching is left to addView because the inflater, when attaching, returns parent instead of
     * the root that bind needs. A null parent with attachToParent true throws at addView.
     */
    @NonNull
    public static ListItemSettingsDescriptiveHeaderBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_settings_descriptive_header, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Only descendants of rootView are searched, and rootView must be a LinearLayout to pass the
     * final cast.
     */
    @NonNull
    public static ListItemSettingsDescriptiveHeaderBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.tv_info;
            TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvInfo == null) {
                break missingId;
            }

            id = R.id.tv_short_text;
            TextView tvShortText = ViewBindings.findChildViewById(rootView, id);
            if (tvShortText == null) {
                break missingId;
            }

            id = R.id.tv_text;
            TextView tvText = ViewBindings.findChildViewById(rootView, id);
            if (tvText == null) {
                break missingId;
            }

            return new ListItemSettingsDescriptiveHeaderBinding((LinearLayout) rootView, tvInfo,
                tvShortText, tvText);
        }
        // Example: if tv_info exists but tv_short_text does not, the message ends in
        // id/tv_short_text and tv_text is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

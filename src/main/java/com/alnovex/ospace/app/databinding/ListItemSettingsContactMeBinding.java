/*
 * Inflates the list_item_settings_contact_me layout, or wraps an existing root, and holds a typed
 * reference to its single MaterialButton, btnWhatsapp. bind, called by both inflate overloads,
 * returns a binding when that button is found below the root and otherwise throws a
 * NullPointerException naming its id.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.alnovex.ospace.app.R;

public final class ListItemSettingsContactMeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialButton btnWhatsapp;

    private ListItemSettingsContactMeBinding(@NonNull LinearLayout rootView,
        @NonNull MaterialButton btnWhatsapp) {
        this.rootView = rootView;
        this.btnWhatsapp = btnWhatsapp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListItemSettingsContactMeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is asked not to attach so it returns the new root rather than parent. addView
     * then attaches it, so parent must be non-null when attachToParent is true.
     */
    @NonNull
    public static ListItemSettingsContactMeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.list_item_settings_contact_me, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be a LinearLayout, and a view under btn_whatsapp that is not a MaterialButton
     * throws ClassCastException on assignment.
     */
    @NonNull
    public static ListItemSettingsContactMeBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view; id then names that view.
        int id;
        missingId: {
            id = R.id.btn_whatsapp;
            MaterialButton btnWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (btnWhatsapp == null) {
                break missingId;
            }

            return new ListItemSettingsContactMeBinding((LinearLayout) rootView, btnWhatsapp);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

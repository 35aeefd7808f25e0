/*
 * Wraps the dialog_otoast layout, rooted at a RelativeLayout, in an object with typed references
 * to an icon, a text view and a LinearLayout. inflate builds the tree and passes its root to bind.
 * bind builds the binding only when all three children are found, so its fields are never null.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class DialogOtoastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView toastIcon;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final LinearLayout toastType;

  private DialogOtoastBinding(@NonNull RelativeLayout rootView, @NonNull ImageView toastIcon,
      @NonNull TextView toastText, @NonNull LinearLayout toastType) {
    this.rootView = rootView;
    this.toastIcon = toastIcon;
    this.toastText = toastText;
    this.toastType = toastType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOtoastBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOtoastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent is needed when attachToParent is true, since the root is added to it below
    // rather than by the inflater.
    View root = inflater.inflate(R.layout.dialog_otoast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOtoastBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.toast_icon;
      ImageView toastIcon = ViewBindings.findChildViewById(rootView, id);
      if (toastIcon == null) {
        break missingId;
      }

      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.toast_type;
      LinearLayout toastType = ViewBindings.findChildViewById(rootView, id);
      if (toastType == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout throws ClassCastException here.
      return new DialogOtoastBinding((RelativeLayout) rootView, toastIcon, toastText, toastType);
    }
    // If toast_icon is found but toast_text is not, id holds the toast_text id and its full
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

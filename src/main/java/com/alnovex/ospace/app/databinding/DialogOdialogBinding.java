/*
 * Wraps the dialog_odialog layout in an object with typed references to its two buttons, a status
 * background frame, a status icon and two text views. Either inflate overload builds the view tree
 * and hands the root to bind. bind finds the six children in a fixed order and throws at the first
 * one that is absent. The private constructor is reached only after all six are found, so callers
 * can use each public final field without a null check.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class DialogOdialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOdialogNegative;

  @NonNull
  public final Button btnOdialogPositive;

  @NonNull
  public final FrameLayout flOdialogStatusBackground;

  @NonNull
  public final ImageView ivOdialogStatusIcon;

  @NonNull
  public final TextView tvOdialogBody;

  @NonNull
  public final TextView tvOdialogTitle;

  private DialogOdialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnOdialogNegative,
      @NonNull Button btnOdialogPositive, @NonNull FrameLayout flOdialogStatusBackground,
      @NonNull ImageView ivOdialogStatusIcon, @NonNull TextView tvOdialogBody,
      @NonNull TextView tvOdialogTitle) {
    this.rootView = rootView;
    this.btnOdialogNegative = btnOdialogNegative;
    this.btnOdialogPositive = btnOdialogPositive;
    this.flOdialogStatusBackground = flOdialogStatusBackground;
    this.ivOdialogStatusIcon = ivOdialogStatusIcon;
    this.tvOdialogBody = tvOdialogBody;
    this.tvOdialogTitle = tvOdialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOdialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false in this call; attaching is done by hand below, so a null
    // parent with attachToParent true fails on addView.
    View root = inflater.inflate(R.layout.dialog_odialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOdialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Order matters only for error reporting: with both buttons missing, the message names
      // btn_odialog_negative, since it is checked first.
      id = R.id.btn_odialog_negative;
      Button btnOdialogNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnOdialogNegative == null) {
        break missingId;
      }

      id = R.id.btn_odialog_positive;
      Button btnOdialogPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnOdialogPositive == null) {
        break missingId;
      }

      id = R.id.fl_odialog_status_background;
      FrameLayout flOdialogStatusBackground = ViewBindings.findChildViewById(rootView, id);
      if (flOdialogStatusBackground == null) {
        break missingId;
      }

      id = R.id.iv_odialog_status_icon;
      ImageView ivOdialogStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivOdialogStatusIcon == null) {
        break missingId;
      }

      id = R.id.tv_odialog_body;
      TextView tvOdialogBody = ViewBindings.findChildViewById(rootView, id);
      if (tvOdialogBody == null) {
        break missingId;
      }

      id = R.id.tv_odialog_title;
      TextView tvOdialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOdialogTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; otherwise it throws
      // ClassCastException even though every child was found.
      return new DialogOdialogBinding((LinearLayout) rootView, btnOdialogNegative,
          btnOdialogPositive, flOdialogStatusBackground, ivOdialogStatusIcon, tvOdialogBody,
          tvOdialogTitle);
    }
    // Reached only through a break, with id still holding the child that was not found; for
    // example, a missing tv_odialog_body ends the message with package:id/tv_odialog_body.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the group-folder dialog layout, whose root is a LinearLayout, to typed fields for a create
 * button, a public checkbox, a folder-name input and a title label. The inflate overloads build
 * the view tree and delegate to bind. bind checks the four children in order and returns a binding
 * only when all exist. Otherwise it throws a NullPointerException naming the first absent id.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class DialogGroupFolderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCreate;

  @NonNull
  public final CheckBox cbPublic;

  @NonNull
  public final EditText etFolderName;

  @NonNull
  public final TextView tvTitle;

  private DialogGroupFolderBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCreate,
      @NonNull CheckBox cbPublic, @NonNull EditText etFolderName, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.cbPublic = cbPublic;
    this.etFolderName = etFolderName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout root is returned because attachToRoot is false. Attaching happens through addView
    // only when asked for, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_group_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupFolderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_create;
      ImageButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.cb_public;
      // The lookup result is cast to CheckBox on assignment, so a view with this id of another
      // type fails with ClassCastException instead of the missing-id error.
      CheckBox cbPublic = ViewBindings.findChildViewById(rootView, id);
      if (cbPublic == null) {
        break missingId;
      }

      id = R.id.et_folder_name;
      EditText etFolderName = ViewBindings.findChildViewById(rootView, id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The LinearLayout cast is reached only after all four lookups succeed, so a differently
      // typed root throws ClassCastException here.
      return new DialogGroupFolderBinding((LinearLayout) rootView, btnCreate, cbPublic,
          etFolderName, tvTitle);
    }
    // For example, if only et_folder_name is absent, id holds R.id.et_folder_name and the message
    // ends with its package:id/et_folder_name resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

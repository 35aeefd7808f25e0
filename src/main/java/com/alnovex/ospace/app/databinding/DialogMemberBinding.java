/*
 * Wraps the dialog_member layout in an object with typed references to ten views: two buttons, a
 * TextView, two check boxes, an expandable section, two text fields, a LinearLayout and a title.
 * Either inflate overload builds the view tree and passes its root to bind. bind checks that every
 * required child is present before it calls the private constructor, so a binding never holds a
 * null field. Callers show or attach the whole tree through getRoot and work with single views
 * through the public final fields.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public final class DialogMemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPerform;

  @NonNull
  public final TextView btnRoles;

  @NonNull
  public final Button btnSelectCountry;

  @NonNull
  public final CheckBox cbManageGroupContent;

  @NonNull
  public final CheckBox cbManageMembers;

  @NonNull
  public final ExpandableLayout elRolesView;

  @NonNull
  public final EditText etMemberName;

  @NonNull
  public final EditText etPhoneNumber;

  @NonNull
  public final LinearLayout llRolesView;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogMemberBinding(@NonNull LinearLayout rootView, @NonNull Button btnPerform,
      @NonNull TextView btnRoles, @NonNull Button btnSelectCountry,
      @NonNull CheckBox cbManageGroupContent, @NonNull CheckBox cbManageMembers,
      @NonNull ExpandableLayout elRolesView, @NonNull EditText etMemberName,
      @NonNull EditText etPhoneNumber, @NonNull LinearLayout llRolesView,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnPerform = btnPerform;
    this.btnRoles = btnRoles;
    this.btnSelectCountry = btnSelectCountry;
    this.cbManageGroupContent = cbManageGroupContent;
    this.cbManageMembers = cbManageMembers;
    this.elRolesView = elRolesView;
    this.etMemberName = etMemberName;
    this.etPhoneNumber = etPhoneNumber;
    this.llRolesView = llRolesView;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attach, so the root is built without a container's layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; it happens below instead, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMemberBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      // Lookups run in the order of the fields. When several children are missing, only the first
      // one in this sequence is named, so a missing btn_perform hides a missing tv_dialog_title.
      id = R.id.btn_perform;
      Button btnPerform = ViewBindings.findChildViewById(rootView, id);
      if (btnPerform == null) {
        break missingId;
      }

      id = R.id.btn_roles;
      TextView btnRoles = ViewBindings.findChildViewById(rootView, id);
      if (btnRoles == null) {
        break missingId;
      }

      id = R.id.btn_select_country;
      Button btnSelectCountry = ViewBindings.findChildViewById(rootView, id);
      if (btnSelectCountry == null) {
        break missingId;
      }

      id = R.id.cb_manage_group_content;
      CheckBox cbManageGroupContent = ViewBindings.findChildViewById(rootView, id);
      if (cbManageGroupContent == null) {
        break missingId;
      }

      id = R.id.cb_manage_members;
      CheckBox cbManageMembers = ViewBindings.findChildViewById(rootView, id);
      if (cbManageMembers == null) {
        break missingId;
      }

      id = R.id.el_roles_view;
      ExpandableLayout elRolesView = ViewBindings.findChildViewById(rootView, id);
      if (elRolesView == null) {
        break missingId;
      }

      id = R.id.et_member_name;
      EditText etMemberName = ViewBindings.findChildViewById(rootView, id);
      if (etMemberName == null) {
        break missingId;
      }

      id = R.id.et_phone_number;
      EditText etPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (etPhoneNumber == null) {
        break missingId;
      }

      id = R.id.ll_roles_view;
      LinearLayout llRolesView = ViewBindings.findChildViewById(rootView, id);
      if (llRolesView == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // All ten lookups have passed at this point; the cast needs the layout's root to be a
      // LinearLayout, or a ClassCastException is thrown.
      return new DialogMemberBinding((LinearLayout) rootView, btnPerform, btnRoles, btnSelectCountry,
          cbManageGroupContent, cbManageMembers, elRolesView, etMemberName, etPhoneNumber,
          llRolesView, tvDialogTitle);
    }
    // getResourceName turns the stored id into its full name, so a missing et_phone_number gives
    // "Missing required view with ID: " followed by package:id/et_phone_number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

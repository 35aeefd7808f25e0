/*
 * Binds the group-file dialog layout, whose root is a LinearLayout, to typed fields for file name
 * and info inputs, an add button, and five checkboxes: public, downloadable, headphone-only,
 * PC-allowed and watermarked. Four of the checkboxes have a matching manage button. There is also
 * an options control and a roles area made of an ExpandableLayout and a LinearLayout. Both inflate
 * overloads end in bind. bind resolves the fifteen children one by one in field order and builds
 * the binding only when all are found. Otherwise it throws, naming the first absent id, and looks
 * up none of the later ones.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

import net.cachapa.expandablelayout.ExpandableLayout;

public final class DialogGroupFileBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnAdd;

  @NonNull
  public final Button btnManageDownloadable;

  @NonNull
  public final Button btnManageHeadphoneOnly;

  @NonNull
  public final Button btnManagePcAllowed;

  @NonNull
  public final Button btnManageWatermarked;

  /**
   * btnOptions is declared as a TextView, so any view with this id that is a TextView or a
   * subclass of it satisfies bind.
   */
  @NonNull
  public final TextView btnOptions;

  @NonNull
  public final CheckBox cbDownloadable;

  @NonNull
  public final CheckBox cbHeadphoneOnly;

  @NonNull
  public final CheckBox cbPcAllowed;

  @NonNull
  public final CheckBox cbPublic;

  @NonNull
  public final CheckBox cbWatermarked;

  /**
   * ExpandableLayout comes from the net.cachapa expandable-layout library, so the layout must use
   * that class for el_roles_view or the typed lookup in bind fails.
   */
  @NonNull
  public final ExpandableLayout elRolesView;

  @NonNull
  public final EditText etFileInfo;

  @NonNull
  public final EditText etFileName;

  @NonNull
  public final LinearLayout llRolesView;

  /**
   * Sixteen arguments are stored by position. The four Buttons, the five CheckBoxes, the two
   * EditTexts and the two LinearLayouts each share a type, so a reordered call in bind would still
   * compile but bind views to the wrong fields.
   */
  private DialogGroupFileBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnAdd,
      @NonNull Button btnManageDownloadable, @NonNull Button btnManageHeadphoneOnly,
      @NonNull Button btnManagePcAllowed, @NonNull Button btnManageWatermarked,
      @NonNull TextView btnOptions, @NonNull CheckBox cbDownloadable,
      @NonNull CheckBox cbHeadphoneOnly, @NonNull CheckBox cbPcAllowed,
      @NonNull CheckBox cbPublic, @NonNull CheckBox cbWatermarked,
      @NonNull ExpandableLayout elRolesView, @NonNull EditText etFileInfo,
      @NonNull EditText etFileName, @NonNull LinearLayout llRolesView) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnManageDownloadable = btnManageDownloadable;
    this.btnManageHeadphoneOnly = btnManageHeadphoneOnly;
    this.btnManagePcAllowed = btnManagePcAllowed;
    this.btnManageWatermarked = btnManageWatermarked;
    this.btnOptions = btnOptions;
    this.cbDownloadable = cbDownloadable;
    this.cbHeadphoneOnly = cbHeadphoneOnly;
    this.cbPcAllowed = cbPcAllowed;
    this.cbPublic = cbPublic;
    this.cbWatermarked = cbWatermarked;
    this.elRolesView = elRolesView;
    this.etFileInfo = etFileInfo;
    this.etFileName = etFileName;
    this.llRolesView = llRolesView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so root is the layout's own root view, which bind requires. The
    // parent, when given, only shapes its layout params until addView below attaches it.
    View root = inflater.inflate(R.layout.dialog_group_file, parent, false);
    // Attaching with a null parent throws at addView, so a caller that sets this flag must also
    // pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupFileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_add;
      // Lookups run in field order, so the first missing id in this sequence is the one reported,
      // even when several are absent.
      ImageButton btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.btn_manage_downloadable;
      Button btnManageDownloadable = ViewBindings.findChildViewById(rootView, id);
      if (btnManageDownloadable == null) {
        break missingId;
      }

      id = R.id.btn_manage_headphone_only;
      Button btnManageHeadphoneOnly = ViewBindings.findChildViewById(rootView, id);
      if (btnManageHeadphoneOnly == null) {
        break missingId;
      }

      id = R.id.btn_manage_pc_allowed;
      Button btnManagePcAllowed = ViewBindings.findChildViewById(rootView, id);
      if (btnManagePcAllowed == null) {
        break missingId;
      }

      id = R.id.btn_manage_watermarked;
      Button btnManageWatermarked = ViewBindings.findChildViewById(rootView, id);
      if (btnManageWatermarked == null) {
        break missingId;
      }

      id = R.id.btn_options;
      // The generic lookup is cast to TextView on assignment, so a view with this id of an
      // unrelated type raises ClassCastException rather than the missing-id exception.
      TextView btnOptions = ViewBindings.findChildViewById(rootView, id);
      if (btnOptions == null) {
        break missingId;
      }

      id = R.id.cb_downloadable;
      CheckBox cbDownloadable = ViewBindings.findChildViewById(rootView, id);
      if (cbDownloadable == null) {
        break missingId;
      }

      id = R.id.cb_headphone_only;
      CheckBox cbHeadphoneOnly = ViewBindings.findChildViewById(rootView, id);
      if (cbHeadphoneOnly == null) {
        break missingId;
      }

      id = R.id.cb_pc_allowed;
      CheckBox cbPcAllowed = ViewBindings.findChildViewById(rootView, id);
      if (cbPcAllowed == null) {
        break missingId;
      }

      id = R.id.cb_public;
      CheckBox cbPublic = ViewBindings.findChildViewById(rootView, id);
      if (cbPublic == null) {
        break missingId;
      }

      id = R.id.cb_watermarked;
      CheckBox cbWatermarked = ViewBindings.findChildViewById(rootView, id);
      if (cbWatermarked == null) {
        break missingId;
      }

      id = R.id.el_roles_view;
      // If the view with el_roles_view is not an ExpandableLayout, the assignment cast fails with
      // ClassCastException before the null check.
      ExpandableLayout elRolesView = ViewBindings.findChildViewById(rootView, id);
      if (elRolesView == null) {
        break missingId;
      }

      id = R.id.et_file_info;
      EditText etFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (etFileInfo == null) {
        break missingId;
      }

      id = R.id.et_file_name;
      EditText etFileName = ViewBindings.findChildViewById(rootView, id);
      if (etFileName == null) {
        break missingId;
      }

      // ll_roles_view is the last of the fifteen checks, so it is reported only when every earlier
      // view was found.
      id = R.id.ll_roles_view;
      LinearLayout llRolesView = ViewBindings.findChildViewById(rootView, id);
      if (llRolesView == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fifteen children are found, so a root of
      // another type fails here with ClassCastException.
      return new DialogGroupFileBinding((LinearLayout) rootView, btnAdd, btnManageDownloadable,
          btnManageHeadphoneOnly, btnManagePcAllowed, btnManageWatermarked, btnOptions,
          cbDownloadable, cbHeadphoneOnly, cbPcAllowed, cbPublic, cbWatermarked, elRolesView,
          etFileInfo, etFileName, llRolesView);
    }
    // For example, if cb_public and el_roles_view are both missing, id holds R.id.cb_public when
    // the block is left, and the message names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

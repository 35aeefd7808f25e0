/*
 * Binds the create-group dialog layout, whose root is a LinearLayout, to typed fields for the
 * create button, the title label and three text inputs for group title, group info and max view
 * number per member. The inflate overloads build the view tree and delegate to bind. bind resolves
 * the five children in order and returns a binding only when every one is present. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class DialogCreateGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnCreate;

  @NonNull
  public final EditText etGroupInfo;

  @NonNull
  public final EditText etGroupTitle;

  @NonNull
  public final EditText etMaxViewNumberPerMember;

  @NonNull
  public final TextView tvDialogTitle;

  /**
   * The three EditText parameters share a type, so their order must match the call in bind; a swap
   * would compile and bind the wrong inputs.
   */
  private DialogCreateGroupBinding(@NonNull LinearLayout rootView, @NonNull ImageButton btnCreate,
      @NonNull EditText etGroupInfo, @NonNull EditText etGroupTitle,
      @NonNull EditText etMaxViewNumberPerMember, @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.btnCreate = btnCreate;
    this.etGroupInfo = etGroupInfo;
    this.etGroupTitle = etGroupTitle;
    this.etMaxViewNumberPerMember = etMaxViewNumberPerMember;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCreateGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root itself, and the parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.dialog_create_group, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCreateGroupBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.btn_create;
      ImageButton btnCreate = ViewBindings.findChildViewById(rootView, id);
      if (btnCreate == null) {
        break missingId;
      }

      id = R.id.et_group_info;
      EditText etGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (etGroupInfo == null) {
        break missingId;
      }

      id = R.id.et_group_title;
      EditText etGroupTitle = ViewBindings.findChildViewById(rootView, id);
      if (etGroupTitle == null) {
        break missingId;
      }

      id = R.id.et_max_view_number_per_member;
      // The lookup result is cast to EditText on assignment, so a view with this id of another
      // type throws ClassCastException instead of the missing-id error.
      EditText etMaxViewNumberPerMember = ViewBindings.findChildViewById(rootView, id);
      if (etMaxViewNumberPerMember == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout is reached only after all five lookups succeed.
      return new DialogCreateGroupBinding((LinearLayout) rootView, btnCreate, etGroupInfo,
          etGroupTitle, etMaxViewNumberPerMember, tvDialogTitle);
    }
    // For example, if et_group_title and tv_dialog_title are both absent, id holds
    // R.id.et_group_title, because that check comes first and the block is left there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

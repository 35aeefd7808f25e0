/*
 * Binds the group-item info dialog layout, whose root is a LinearLayout, to three pairs of views:
 * a TextView label and an EditText value each for file name, file info and a cached state. The
 * inflate overloads build the view tree and delegate to bind. bind resolves the six children in
 * field order and returns a binding only when every one is present. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class DialogGroupItemInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etFileCached;

  @NonNull
  public final EditText etFileInfo;

  @NonNull
  public final EditText etFileName;

  @NonNull
  public final TextView tvFileCached;

  @NonNull
  public final TextView tvFileInfo;

  @NonNull
  public final TextView tvFileName;

  /**
   * The three EditText and the three TextView parameters share types, so the call in bind must
   * keep this order; a swap would still compile but pair the wrong views.
   */
  private DialogGroupItemInfoBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etFileCached, @NonNull EditText etFileInfo, @NonNull EditText etFileName,
      @NonNull TextView tvFileCached, @NonNull TextView tvFileInfo, @NonNull TextView tvFileName) {
    this.rootView = rootView;
    this.etFileCached = etFileCached;
    this.etFileInfo = etFileInfo;
    this.etFileName = etFileName;
    this.tvFileCached = tvFileCached;
    this.tvFileInfo = tvFileInfo;
    this.tvFileName = tvFileName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGroupItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupItemInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so root is the layout's own root view. A parent only supplies
    // layout params until addView attaches it.
    View root = inflater.inflate(R.layout.dialog_group_item_info, parent, false);
    // With this flag set the parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupItemInfoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.et_file_cached;
      // The lookup result is cast to EditText on assignment, so a view with this id of another
      // type fails with ClassCastException rather than the missing-id error.
      EditText etFileCached = ViewBindings.findChildViewById(rootView, id);
      if (etFileCached == null) {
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

      id = R.id.tv_file_cached;
      TextView tvFileCached = ViewBindings.findChildViewById(rootView, id);
      if (tvFileCached == null) {
        break missingId;
      }

      id = R.id.tv_file_info;
      TextView tvFileInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFileInfo == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      // tv_file_name is checked last, so it is reported only when all five earlier views were
      // found.
      TextView tvFileName = ViewBindings.findChildViewById(rootView, id);
      if (tvFileName == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after all six children are found, so a root of another
      // type fails here with ClassCastException.
      return new DialogGroupItemInfoBinding((LinearLayout) rootView, etFileCached, etFileInfo,
          etFileName, tvFileCached, tvFileInfo, tvFileName);
    }
    // For example, if et_file_info and tv_file_cached are both absent, id holds R.id.et_file_info,
    // because that check comes first and the block is left there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps one folder list row whose LinearLayout root holds a container, an icon, a name, an info
 * line and a menu button, so callers reach those views through typed fields rather than lookups.
 * Both inflate overloads load the same layout and hand its root to bind. bind looks up each
 * required child in a fixed order and either builds the holder or throws, naming the first absent
 * ID.
 */
package com.alnovex.ospace.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnovex.ospace.app.R;

public final class ListItemGroupFolderVerticalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView fileInfo;

  @NonNull
  public final ImageButton fileMenuButton;

  @NonNull
  public final ImageView folderIcon;

  @NonNull
  public final TextView folderName;

  /**
   * Private, so bind is the only way to get an instance, and every field holds a view that bind
   * actually found under the root.
   */
  private ListItemGroupFolderVerticalBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout container, @NonNull TextView fileInfo,
      @NonNull ImageButton fileMenuButton, @NonNull ImageView folderIcon,
      @NonNull TextView folderName) {
    this.rootView = rootView;
    this.container = container;
    this.fileInfo = fileInfo;
    this.fileMenuButton = fileMenuButton;
    this.folderIcon = folderIcon;
    this.folderName = folderName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemGroupFolderVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, no container supplies layout parameters for the root, and the row stays
    // detached for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemGroupFolderVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout parameters that suit it, while attaching
    // is left to the next step; attachToParent set with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.list_item_group_folder_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemGroupFolderVerticalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first view that is not found.
    int id;
    missingId: {
      // Checks run in field order, so if both container and folderName are absent, the message
      // names container because it is tried first.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.fileInfo;
      TextView fileInfo = ViewBindings.findChildViewById(rootView, id);
      if (fileInfo == null) {
        break missingId;
      }

      id = R.id.fileMenuButton;
      ImageButton fileMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (fileMenuButton == null) {
        break missingId;
      }

      id = R.id.folderIcon;
      ImageView folderIcon = ViewBindings.findChildViewById(rootView, id);
      if (folderIcon == null) {
        break missingId;
      }

      id = R.id.folderName;
      TextView folderName = ViewBindings.findChildViewById(rootView, id);
      if (folderName == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout and runs only after all five children
      // are found; a root of another type throws ClassCastException instead of the missing-view
      // error.
      return new ListItemGroupFolderVerticalBinding((LinearLayout) rootView, container, fileInfo,
          fileMenuButton, folderIcon, folderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Declares one entry point that accepts an item-info dialog for member injection.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.item_info_dialog;

public interface GroupItemInfoDialog_GeneratedInjector {
  void injectGroupItemInfoDialog(GroupItemInfoDialog groupItemInfoDialog);
}

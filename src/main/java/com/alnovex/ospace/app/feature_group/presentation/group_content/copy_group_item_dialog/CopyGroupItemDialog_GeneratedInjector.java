/*
 * Declares one entry point that accepts a copy-item dialog for member injection.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.copy_group_item_dialog;

public interface CopyGroupItemDialog_GeneratedInjector {
  void injectCopyGroupItemDialog(CopyGroupItemDialog copyGroupItemDialog);
}

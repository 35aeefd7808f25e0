/*
 * Declares one entry point that accepts a move-item dialog for member injection.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.move_group_item_dialog;

public interface MoveGroupItemDialog_GeneratedInjector {
  void injectMoveGroupItemDialog(MoveGroupItemDialog moveGroupItemDialog);
}

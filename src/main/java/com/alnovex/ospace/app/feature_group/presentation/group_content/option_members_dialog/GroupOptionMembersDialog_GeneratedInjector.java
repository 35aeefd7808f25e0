/*
 * Declares one entry point that accepts a group option-members dialog for member injection.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_content.option_members_dialog;

public interface GroupOptionMembersDialog_GeneratedInjector {
  void injectGroupOptionMembersDialog(GroupOptionMembersDialog groupOptionMembersDialog);
}

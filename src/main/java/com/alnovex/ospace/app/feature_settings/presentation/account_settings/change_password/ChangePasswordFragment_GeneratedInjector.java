/*
 * Declares the single method that injects members into a ChangePasswordFragment.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.change_password;

public interface ChangePasswordFragment_GeneratedInjector {
  void injectChangePasswordFragment(ChangePasswordFragment changePasswordFragment);
}

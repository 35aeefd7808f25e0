/*
 * Declares the single method through which an AccountSettingsFragment receives injected members.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings;

public interface AccountSettingsFragment_GeneratedInjector {
  void injectAccountSettingsFragment(AccountSettingsFragment accountSettingsFragment);
}

/*
 * Declares the single method that injects members into an UpdateProfileFragment.
 */
package com.alnovex.ospace.app.feature_settings.presentation.account_settings.update_profile;

public interface UpdateProfileFragment_GeneratedInjector {
  void injectUpdateProfileFragment(UpdateProfileFragment updateProfileFragment);
}

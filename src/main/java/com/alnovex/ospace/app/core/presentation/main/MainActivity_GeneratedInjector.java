/*
 * Declares one method that takes a MainActivity so its injected fields can be filled.
 */
package com.alnovex.ospace.app.core.presentation.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

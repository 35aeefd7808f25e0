/*
 * Declares one method that fills the dependencies of a MainActivity.
 */
package com.alnovex.ospace.app.main;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

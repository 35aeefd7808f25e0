/*
 * Declares one method that takes a BaseFragment so its injected fields can be filled.
 */
package com.alnovex.ospace.app.core.presentation;

public interface BaseFragment_GeneratedInjector {
  void injectBaseFragment(BaseFragment baseFragment);
}

/*
 * Lets a component fill the injected fields of an Application instance.
 */
package com.alnovex.ospace.app;

public interface Application_GeneratedInjector {
  void injectApplication(Application application);
}

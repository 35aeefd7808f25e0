/*
 * Declares one method that fills the dependencies of a WissenApp.
 */
package com.alnovex.ospace.app.main;

public interface WissenApp_GeneratedInjector {
  void injectWissenApp(WissenApp wissenApp);
}

/*
 * Declares one method that fills the dependencies of a FirebaseNotificationService.
 */
package com.alnovex.ospace.app.framework.services;

public interface FirebaseNotificationService_GeneratedInjector {
  void injectFirebaseNotificationService(
      FirebaseNotificationService firebaseNotificationService);
}

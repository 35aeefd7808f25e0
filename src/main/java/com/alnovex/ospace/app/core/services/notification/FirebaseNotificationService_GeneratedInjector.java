/*
 * Declares one method that takes a FirebaseNotificationService so its injected fields can be
 * filled.
 */
package com.alnovex.ospace.app.core.services.notification;

public interface FirebaseNotificationService_GeneratedInjector {
  void injectFirebaseNotificationService(
      FirebaseNotificationService firebaseNotificationService);
}

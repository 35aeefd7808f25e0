/*
 * Declares one method that takes a FirebaseNotificationReceiver so its injected field can be
 * filled.
 */
package com.alnovex.ospace.app.core.services.notification;

public interface FirebaseNotificationReceiver_GeneratedInjector {
  void injectFirebaseNotificationReceiver(
      FirebaseNotificationReceiver firebaseNotificationReceiver);
}

/*
 * Sets a FirebaseNotificationReceiver's notification manager from a Dagger provider. The
 * constructor or create only keeps the provider. injectMembers asks it for a value and passes that
 * to the static setter, which assigns the receiver's field directly. NotificationManager is not
 * imported, so it names the type in this package.
 */
package com.alnovex.ospace.app.core.services.notification;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationReceiver_MembersInjector implements MembersInjector<FirebaseNotificationReceiver> {
  private final Provider<NotificationManager> notificationManagerProvider;

  public FirebaseNotificationReceiver_MembersInjector(
      Provider<NotificationManager> notificationManagerProvider) {
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<FirebaseNotificationReceiver> create(
      Provider<NotificationManager> notificationManagerProvider) {
    return new FirebaseNotificationReceiver_MembersInjector(notificationManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationReceiver instance) {
    // A new lookup happens on each injection, so sharing depends on the provider's scope.
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectNotificationManager(FirebaseNotificationReceiver instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}

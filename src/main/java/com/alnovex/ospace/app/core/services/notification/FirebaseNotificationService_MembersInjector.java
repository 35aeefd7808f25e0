/*
 * Fills four fields of a FirebaseNotificationService from Dagger providers: an app repository, a
 * user session, an app session and a notification manager. The constructor, or create, stores the
 * providers in that order without resolving them. injectMembers later asks each provider for a
 * value in the same order and passes it to the matching static setter, which assigns the service's
 * field directly. Those fields must be visible from this package. Each setter can also be called
 * alone to set one dependency. NotificationManager is not imported, so it refers to the type in
 * this package.
 */
package com.alnovex.ospace.app.core.services.notification;

import com.alnovex.ospace.app.core.data.local.AppSession;
import com.alnovex.ospace.app.core.data.local.UserSession;
import com.alnovex.ospace.app.core.domain.repository.AppRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<AppSession> appSessionProvider;

  private final Provider<NotificationManager> notificationManagerProvider;

  /**
   * Argument order matters: the four providers are matched by position, and swapping two of the
   * same type would compile silently.
   */
  public FirebaseNotificationService_MembersInjector(Provider<AppRepository> appRepositoryProvider,
      Provider<UserSession> userSessionProvider, Provider<AppSession> appSessionProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.userSessionProvider = userSessionProvider;
    this.appSessionProvider = appSessionProvider;
    this.notificationManagerProvider = notificationManagerProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<AppRepository> appRepositoryProvider, Provider<UserSession> userSessionProvider,
      Provider<AppSession> appSessionProvider,
      Provider<NotificationManager> notificationManagerProvider) {
    return new FirebaseNotificationService_MembersInjector(appRepositoryProvider, userSessionProvider, appSessionProvider, notificationManagerProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // Every call fetches fresh values, so whether the service shares these objects with other
    // injected classes depends on each provider's scope.
    injectAppRepository(instance, appRepositoryProvider.get());
    injectUserSession(instance, userSessionProvider.get());
    injectAppSession(instance, appSessionProvider.get());
    injectNotificationManager(instance, notificationManagerProvider.get());
  }

  public static void injectAppRepository(FirebaseNotificationService instance,
      AppRepository appRepository) {
    instance.appRepository = appRepository;
  }

  public static void injectUserSession(FirebaseNotificationService instance,
      UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectAppSession(FirebaseNotificationService instance,
      AppSession appSession) {
    instance.appSession = appSession;
  }

  /**
   * Plain field assignment with no check, so passing null leaves the service without a
   * notification manager.
   */
  public static void injectNotificationManager(FirebaseNotificationService instance,
      NotificationManager notificationManager) {
    instance.notificationManager = notificationManager;
  }
}

/*
 * Fills the auth and db fields of an existing FirebaseNotificationService from FirebaseAuth and
 * FirebaseFirestore providers. injectMembers reads each provider once and assigns the results
 * through injectAuth and injectDb, which callers can also use directly with ready objects. The
 * plain field writes require those fields to be visible within the package.
 */
package com.alnovex.ospace.app.framework.services;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.FirebaseFirestore;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FirebaseNotificationService_MembersInjector implements MembersInjector<FirebaseNotificationService> {
  private final Provider<FirebaseAuth> authProvider;

  private final Provider<FirebaseFirestore> dbProvider;

  public FirebaseNotificationService_MembersInjector(Provider<FirebaseAuth> authProvider,
      Provider<FirebaseFirestore> dbProvider) {
    this.authProvider = authProvider;
    this.dbProvider = dbProvider;
  }

  public static MembersInjector<FirebaseNotificationService> create(
      Provider<FirebaseAuth> authProvider, Provider<FirebaseFirestore> dbProvider) {
    return new FirebaseNotificationService_MembersInjector(authProvider, dbProvider);
  }

  @Override
  public void injectMembers(FirebaseNotificationService instance) {
    // Auth is set before db, and both providers are read on every call, so a service injected
    // twice gets whatever the providers return the second time.
    injectAuth(instance, authProvider.get());
    injectDb(instance, dbProvider.get());
  }

  /**
   * Plain field write with no null check, so passing null leaves the service with a null auth
   * field.
   */
  public static void injectAuth(FirebaseNotificationService instance, FirebaseAuth auth) {
    instance.auth = auth;
  }

  public static void injectDb(FirebaseNotificationService instance, FirebaseFirestore db) {
    instance.db = db;
  }
}

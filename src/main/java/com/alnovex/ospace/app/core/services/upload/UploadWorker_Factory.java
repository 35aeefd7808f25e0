/*
 * Builds UploadWorker objects by combining two values known only at run time, the Context and the
 * WorkerParameters, with two repositories taken from Dagger providers. create, or the constructor,
 * keeps the providers. get asks each provider for a repository on every call and forwards
 * everything to newInstance. newInstance then calls the UploadWorker constructor with the context,
 * the parameters, the app repository and the group content repository, in that order.
 */
package com.alnovex.ospace.app.core.services.upload;

import android.content.Context;

import androidx.work.WorkerParameters;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository;

import javax.inject.Provider;

public final class UploadWorker_Factory {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<GroupContentRepository> groupContentRepositoryProvider;

  public UploadWorker_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<GroupContentRepository> groupContentRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.groupContentRepositoryProvider = groupContentRepositoryProvider;
  }

  /**
   * Runs once per worker; because the providers are asked each time, their scope decides whether
   * workers share repository objects.
   */
  public UploadWorker get(Context appContext, WorkerParameters params) {
    return newInstance(appContext, params, appRepositoryProvider.get(), groupContentRepositoryProvider.get());
  }

  public static UploadWorker_Factory create(Provider<AppRepository> appRepositoryProvider,
      Provider<GroupContentRepository> groupContentRepositoryProvider) {
    return new UploadWorker_Factory(appRepositoryProvider, groupContentRepositoryProvider);
  }

  /**
   * Takes all four values ready-made, so it can build a worker without any providers.
   */
  public static UploadWorker newInstance(Context appContext, WorkerParameters params,
      AppRepository appRepository, GroupContentRepository groupContentRepository) {
    return new UploadWorker(appContext, params, appRepository, groupContentRepository);
  }
}

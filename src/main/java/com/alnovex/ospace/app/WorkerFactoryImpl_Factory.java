/*
 * Creates WorkerFactoryImpl objects: get() pulls an AppRepository and a GroupContentRepository
 * from its providers and passes them to the constructor through newInstance.
 */
package com.alnovex.ospace.app;

import com.alnovex.ospace.app.core.domain.repository.AppRepository;
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkerFactoryImpl_Factory implements Factory<WorkerFactoryImpl> {
  private final Provider<AppRepository> appRepositoryProvider;

  private final Provider<GroupContentRepository> groupContentRepositoryProvider;

  public WorkerFactoryImpl_Factory(Provider<AppRepository> appRepositoryProvider,
      Provider<GroupContentRepository> groupContentRepositoryProvider) {
    this.appRepositoryProvider = appRepositoryProvider;
    this.groupContentRepositoryProvider = groupContentRepositoryProvider;
  }

  @Override
  public WorkerFactoryImpl get() {
    // Both providers are read on every call and newInstance always uses new, so each get() returns
    // a fresh WorkerFactoryImpl.
    return newInstance(appRepositoryProvider.get(), groupContentRepositoryProvider.get());
  }

  public static WorkerFactoryImpl_Factory create(
      Provider<AppRepository> appRepositoryProvider,
      Provider<GroupContentRepository> groupContentRepositoryProvider) {
    return new WorkerFactoryImpl_Factory(appRepositoryProvider, groupContentRepositoryProvider);
  }

  /**
   * Lets callers that already hold both repositories build the object without wrapping them in
   * providers.
   */
  public static WorkerFactoryImpl newInstance(AppRepository appRepository,
      GroupContentRepository groupContentRepository) {
    return new WorkerFactoryImpl(appRepository, groupContentRepository);
  }
}

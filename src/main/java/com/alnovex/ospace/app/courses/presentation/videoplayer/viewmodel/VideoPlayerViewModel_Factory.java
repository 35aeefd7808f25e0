/*
 * Builds VideoPlayerViewModel instances for Dagger from fifteen providers. The constructor or
 * create stores them, and each get() asks every provider for a value and hands the results to
 * newInstance, which forwards them unchanged to the view model constructor. The dependencies span
 * saved navigation state, a preferences DataStore, an ExoPlayer with a SimpleCache, TextToSpeech
 * and AudioManager, the app session, enrollment and plan use cases, file configuration and
 * repository access, a local course database and Firestore. The factory keeps no state beyond its
 * final provider fields, so one instance can serve any number of get() calls.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel;

import android.media.AudioManager;
import android.speech.tts.TextToSpeech;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;
import androidx.lifecycle.SavedStateHandle;
import androidx.media3.datasource.cache.SimpleCache;
import androidx.media3.exoplayer.ExoPlayer;

import com.google.firebase.firestore.FirebaseFirestore;
import com.alnovex.ospace.app.common.domain.models.AppSession;
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase;
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase;
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository;
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileConfigurationsUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.CanOpenFileUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase;
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SaveFileViewUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoPlayerViewModel_Factory implements Factory<VideoPlayerViewModel> {
  /**
   * Each field keeps a Provider rather than a value, so nothing is resolved when the factory is
   * built; resolution waits for get() and repeats on every call.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  /**
   * Typed DataStore<Preferences>, and its value reaches the view model as the videoPlayerDataStore
   * argument.
   */
  private final Provider<DataStore<Preferences>> videoPlayerDataStoreProvider;

  private final Provider<ExoPlayer> playerProvider;

  private final Provider<SimpleCache> simpleCacheProvider;

  private final Provider<TextToSpeech> textToSpeechProvider;

  private final Provider<AudioManager> audioManagerProvider;

  private final Provider<AppSession> appSessionProvider;

  private final Provider<CanOpenFileUseCase> canOpenFileUseCaseProvider;

  private final Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider;

  private final Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider;

  private final Provider<SaveFileViewUseCase> saveFileViewUseCaseProvider;

  private final Provider<GetFileConfigurationsUseCase> getFileConfigurationsUseCaseProvider;

  private final Provider<CourseFileRepository> fileRepositoryProvider;

  private final Provider<CourseLocalDatabase> courseLocalDatabaseProvider;

  /**
   * Supplies the FirebaseFirestore instance that the view model receives as its database
   * parameter, separate from the CourseLocalDatabase supplied by the field above.
   */
  private final Provider<FirebaseFirestore> databaseProvider;

  /**
   * The constructor, create and newInstance all list the parameters in the same order, and get()
   * relies on that order to line up provider results with constructor arguments; a change to one
   * list has to be made in all three.
   */
  public VideoPlayerViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataStore<Preferences>> videoPlayerDataStoreProvider,
      Provider<ExoPlayer> playerProvider, Provider<SimpleCache> simpleCacheProvider,
      Provider<TextToSpeech> textToSpeechProvider, Provider<AudioManager> audioManagerProvider,
      Provider<AppSession> appSessionProvider,
      Provider<CanOpenFileUseCase> canOpenFileUseCaseProvider,
      Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider,
      Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider,
      Provider<SaveFileViewUseCase> saveFileViewUseCaseProvider,
      Provider<GetFileConfigurationsUseCase> getFileConfigurationsUseCaseProvider,
      Provider<CourseFileRepository> fileRepositoryProvider,
      Provider<CourseLocalDatabase> courseLocalDatabaseProvider,
      Provider<FirebaseFirestore> databaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.videoPlayerDataStoreProvider = videoPlayerDataStoreProvider;
    this.playerProvider = playerProvider;
    this.simpleCacheProvider = simpleCacheProvider;
    this.textToSpeechProvider = textToSpeechProvider;
    this.audioManagerProvider = audioManagerProvider;
    this.appSessionProvider = appSessionProvider;
    this.canOpenFileUseCaseProvider = canOpenFileUseCaseProvider;
    this.getPlanStateFlowUseCaseProvider = getPlanStateFlowUseCaseProvider;
    this.getEnrollmentFlowUseCaseProvider = getEnrollmentFlowUseCaseProvider;
    this.saveFileViewUseCaseProvider = saveFileViewUseCaseProvider;
    this.getFileConfigurationsUseCaseProvider = getFileConfigurationsUseCaseProvider;
    this.fileRepositoryProvider = fileRepositoryProvider;
    this.courseLocalDatabaseProvider = courseLocalDatabaseProvider;
    this.databaseProvider = databaseProvider;
  }

  @Override
  public VideoPlayerViewModel get() {
    // Java evaluates these fifteen get() calls left to right, so dependencies are resolved in
    // declaration order. If one of them throws, the exception propagates and no view model is
    // built, and values already taken from earlier providers are dropped.
    return newInstance(savedStateHandleProvider.get(), videoPlayerDataStoreProvider.get(), playerProvider.get(), simpleCacheProvider.get(), textToSpeechProvider.get(), audioManagerProvider.get(), appSessionProvider.get(), canOpenFileUseCaseProvider.get(), getPlanStateFlowUseCaseProvider.get(), getEnrollmentFlowUseCaseProvider.get(), saveFileViewUseCaseProvider.get(), getFileConfigurationsUseCaseProvider.get(), fileRepositoryProvider.get(), courseLocalDatabaseProvider.get(), databaseProvider.get());
  }

  /**
   * Only forwards to the constructor, so a factory obtained here behaves exactly like one built
   * with new.
   */
  public static VideoPlayerViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DataStore<Preferences>> videoPlayerDataStoreProvider,
      Provider<ExoPlayer> playerProvider, Provider<SimpleCache> simpleCacheProvider,
      Provider<TextToSpeech> textToSpeechProvider, Provider<AudioManager> audioManagerProvider,
      Provider<AppSession> appSessionProvider,
      Provider<CanOpenFileUseCase> canOpenFileUseCaseProvider,
      Provider<GetPlanStateFlowUseCase> getPlanStateFlowUseCaseProvider,
      Provider<GetEnrollmentFlowUseCase> getEnrollmentFlowUseCaseProvider,
      Provider<SaveFileViewUseCase> saveFileViewUseCaseProvider,
      Provider<GetFileConfigurationsUseCase> getFileConfigurationsUseCaseProvider,
      Provider<CourseFileRepository> fileRepositoryProvider,
      Provider<CourseLocalDatabase> courseLocalDatabaseProvider,
      Provider<FirebaseFirestore> databaseProvider) {
    return new VideoPlayerViewModel_Factory(savedStateHandleProvider, videoPlayerDataStoreProvider, playerProvider, simpleCacheProvider, textToSpeechProvider, audioManagerProvider, appSessionProvider, canOpenFileUseCaseProvider, getPlanStateFlowUseCaseProvider, getEnrollmentFlowUseCaseProvider, saveFileViewUseCaseProvider, getFileConfigurationsUseCaseProvider, fileRepositoryProvider, courseLocalDatabaseProvider, databaseProvider);
  }

  /**
   * Skips the providers entirely: callers that already hold all fifteen dependencies can build the
   * view model here, and get() goes through this method too, so both paths share one constructor
   * call.
   */
  public static VideoPlayerViewModel newInstance(SavedStateHandle savedStateHandle,
      DataStore<Preferences> videoPlayerDataStore, ExoPlayer player, SimpleCache simpleCache,
      TextToSpeech textToSpeech, AudioManager audioManager, AppSession appSession,
      CanOpenFileUseCase canOpenFileUseCase, GetPlanStateFlowUseCase getPlanStateFlowUseCase,
      GetEnrollmentFlowUseCase getEnrollmentFlowUseCase, SaveFileViewUseCase saveFileViewUseCase,
      GetFileConfigurationsUseCase getFileConfigurationsUseCase,
      CourseFileRepository fileRepository, CourseLocalDatabase courseLocalDatabase,
      FirebaseFirestore database) {
    // No checks are made here, so null arguments reach the view model constructor unchanged.
    return new VideoPlayerViewModel(savedStateHandle, videoPlayerDataStore, player, simpleCache, textToSpeech, audioManager, appSession, canOpenFileUseCase, getPlanStateFlowUseCase, getEnrollmentFlowUseCase, saveFileViewUseCase, getFileConfigurationsUseCase, fileRepository, courseLocalDatabase, database);
  }
}

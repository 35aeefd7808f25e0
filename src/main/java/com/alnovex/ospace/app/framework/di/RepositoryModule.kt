/*
 * Maps each repository and auth data-source interface to its Firebase-backed implementation in
 * Hilt's singleton component, drawing Firestore, Functions, Auth and Messaging from the Firebase
 * module. Every binding is @Singleton, so each repository is built once on first request and then
 * shared across the app. Some bindings are composed from others declared here. AuthRepository
 * wraps the network and local auth sources, and CourseModulesRepository wraps the folder and file
 * repositories. Dagger therefore resolves those parts first, and each composite holds the same
 * instances that other classes inject directly.
 */
package com.alnovex.ospace.app.framework.di

import android.content.Context

import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.messaging.FirebaseMessaging
import com.alnovex.ospace.app.auth.data.repositories.AuthRepositoryImpl
import com.alnovex.ospace.app.auth.data.repositories.datasources.DataStoreSessionManager
import com.alnovex.ospace.app.auth.data.repositories.datasources.FirebaseAuthDataSource
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.auth.domain.repositories.datasources.NetworkAuthDataSource
import com.alnovex.ospace.app.common.data.repositories.UserPlanRepositoryImpl
import com.alnovex.ospace.app.common.data.repositories.UserProfileRepositoryImpl
import com.alnovex.ospace.app.common.domain.repositories.UserPlanRepository
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.usecases.GenerateUsernameUseCase
import com.alnovex.ospace.app.courses.data.repositories.CourseFilesRepositoryImpl
import com.alnovex.ospace.app.courses.data.repositories.CourseFolderRepositoryImpl
import com.alnovex.ospace.app.courses.data.repositories.CourseManagementRepositoryImpl
import com.alnovex.ospace.app.courses.data.repositories.CourseModulesRepositoryImpl
import com.alnovex.ospace.app.courses.data.repositories.EnrollmentRepositoryImpl
import com.alnovex.ospace.app.courses.data.repositories.ParticipantRepositoryImpl
import com.alnovex.ospace.app.courses.data.repositories.StorageRepositoryImpl
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseModulesRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.domain.repositories.StorageRepository

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    // =========================================================================
    //  USER/PROFILE/PLAN
    // =========================================================================
    @Provides
    @Singleton
    fun provideAccountRepository(
        db: FirebaseFirestore,
    ): UserProfileRepository = UserProfileRepositoryImpl(db)


    // =========================================================================
    //  AUTH
    // =========================================================================
    @Provides
    @Singleton
    fun provideNetworkAuthDataSource(
        auth: FirebaseAuth,
        database: FirebaseFirestore,
        messaging: FirebaseMessaging,
        generateUsernameUseCase: GenerateUsernameUseCase
    ): NetworkAuthDataSource {
        // Combines four objects supplied by the graph into one source. GenerateUsernameUseCase is
        // not provided in this module, so it must come from another module or an @Inject
        // constructor, or else the component fails to compile.
        return FirebaseAuthDataSource(
            auth,
            database,
            messaging,
            generateUsernameUseCase
        )
    }

    @Provides
    @Singleton
    fun provideLocalAuthDataSource(
        @ApplicationContext context: Context,
    ): LocalSessionManager {
        // Built with the application context. As a singleton, there is one LocalSessionManager for
        // the process, and AuthRepository below shares it with every other class that injects it.
        return DataStoreSessionManager(context)
    }

    @Provides
    @Singleton
    fun provideAuthRepository(
        networkAuthDataSource: NetworkAuthDataSource,
        localSessionManager: LocalSessionManager,
        functions: FirebaseFunctions
    ): AuthRepository {
        // The NetworkAuthDataSource and LocalSessionManager passed in are the singletons bound
        // just above, so AuthRepositoryImpl works on the same objects as any class that injects
        // those interfaces directly.
        return AuthRepositoryImpl(networkAuthDataSource, localSessionManager, functions)
    }


    // =========================================================================
    //  PARTICIPANT
    // =========================================================================
    @Provides
    @Singleton
    fun provideParticipantRepository(
        database: FirebaseFirestore,
        functions: FirebaseFunctions
    ): ParticipantRepository = ParticipantRepositoryImpl(database, functions)

    // =========================================================================
    //  COURSES
    // =========================================================================

    @Provides
    @Singleton
    fun provideCourseRepository(
        functions: FirebaseFunctions,
        db: FirebaseFirestore
    ): CourseManagementRepository {
        // CourseManagementRepository and EnrollmentRepository are built from the same two Firebase
        // singletons, so they work on the one Firestore instance shared by every repository here.
        return CourseManagementRepositoryImpl(functions, db)
    }

    @Provides
    @Singleton
    fun provideEnrollmentRepository(
        functions: FirebaseFunctions,
        db: FirebaseFirestore
    ): EnrollmentRepository {
        return EnrollmentRepositoryImpl(functions, db)
    }

    @Provides
    @Singleton
    fun provideCourseFolderRepository(
        db: FirebaseFirestore
    ): CourseFolderRepository {
        return CourseFolderRepositoryImpl(db)
    }

    @Provides
    @Singleton
    fun provideCourseFileRepository(
        functions: FirebaseFunctions,
        db: FirebaseFirestore,
    ): CourseFileRepository {
        return CourseFilesRepositoryImpl(functions, db)
    }

    @Provides
    @Singleton
    fun provideUserPlanRepository(
        db: FirebaseFirestore
    ): UserPlanRepository {
        // UserPlanRepository needs only Firestore; it sits among the course bindings but does not
        // depend on them.
        return UserPlanRepositoryImpl(db)
    }

    @Provides
    @Singleton
    fun provideCourseModulesRepository(
        db: FirebaseFirestore,
        courseFolderRepository: CourseFolderRepository,
        courseFileRepository: CourseFileRepository
    ): CourseModulesRepository {
        // Dagger builds the folder and file repositories before this one. Because they are
        // singletons, this repository delegates to the same objects other classes receive. Any
        // dependency from either of them back to CourseModulesRepository would form a cycle that
        // fails at compile time.
        return CourseModulesRepositoryImpl(db, courseFolderRepository, courseFileRepository)
    }

    @Provides
    @Singleton
    fun provideStorageRepository(
        db: FirebaseFirestore
    ): StorageRepository {
        // StorageRepository is built from Firestore alone; no FirebaseStorage instance is passed
        // to it.
        return StorageRepositoryImpl(db)
    }
}

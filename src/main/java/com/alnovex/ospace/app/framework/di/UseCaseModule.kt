/*
 * Builds every authentication, user-profile and course use case for Hilt. Each provider is scoped
 * to the application-wide SingletonComponent, so Dagger creates one instance on first request and
 * reuses it for the life of that component. Dagger matches providers by return type, not by method
 * name or position, so the order of methods has no effect. Every parameter must be satisfied by
 * some binding in that component. Validators with no arguments sit at the leaves of the graph. The
 * rest receive repositories, the local session manager, FirebaseAuth, FirebaseFunctions or other
 * use cases from this same module, which Dagger builds before the use case that needs them.
 * Because of the scope, one validator or repository instance is shared by every use case that asks
 * for it, and so is any mutable state it holds.
 */
package com.alnovex.ospace.app.framework.di

import com.google.firebase.auth.FirebaseAuth
import com.alnovex.ospace.app.auth.domain.repositories.AuthRepository
import com.alnovex.ospace.app.auth.domain.repositories.datasources.LocalSessionManager
import com.alnovex.ospace.app.auth.domain.usecases.ChangePasswordUseCase
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthStatusFlowUseCase
import com.alnovex.ospace.app.auth.domain.usecases.GetAuthUserProfileUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsEmailVerifiedUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsPhoneNumberVerifiedUseCase
import com.alnovex.ospace.app.auth.domain.usecases.IsUserLoggedInUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SendDeviceChangeEmailUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SendPasswordResetEmailUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SignInWithEmailAndPasswordUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SignInWithGoogleUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SignOutUseCase
import com.alnovex.ospace.app.auth.domain.usecases.SignUpWithEmailAndPasswordUseCase
import com.alnovex.ospace.app.auth.domain.usecases.VerifyPhoneNumberUseCase
import com.alnovex.ospace.app.common.domain.repositories.DeviceMetadataProvider
import com.alnovex.ospace.app.common.domain.repositories.PhoneNumberParser
import com.alnovex.ospace.app.common.domain.repositories.UserPlanRepository
import com.alnovex.ospace.app.common.domain.repositories.UserProfileRepository
import com.alnovex.ospace.app.common.domain.usecases.GenerateUsernameUseCase
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase
import com.alnovex.ospace.app.common.domain.usecases.GetUserProfileByIdentifierUseCase
import com.alnovex.ospace.app.common.domain.usecases.IsEmailAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.IsUsernameAvailableUseCase
import com.alnovex.ospace.app.common.domain.usecases.ValidateStorageSpaceForNewFileUploadFlowUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateEmailUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateFullNameUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePassword
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidatePhoneNumberUseCase
import com.alnovex.ospace.app.common.domain.usecases.validators.ValidateUsernameUseCase
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseFolderRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseManagementRepository
import com.alnovex.ospace.app.courses.domain.repositories.CourseModulesRepository
import com.alnovex.ospace.app.courses.domain.repositories.EnrollmentRepository
import com.alnovex.ospace.app.courses.domain.repositories.ParticipantRepository
import com.alnovex.ospace.app.courses.domain.repositories.StorageRepository
import com.alnovex.ospace.app.courses.domain.usecases.content.CancelUploadUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ChangeFilePinStatusUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ChangeFolderPinStatusUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFileUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.CreateFolderUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.DeletePermanentlyUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GenerateWatchCodeUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFilesFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFolderContentFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseFoldersFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetCourseTrashedItemsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileConfigurationsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileWithConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFolderUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.GrantExtendedAccessUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFileToTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveFolderToTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.MoveItemToFolderUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.RestoreFromTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFileAndConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.UpdateFolderInfoUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFileDescriptionUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFileNameUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderCapacityUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderDescriptionUseCase
import com.alnovex.ospace.app.courses.domain.usecases.content.ValidateFolderNameUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.CreateCourseUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseLinkInvitationConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.GetCourseSettingsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.MoveCourseToTrashUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.RevokeInvitationLinkUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.SaveCourseLinkInvitationConfigUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.UpdateCourseSettingsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.ValidateCourseDescriptionUseCase
import com.alnovex.ospace.app.courses.domain.usecases.course.ValidateCourseNameUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.AcceptCourseInvitationUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.CanOpenFileUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.CancelJoinRequestUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.ChangeEnrollmentPinStatusUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentsFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.LeaveCourseUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.RejectCourseInvitationUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SaveFileViewUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SendCourseJoinRequestUseCase
import com.alnovex.ospace.app.courses.domain.usecases.module.GetCourseModulesUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.AcceptParticipantJoinRequestUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.CancelParticipantInvitationUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.GetCourseParticipantsFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.RejectParticipantJoinRequestUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.RemoveParticipantUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.SendParticipantCourseInvitationUseCase
import com.alnovex.ospace.app.courses.domain.usecases.participants.UpdateParticipantUseCase
import com.google.firebase.functions.FirebaseFunctions
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

/**
 * Dagger module responsible for providing UseCase instances.
 *
 * This module supplies use cases that encapsulate business logic for authentication, user profiles
 * and courses, such as validation and communication with the repository layer.
 *
 * Every UseCase is provided as a singleton.
 */
@Module
@InstallIn(SingletonComponent::class)
object UseCaseModule {

    /**
     * Takes no dependencies. The single instance built here is injected into sign-up, email
     * sign-in, password reset and identifier lookup, so all four run the same email checks through
     * one object.
     */
    @Provides
    @Singleton
    fun provideValidateEmailUseCase(): ValidateEmailUseCase = ValidateEmailUseCase()

    /**
     * Bound under the type ValidatePassword, which has no UseCase suffix. Dagger keys on that
     * exact type, so sign-up and ChangePasswordUseCase both receive this one instance, and a
     * second provider returning ValidatePassword would be a duplicate-binding error.
     */
    @Provides
    @Singleton
    fun provideValidatePasswordUseCase(): ValidatePassword = ValidatePassword()

    /**
     * Shared by sign-up, username generation and identifier lookup. All three get the same scoped
     * instance, so a username that passes here passes in each of them.
     */
    @Provides
    @Singleton
    fun provideValidateUsernameUseCase(): ValidateUsernameUseCase = ValidateUsernameUseCase()

    /**
     * Injected only into the sign-up provider in this module.
     */
    @Provides
    @Singleton
    fun provideValidateFullNameUseCase(): ValidateFullNameUseCase = ValidateFullNameUseCase()

    /**
     * Besides direct callers, GetAuthUserProfileUseCase further down takes this type as a
     * constructor argument. Because of the scope, both paths end at the same object.
     */
    @Provides
    @Singleton
    fun provideSignOutUseCase(
        authRepository: AuthRepository
    ): SignOutUseCase {
        return SignOutUseCase(authRepository)
    }

    /**
     * AuthRepository is its only injected dependency. It takes no LocalSessionManager, unlike many
     * course use cases here.
     */
    @Provides
    @Singleton
    fun provideIsUserLoggedInUseCase(
        authRepository: AuthRepository
    ): IsUserLoggedInUseCase {
        return IsUserLoggedInUseCase(authRepository)
    }

    /**
     * Takes eight dependencies, more than any other provider in this module: four format
     * validators, two availability checks backed by UserProfileRepository, the auth repository and
     * the device metadata provider. Dagger constructs the use-case arguments from their own
     * providers in this module before calling this method.
     */
    @Provides
    @Singleton
    fun provideSignUpWithEmailAndPasswordUseCase(
        validateFullNameUseCase: ValidateFullNameUseCase,
        validateUsernameUseCase: ValidateUsernameUseCase,
        isUsernameAvailableUseCase: IsUsernameAvailableUseCase,
        isEmailAvailableUseCase: IsEmailAvailableUseCase,
        validateEmailUseCase: ValidateEmailUseCase,
        validatePassword: ValidatePassword,
        authRepository: AuthRepository,
        deviceMetadataProvider: DeviceMetadataProvider
    ): SignUpWithEmailAndPasswordUseCase {
        // Named arguments keep each validator on its own parameter, so reordering the constructor
        // cannot swap two values of different validator types.
        return SignUpWithEmailAndPasswordUseCase(
            validateUsernameUseCase = validateUsernameUseCase,
            validateFullNameUseCase = validateFullNameUseCase,
            isUsernameAvailableUseCase = isUsernameAvailableUseCase,
            isEmailAvailableUseCase = isEmailAvailableUseCase,
            validateEmailUseCase = validateEmailUseCase,
            validatePassword = validatePassword,
            authRepository = authRepository,
            deviceMetadataProvider = deviceMetadataProvider
        )
    }

    /**
     * Combines the availability check with the format validator. Both arrive as the shared
     * singletons that sign-up also holds, so a generated username and a typed one are judged by
     * the same objects. This provider sits above the availability provider, which Dagger allows
     * because it resolves by type.
     */
    @Provides
    @Singleton
    fun provideGenerateUsernameUseCase(
        isUsernameAvailableUseCase: IsUsernameAvailableUseCase,
        validateUsernameUseCase: ValidateUsernameUseCase
    ): GenerateUsernameUseCase = GenerateUsernameUseCase(
        isUsernameAvailableUseCase = isUsernameAvailableUseCase,
        validateUsernameUseCase = validateUsernameUseCase
    )

    /**
     * Its only dependency is UserProfileRepository. Sign-up and username generation both receive
     * this same instance.
     */
    @Provides
    @Singleton
    fun provideIsUsernameAvailableUseCase(
        userProfileRepository: UserProfileRepository,
    ): IsUsernameAvailableUseCase {
        // The named argument ties the binding to the constructor parameter userProfileRepository.
        // Renaming that parameter breaks compilation here rather than silently passing a different
        // value.
        return IsUsernameAvailableUseCase(
            userProfileRepository = userProfileRepository,
        )
    }

    /**
     * Backed by the same UserProfileRepository as the username check. Sign-up, password reset and
     * email sign-in all depend on this single instance.
     */
    @Provides
    @Singleton
    fun provideIsEmailAvailableUseCase(
        userProfileRepository: UserProfileRepository,
    ): IsEmailAvailableUseCase {
        return IsEmailAvailableUseCase(
            userProfileRepository = userProfileRepository,
        )
    }

    /**
     * Takes the device metadata provider alongside the auth repository, as email sign-up and email
     * sign-in do. All three sign-in paths therefore read device data from the same source.
     */
    @Provides
    @Singleton
    fun provideSignInWithGoogleUseCase(
        authRepository: AuthRepository,
        deviceMetadataProvider: DeviceMetadataProvider
    ): SignInWithGoogleUseCase {
        return SignInWithGoogleUseCase(
            authRepository = authRepository,
            deviceMetadataProvider = deviceMetadataProvider
        )
    }

    /**
     * The device change email is sent by a backend function.
     */
    @Provides
    @Singleton
    fun provideSendDeviceChangeEmailUseCase(functions: FirebaseFunctions): SendDeviceChangeEmailUseCase {
        // Unlike the other auth use cases, it receives FirebaseFunctions directly rather than
        // AuthRepository, so the singleton component needs a FirebaseFunctions binding for this
        // provider to compile.
        return SendDeviceChangeEmailUseCase(functions)
    }

    /**
     * Receives both the email format validator and the email availability check, together with the
     * auth repository. Each is the same instance the sign-up and sign-in providers hold.
     */
    @Provides
    @Singleton
    fun provideSendPasswordResetEmailUseCase(
        validateEmailUseCase: ValidateEmailUseCase,
        isEmailAvailableUseCase: IsEmailAvailableUseCase,
        authRepository: AuthRepository,
    ): SendPasswordResetEmailUseCase {
        return SendPasswordResetEmailUseCase(
            validateEmailUseCase = validateEmailUseCase,
            isEmailAvailableUseCase = isEmailAvailableUseCase,
            authRepository = authRepository
        )
    }

    /**
     * The method name speaks of session status, but Dagger ignores provider names. Any injection
     * point asking for GetAuthStatusFlowUseCase gets the object built here.
     */
    @Provides
    @Singleton
    fun provideObserveSessionStatusUseCase(
        authRepository: AuthRepository,
    ): GetAuthStatusFlowUseCase {
        return GetAuthStatusFlowUseCase(
            authRepository = authRepository,
        )
    }

    /**
     * Depends on another use case from this module, so Dagger builds SignOutUseCase first. If
     * SignOutUseCase ever took this type as a dependency, Dagger would report a dependency cycle
     * at compile time.
     */
    @Provides
    @Singleton
    fun provideGetAuthUserProfileUseCase(
        userProfileRepository: UserProfileRepository,
        localSessionManager: LocalSessionManager,
        signOutUseCase: SignOutUseCase,
    ): GetAuthUserProfileUseCase {
        // This use case holds the singleton SignOutUseCase, so it shares that instance with every
        // other consumer.
        return GetAuthUserProfileUseCase(
            userProfileRepository = userProfileRepository,
            localSessionManager = localSessionManager,
            signOutUseCase = signOutUseCase
        )
    }

    /**
     * A validator with no arguments. CreateCourseUseCase and UpdateCourseSettingsUseCase both
     * receive this same instance, so creating and editing a course apply identical name rules.
     */
    @Provides
    @Singleton
    fun provideValidateCourseNameUseCase(): ValidateCourseNameUseCase {
        return ValidateCourseNameUseCase()
    }

    /**
     * Shared by course creation and the course settings update in the same way as the name
     * validator above.
     */
    @Provides
    @Singleton
    fun provideValidateCourseDescriptionUseCase(): ValidateCourseDescriptionUseCase {
        return ValidateCourseDescriptionUseCase()
    }

    /**
     * Pairs the local session manager with the enrollment repository, the same two dependencies
     * most enrollment use cases below take.
     */
    @Provides
    @Singleton
    fun provideGetEnrollmentsFlowUseCase(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): GetEnrollmentsFlowUseCase {
        // The arguments are named, so their order need not match the constructor. Only a change of
        // parameter names forces an edit here.
        return GetEnrollmentsFlowUseCase(
            localSessionManager = localSessionManager,
            enrollmentRepository = enrollmentRepository
        )
    }

    /**
     * The constructor parameter is named courseRepository while the bound type is
     * CourseManagementRepository. The named argument maps one to the other, and the same mapping
     * recurs for trashing a course and for updating its settings.
     */
    @Provides
    @Singleton
    fun provideCreateCourseUseCase(
        validateCourseNameUseCase: ValidateCourseNameUseCase,
        validateCourseDescriptionUseCase: ValidateCourseDescriptionUseCase,
        courseManagementRepository: CourseManagementRepository
    ): CreateCourseUseCase {
        return CreateCourseUseCase(
            validateCourseNameUseCase = validateCourseNameUseCase,
            validateCourseDescriptionUseCase = validateCourseDescriptionUseCase,
            courseRepository = courseManagementRepository
        )
    }

    /**
     * The method name omits "Flow", but the bound type is GetCourseFilesFlowUseCase. Besides the
     * file repository, it receives the concrete CourseLocalDatabase type, so that class itself
     * must have a binding in the singleton component.
     */
    @Provides
    @Singleton
    fun provideGetCourseFilesUseCase(
        courseFileRepository: CourseFileRepository,
        courseLocalDatabase: CourseLocalDatabase
    ): GetCourseFilesFlowUseCase {
        return GetCourseFilesFlowUseCase(
            courseFileRepository = courseFileRepository,
            courseLocalDatabase = courseLocalDatabase
        )
    }

    /**
     * Needs only the folder repository. The instance built here is also handed to
     * GetCourseFolderContentFlowUseCase, so both observe folders through one object.
     */
    @Provides
    @Singleton
    fun provideGetCourseFoldersUseCase(
        courseFolderRepository: CourseFolderRepository
    ): GetCourseFoldersFlowUseCase {
        return GetCourseFoldersFlowUseCase(
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * Shared by CreateFolderUseCase and UpdateFolderInfoUseCase, so a folder name accepted on
     * creation is judged the same way on edit.
     */
    @Provides
    @Singleton
    fun provideValidateFolderNameUseCase(): ValidateFolderNameUseCase {
        return ValidateFolderNameUseCase()
    }

    /**
     * Shared by the folder create and update providers, in the same way as the name validator.
     */
    @Provides
    @Singleton
    fun provideValidateFolderDescriptionUseCase(): ValidateFolderDescriptionUseCase {
        return ValidateFolderDescriptionUseCase()
    }

    /**
     * Combines both folder validators with the session manager and the folder repository.
     * UpdateFolderInfoUseCase further down receives exactly the same four dependencies.
     */
    @Provides
    @Singleton
    fun provideCreateFolderUseCase(
        validateFolderNameUseCase: ValidateFolderNameUseCase,
        validateFolderDescriptionUseCase: ValidateFolderDescriptionUseCase,
        localSessionManager: LocalSessionManager,
        courseFolderRepository: CourseFolderRepository
    ): CreateFolderUseCase {
        return CreateFolderUseCase(
            validateFolderNameUseCase = validateFolderNameUseCase,
            validateFolderDescriptionUseCase = validateFolderDescriptionUseCase,
            localSessionManager = localSessionManager,
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * Depends on GetUserProfileByIdentifierUseCase and on PhoneNumberParser in addition to the
     * email checks. Dagger therefore builds the identifier lookup, and the validators it needs,
     * before this use case.
     */
    @Provides
    @Singleton
    fun provideSignInWithEmailAndPasswordUseCase(
        getUserProfileUseCase: GetUserProfileByIdentifierUseCase,
        validateEmailUseCase: ValidateEmailUseCase,
        isEmailAvailableUseCase: IsEmailAvailableUseCase,
        authRepository: AuthRepository,
        deviceMetadataProvider: DeviceMetadataProvider,
        phoneNumberParser: PhoneNumberParser
    ): SignInWithEmailAndPasswordUseCase {
        // The constructor parameter is named getUserProfileUseCase, though the value bound to it
        // is the by-identifier lookup.
        return SignInWithEmailAndPasswordUseCase(
            getUserProfileUseCase = getUserProfileUseCase,
            validateEmailUseCase = validateEmailUseCase,
            isEmailAvailableUseCase = isEmailAvailableUseCase,
            authRepository = authRepository,
            deviceMetadataProvider = deviceMetadataProvider,
            phoneNumberParser = phoneNumberParser
        )
    }

    /**
     * Pinning a folder takes only the folder repository and no session manager, whereas trashing a
     * folder below also takes the session manager.
     */
    @Provides
    @Singleton
    fun provideChangeFolderPinStatusUseCase(
        courseFolderRepository: CourseFolderRepository,
    ): ChangeFolderPinStatusUseCase {
        return ChangeFolderPinStatusUseCase(
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * Receives the session manager as well as the folder repository, in the same way as trashing a
     * file or a course.
     */
    @Provides
    @Singleton
    fun provideMoveFolderToTrashUseCase(
        courseFolderRepository: CourseFolderRepository,
        localSessionManager: LocalSessionManager
    ): MoveFolderToTrashUseCase {
        return MoveFolderToTrashUseCase(
            courseFolderRepository = courseFolderRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Takes no dependencies. No other provider in this module injects it, so callers reach it only
     * by injecting it directly.
     */
    @Provides
    @Singleton
    fun provideValidateFolderCapacityUseCase(): ValidateFolderCapacityUseCase {
        return ValidateFolderCapacityUseCase()
    }

    /**
     * Shared by CreateFileUseCase and UpdateFileAndConfigUseCase.
     */
    @Provides
    @Singleton
    fun provideValidateFileNameUseCase(): ValidateFileNameUseCase {
        return ValidateFileNameUseCase()
    }

    /**
     * Shared by file creation and file update, in the same way as the file name validator.
     */
    @Provides
    @Singleton
    fun provideValidateFileDescriptionUseCase(): ValidateFileDescriptionUseCase {
        return ValidateFileDescriptionUseCase()
    }

    /**
     * The only provider in this module that takes StorageRepository. The named arguments pass
     * storageRepository before localSessionManager, the reverse of this method's parameter order,
     * which named arguments make harmless.
     */
    @Provides
    @Singleton
    fun provideCreateFileUseCase(
        validateFileNameUseCase: ValidateFileNameUseCase,
        validateFileDescriptionUseCase: ValidateFileDescriptionUseCase,
        courseFileRepository: CourseFileRepository,
        localSessionManager: LocalSessionManager,
        storageRepository: StorageRepository
    ): CreateFileUseCase {
        return CreateFileUseCase(
            validateFileNameUseCase = validateFileNameUseCase,
            validateFileDescriptionUseCase = validateFileDescriptionUseCase,
            courseFileRepository = courseFileRepository,
            storageRepository = storageRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * One of three providers here that receive CourseLocalDatabase directly. The other two are the
     * course files flow and the file configuration use case.
     */
    @Provides
    @Singleton
    fun provideGetEnrollmentFlowUseCase(
        enrollmentRepository: EnrollmentRepository,
        localSessionManager: LocalSessionManager,
        courseLocalDatabase: CourseLocalDatabase
    ): GetEnrollmentFlowUseCase {
        return GetEnrollmentFlowUseCase(
            enrollmentRepository = enrollmentRepository,
            localSessionManager = localSessionManager,
            courseLocalDatabase = courseLocalDatabase
        )
    }

    /**
     * Takes the management repository together with the session manager. The named argument again
     * maps the binding to the constructor name courseRepository.
     */
    @Provides
    @Singleton
    fun provideMoveCourseToTrashUseCase(
        courseManagementRepository: CourseManagementRepository,
        localSessionManager: LocalSessionManager
    ): MoveCourseToTrashUseCase {
        return MoveCourseToTrashUseCase(
            courseRepository = courseManagementRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Takes only the file repository, with no session manager, like the folder pin use case.
     */
    @Provides
    @Singleton
    fun provideChangeFilePinStatusUseCase(
        courseFileRepository: CourseFileRepository,
    ): ChangeFilePinStatusUseCase {
        return ChangeFilePinStatusUseCase(
            courseFileRepository = courseFileRepository
        )
    }

    /**
     * Adds the session manager to the file repository, matching the folder and course trash
     * providers.
     */
    @Provides
    @Singleton
    fun provideMoveFileToTrashUseCase(
        courseFileRepository: CourseFileRepository,
        localSessionManager: LocalSessionManager
    ): MoveFileToTrashUseCase {
        return MoveFileToTrashUseCase(
            courseFileRepository = courseFileRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Receives only the file repository and not StorageRepository, which in this module goes only
     * to CreateFileUseCase.
     */
    @Provides
    @Singleton
    fun provideCancelUploadUseCase(
        courseFileRepository: CourseFileRepository,
    ): CancelUploadUseCase {
        return CancelUploadUseCase(courseFileRepository = courseFileRepository)
    }

    /**
     * The method name drops "Flow" from the bound type. Its single dependency, UserPlanRepository,
     * is the same instance behind GetPlanStateFlowUseCase.
     */
    @Provides
    @Singleton
    fun provideValidateStorageSpaceForNewFileUploadUseCase(
        userPlanRepository: UserPlanRepository
    ): ValidateStorageSpaceForNewFileUploadFlowUseCase {
        return ValidateStorageSpaceForNewFileUploadFlowUseCase(
            userPlanRepository = userPlanRepository
        )
    }

    /**
     * Built from two flow use cases of this module instead of repositories. Both are singletons,
     * so this use case holds the same folder and file flow objects that any other consumer
     * receives.
     */
    @Provides
    @Singleton
    fun provideGetCourseFolderContentFlowUseCase(
        getCourseFoldersFlowUseCase: GetCourseFoldersFlowUseCase,
        getCourseFilesFlowUseCase: GetCourseFilesFlowUseCase
    ): GetCourseFolderContentFlowUseCase {
        return GetCourseFolderContentFlowUseCase(
            getCourseFoldersFlowUseCase = getCourseFoldersFlowUseCase,
            getCourseFilesFlowUseCase = getCourseFilesFlowUseCase
        )
    }

    /**
     * Declares the session manager first, but the named arguments pass the enrollment repository
     * first. Order does not matter here as long as the names match.
     */
    @Provides
    @Singleton
    fun provideCancelJoinRequestUseCase(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): CancelJoinRequestUseCase {
        return CancelJoinRequestUseCase(
            enrollmentRepository = enrollmentRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Takes the same pair of dependencies as cancelling a join request and rejecting an
     * invitation.
     */
    @Provides
    @Singleton
    fun provideAcceptCourseInvitationUseCase(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): AcceptCourseInvitationUseCase {
        return AcceptCourseInvitationUseCase(
            enrollmentRepository = enrollmentRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Mirrors the accept-invitation provider; only the constructed type differs.
     */
    @Provides
    @Singleton
    fun provideRejectCourseInvitationUseCase(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): RejectCourseInvitationUseCase {
        return RejectCourseInvitationUseCase(
            enrollmentRepository = enrollmentRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * The participant use cases from here on take only ParticipantRepository. The exceptions are
     * updating a participant and sending a join request, which also take the session manager.
     */
    @Provides
    @Singleton
    fun provideGetCourseParticipantsFlowUseCase(
        participantRepository: ParticipantRepository
    ): GetCourseParticipantsFlowUseCase {
        return GetCourseParticipantsFlowUseCase(
            participantRepository = participantRepository
        )
    }

    /**
     * Needs only the participant repository, with no session manager.
     */
    @Provides
    @Singleton
    fun provideCancelParticipantInvitationUseCase(
        participantRepository: ParticipantRepository
    ): CancelParticipantInvitationUseCase {
        return CancelParticipantInvitationUseCase(
            participantRepository = participantRepository
        )
    }

    /**
     * Accepting a join request from the participant side uses ParticipantRepository, not
     * EnrollmentRepository.
     */
    @Provides
    @Singleton
    fun provideAcceptParticipantJoinRequestUseCase(
        participantRepository: ParticipantRepository
    ): AcceptParticipantJoinRequestUseCase {
        return AcceptParticipantJoinRequestUseCase(
            participantRepository = participantRepository
        )
    }

    /**
     * Same dependency as accepting a join request.
     */
    @Provides
    @Singleton
    fun provideRejectParticipantJoinRequestUseCase(
        participantRepository: ParticipantRepository
    ): RejectParticipantJoinRequestUseCase {
        return RejectParticipantJoinRequestUseCase(
            participantRepository = participantRepository
        )
    }

    /**
     * Only the participant repository is injected, with no session manager.
     */
    @Provides
    @Singleton
    fun provideSendParticipantCourseInvitationUseCase(
        participantRepository: ParticipantRepository
    ): SendParticipantCourseInvitationUseCase {
        return SendParticipantCourseInvitationUseCase(
            participantRepository = participantRepository
        )
    }

    /**
     * Receives three format validators and the profile repository. Username and email validators
     * come from this module, but this module has no provider for ValidatePhoneNumberUseCase, so
     * Dagger resolves it from another binding in the singleton component. The one instance is
     * reused by email sign-in and GrantExtendedAccessUseCase.
     */
    @Provides
    @Singleton
    fun provideGetUserProfileByIdentifierUseCase(
        validateUsernameUseCase: ValidateUsernameUseCase,
        validateEmailUseCase: ValidateEmailUseCase,
        validatePhoneNumberUseCase: ValidatePhoneNumberUseCase,
        userProfileRepository: UserProfileRepository
    ): GetUserProfileByIdentifierUseCase {
        return GetUserProfileByIdentifierUseCase(
            validateUsernameUseCase = validateUsernameUseCase,
            validateEmailUseCase = validateEmailUseCase,
            validatePhoneNumberUseCase = validatePhoneNumberUseCase,
            userProfileRepository = userProfileRepository
        )
    }

    /**
     * The method name lacks the UseCase suffix. Dagger keys the binding on the returned
     * ChangeEnrollmentPinStatusUseCase. Unlike file and folder pinning, this use case also takes
     * the session manager.
     */
    @Provides
    @Singleton
    fun provideChangeEnrollmentPinStatus(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): ChangeEnrollmentPinStatusUseCase {
        return ChangeEnrollmentPinStatusUseCase(
            enrollmentRepository = enrollmentRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Same session manager and enrollment repository pair as the other enrollment actions above.
     */
    @Provides
    @Singleton
    fun provideLeaveCourseUseCase(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): LeaveCourseUseCase {
        return LeaveCourseUseCase(
            enrollmentRepository = enrollmentRepository,
            localSessionManager = localSessionManager
        )
    }

    /**
     * Built only from UserPlanRepository, the same instance the storage space check uses.
     */
    @Provides
    @Singleton
    fun provideGetPlanStateFlowUseCase(
        userPlanRepository: UserPlanRepository
    ): GetPlanStateFlowUseCase {
        return GetPlanStateFlowUseCase(userPlanRepository = userPlanRepository)
    }

    /**
     * Takes both the folder and the file repositories. The constructor names the file one
     * courseFilesRepository, in the plural, and the named argument bridges the two spellings.
     */
    @Provides
    @Singleton
    fun provideMoveItemToFolderUseCase(
        courseFolderRepository: CourseFolderRepository,
        courseFileRepository: CourseFileRepository
    ): MoveItemToFolderUseCase {
        return MoveItemToFolderUseCase(
            courseFolderRepository = courseFolderRepository,
            courseFilesRepository = courseFileRepository
        )
    }

    /**
     * Its only dependency is CourseModulesRepository, and no other provider in this module injects
     * that repository.
     */
    @Provides
    @Singleton
    fun provideGetCourseModulesUseCase(
        courseModulesRepository: CourseModulesRepository
    ): GetCourseModulesUseCase {
        return GetCourseModulesUseCase(courseModulesRepository = courseModulesRepository)
    }

    /**
     * Reads from both the file and folder repositories without a session manager. Restore and
     * permanent delete below take the same two repositories plus the session manager.
     */
    @Provides
    @Singleton
    fun provideGetCourseTrashedItemsUseCase(
        courseFileRepository: CourseFileRepository,
        courseFolderRepository: CourseFolderRepository
    ): GetCourseTrashedItemsUseCase {
        return GetCourseTrashedItemsUseCase(
            courseFileRepository = courseFileRepository,
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * Same three dependencies as DeletePermanentlyUseCase, passed in the same named form.
     */
    @Provides
    @Singleton
    fun provideRestoreFromTrashUseCase(
        localSessionManager: LocalSessionManager,
        courseFileRepository: CourseFileRepository,
        courseFolderRepository: CourseFolderRepository
    ): RestoreFromTrashUseCase {
        return RestoreFromTrashUseCase(
            localSessionManager = localSessionManager,
            courseFileRepository = courseFileRepository,
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * Mirrors the restore provider; only the constructed type differs.
     */
    @Provides
    @Singleton
    fun provideDeletePermanentlyUseCase(
        localSessionManager: LocalSessionManager,
        courseFileRepository: CourseFileRepository,
        courseFolderRepository: CourseFolderRepository
    ): DeletePermanentlyUseCase {
        return DeletePermanentlyUseCase(
            localSessionManager = localSessionManager,
            courseFileRepository = courseFileRepository,
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * Records a file view through the enrollment repository together with the session manager.
     */
    @Provides
    @Singleton
    fun provideSaveFileViewUseCase(
        localSessionManager: LocalSessionManager,
        enrollmentRepository: EnrollmentRepository
    ): SaveFileViewUseCase {
        return SaveFileViewUseCase(
            localSessionManager = localSessionManager,
            enrollmentRepository = enrollmentRepository
        )
    }

    /**
     * Takes only the enrollment repository and no session manager, unlike SaveFileViewUseCase just
     * above.
     */
    @Provides
    @Singleton
    fun provideCanOpenFileUseCase(
        enrollmentRepository: EnrollmentRepository
    ): CanOpenFileUseCase {
        return CanOpenFileUseCase(enrollmentRepository = enrollmentRepository)
    }

    /**
     * Reading, saving and revoking the link invitation config all rely only on
     * CourseManagementRepository.
     */
    @Provides
    @Singleton
    fun provideGetCourseLinkInvitationConfigUseCase(
        courseManagementRepository: CourseManagementRepository
    ): GetCourseLinkInvitationConfigUseCase {
        return GetCourseLinkInvitationConfigUseCase(
            courseManagementRepository = courseManagementRepository
        )
    }

    /**
     * Takes ParticipantRepository, whereas cancelling a join request takes EnrollmentRepository.
     * The two halves of the join-request flow therefore go through different repositories.
     */
    @Provides
    @Singleton
    fun provideSendCourseJoinRequestUseCase(
        localSessionManager: LocalSessionManager,
        participantRepository: ParticipantRepository
    ): SendCourseJoinRequestUseCase {
        return SendCourseJoinRequestUseCase(
            localSessionManager = localSessionManager,
            participantRepository = participantRepository
        )
    }

    /**
     * Same single dependency as reading the config above and revoking the link below.
     */
    @Provides
    @Singleton
    fun provideSaveCourseLinkInvitationConfigUseCase(
        courseManagementRepository: CourseManagementRepository,
    ): SaveCourseLinkInvitationConfigUseCase {
        return SaveCourseLinkInvitationConfigUseCase(
            courseManagementRepository = courseManagementRepository
        )
    }

    /**
     * Combines the session manager with the file repository.
     */
    @Provides
    @Singleton
    fun provideGenerateWatchCodeUseCase(
        localSessionManager: LocalSessionManager,
        courseFileRepository: CourseFileRepository,
    ): GenerateWatchCodeUseCase {
        return GenerateWatchCodeUseCase(
            localSessionManager = localSessionManager,
            courseFileRepository = courseFileRepository
        )
    }

    /**
     * Mixes repositories with a use case. The identifier lookup arrives as the same singleton that
     * email sign-in holds, so both resolve identifiers through one object.
     */
    @Provides
    @Singleton
    fun provideGrantExtendedAccessUseCase(
        localSessionManager: LocalSessionManager,
        participantRepository: ParticipantRepository,
        courseFileRepository: CourseFileRepository,
        getUserProfileByIdentifierUseCase: GetUserProfileByIdentifierUseCase,
    ): GrantExtendedAccessUseCase {
        return GrantExtendedAccessUseCase(
            localSessionManager = localSessionManager,
            participantRepository = participantRepository,
            courseFileRepository = courseFileRepository,
            getUserProfileByIdentifierUseCase = getUserProfileByIdentifierUseCase
        )
    }

    /**
     * The ValidatePassword binding goes to a constructor parameter named validatePasswordUseCase.
     * The instance is the one sign-up also uses, so changed passwords meet the same rules as new
     * ones.
     */
    @Provides
    @Singleton
    fun provideChangePasswordUseCase(
        authRepository: AuthRepository,
        validatePassword: ValidatePassword
    ): ChangePasswordUseCase {
        return ChangePasswordUseCase(
            authRepository = authRepository,
            validatePasswordUseCase = validatePassword
        )
    }

    /**
     * Receives FirebaseAuth directly rather than AuthRepository, so the singleton component needs
     * a FirebaseAuth binding for it to compile.
     */
    @Provides
    @Singleton
    fun provideIsEmailVerifiedUseCase(
        firebaseAuth: FirebaseAuth
    ): IsEmailVerifiedUseCase {
        return IsEmailVerifiedUseCase(firebaseAuth = firebaseAuth)
    }

    /**
     * Like the email check above, it depends on FirebaseAuth directly instead of on the auth
     * repository.
     */
    @Provides
    @Singleton
    fun provideIsPhoneNumberVerifiedUseCase(
        firebaseAuth: FirebaseAuth
    ): IsPhoneNumberVerifiedUseCase {
        return IsPhoneNumberVerifiedUseCase(firebaseAuth = firebaseAuth)
    }

    /**
     * The constructor parameter here is simply named repository.
     */
    @Provides
    @Singleton
    fun provideGetFolderUseCase(
        courseFolderRepository: CourseFolderRepository,
    ): GetFolderUseCase {
        return GetFolderUseCase(
            repository = courseFolderRepository
        )
    }

    /**
     * Receives the same four dependencies as CreateFolderUseCase, including the two shared folder
     * validators.
     */
    @Provides
    @Singleton
    fun provideUpdateFolderInfoUseCase(
        validateFolderNameUseCase: ValidateFolderNameUseCase,
        validateFolderDescriptionUseCase: ValidateFolderDescriptionUseCase,
        localSessionManager: LocalSessionManager,
        courseFolderRepository: CourseFolderRepository
    ): UpdateFolderInfoUseCase {
        return UpdateFolderInfoUseCase(
            validateFolderNameUseCase = validateFolderNameUseCase,
            validateFolderDescriptionUseCase = validateFolderDescriptionUseCase,
            localSessionManager = localSessionManager,
            courseFolderRepository = courseFolderRepository
        )
    }

    /**
     * The constructor takes the management repository under the name repository.
     */
    @Provides
    @Singleton
    fun provideGetCourseSettingsUseCase(
        courseManagementRepository: CourseManagementRepository
    ): GetCourseSettingsUseCase {
        return GetCourseSettingsUseCase(
            repository = courseManagementRepository
        )
    }

    /**
     * Uses the same two course validators as CreateCourseUseCase and adds the session manager. The
     * method's own parameter is already named courseRepository, so the argument matches by name.
     */
    @Provides
    @Singleton
    fun provideUpdateCourseSettingsUseCase(
        validateCourseNameUseCase: ValidateCourseNameUseCase,
        validateCourseDescriptionUseCase: ValidateCourseDescriptionUseCase,
        localSessionManager: LocalSessionManager,
        courseRepository: CourseManagementRepository
    ): UpdateCourseSettingsUseCase {
        return UpdateCourseSettingsUseCase(
            validateCourseNameUseCase = validateCourseNameUseCase,
            validateCourseDescriptionUseCase = validateCourseDescriptionUseCase,
            localSessionManager = localSessionManager,
            courseRepository = courseRepository
        )
    }

    /**
     * Needs only the file repository, passed as fileRepository.
     */
    @Provides
    @Singleton
    fun provideGetFileWithConfigUseCase(
        fileRepository: CourseFileRepository,
    ): GetFileWithConfigUseCase {
        return GetFileWithConfigUseCase(
            fileRepository = fileRepository
        )
    }

    /**
     * Uses the file name and description validators shared with CreateFileUseCase, plus the
     * session manager and the file repository.
     */
    @Provides
    @Singleton
    fun provideUpdateFileAndConfigUseCase(
        validateFileNameUseCase: ValidateFileNameUseCase,
        validateFileDescriptionUseCase: ValidateFileDescriptionUseCase,
        localSessionManager: LocalSessionManager,
        fileRepository: CourseFileRepository
    ): UpdateFileAndConfigUseCase {
        return UpdateFileAndConfigUseCase(
            validateFileNameUseCase = validateFileNameUseCase,
            validateFileDescriptionUseCase = validateFileDescriptionUseCase,
            localSessionManager = localSessionManager,
            fileRepository = fileRepository
        )
    }

    /**
     * Takes the session manager, unlike RemoveParticipantUseCase below, which uses the participant
     * repository alone.
     */
    @Provides
    @Singleton
    fun provideUpdateParticipantUseCase(
        localSessionManager: LocalSessionManager,
        participantRepository: ParticipantRepository
    ): UpdateParticipantUseCase {
        return UpdateParticipantUseCase(
            localSessionManager = localSessionManager,
            participantRepository = participantRepository
        )
    }

    /**
     * Only the participant repository is injected.
     */
    @Provides
    @Singleton
    fun provideRemoveParticipantUseCase(
        participantRepository: ParticipantRepository
    ): RemoveParticipantUseCase {
        return RemoveParticipantUseCase(
            participantRepository = participantRepository
        )
    }

    /**
     * Reads CourseLocalDatabase alongside the file repository, like the course files flow and the
     * enrollment flow.
     */
    @Provides
    @Singleton
    fun provideGetFileConfigurationsUseCase(
        fileRepository: CourseFileRepository,
        courseLocalDatabase: CourseLocalDatabase
    ): GetFileConfigurationsUseCase {
        return GetFileConfigurationsUseCase(
            fileRepository = fileRepository,
            courseLocalDatabase = courseLocalDatabase
        )
    }

    /**
     * Depends only on CourseManagementRepository, like the other link-invitation use cases.
     */
    @Provides
    @Singleton
    fun provideRevokeInvitationLinkUseCase(
        courseManagementRepository: CourseManagementRepository,
    ): RevokeInvitationLinkUseCase {
        return RevokeInvitationLinkUseCase(
            courseManagementRepository = courseManagementRepository
        )
    }

    /**
     * Combines the auth repository with PhoneNumberParser. It receives the same parser instance
     * that email sign-in holds.
     */
    @Provides
    @Singleton
    fun provideVerifyPhoneNumberUseCase(
        authRepository: AuthRepository,
        phoneNumberParser: PhoneNumberParser
    ): VerifyPhoneNumberUseCase {
        return VerifyPhoneNumberUseCase(
            authRepository = authRepository,
            phoneNumberParser = phoneNumberParser
        )
    }
}

/*
 * Provides the group feature's repositories and use cases as app-wide singletons. AppRepository
 * from AppModule is the shared base for the group, member and content repositories.
 * GroupRepositoryImpl also takes the member repository, so Dagger builds that one first, and both
 * hold the same instance. The cache repository joins the shared SimpleCache and ImageLoader
 * singletons with a DAO from CacheDatabase, so its caches are the same files the rest of the app
 * reads and writes.
 */
package com.alnovex.ospace.app.di

import android.content.Context
import coil.ImageLoader
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.feature_group.data.local.CacheDatabase
import com.alnovex.ospace.app.feature_group.data.local.CacheRepositoryImpl
import com.alnovex.ospace.app.feature_group.data.remote.repository.GroupContentRepositoryImpl
import com.alnovex.ospace.app.feature_group.data.remote.repository.GroupMembersRepositoryImpl
import com.alnovex.ospace.app.feature_group.data.remote.repository.GroupRepositoryImpl
import com.alnovex.ospace.app.feature_group.domain.repository.CacheRepository
import com.alnovex.ospace.app.feature_group.domain.repository.GroupContentRepository
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository
import com.alnovex.ospace.app.feature_group.domain.use_case.group.GroupUseCases
import com.alnovex.ospace.app.feature_group.domain.use_case.members.GroupMembersUseCases
import com.alnovex.ospace.app.feature_group.domain.use_case.members.LoadGroupMembersUseCase
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object GroupModule {

    /**
     * Takes the singleton GroupMembersRepository, so any member data it keeps is shared with the
     * member use cases.
     */
    @Singleton
    @Provides
    fun provideGroupRepository(
        appRepository: AppRepository,
        groupMembersRepository: GroupMembersRepository
    ): GroupRepository {
        return GroupRepositoryImpl(
            appRepository = appRepository,
            groupMembersRepository = groupMembersRepository
        )
    }

    /**
     * A single instance serves GroupRepositoryImpl, GroupMembersUseCases and
     * LoadGroupMembersUseCase alike.
     */
    @Singleton
    @Provides
    fun provideGroupMembersRepository(
        appRepository: AppRepository
    ): GroupMembersRepository{
        return GroupMembersRepositoryImpl(
            appRepository = appRepository
        )
    }

    /**
     * Group content depends only on AppRepository and shares nothing else with the other group
     * repositories.
     */
    @Singleton
    @Provides
    fun provideGroupContentRepository(
        appRepository: AppRepository,
    ): GroupContentRepository{
        return GroupContentRepositoryImpl(appRepository)
    }

    /**
     * Receives the same SimpleCache and ImageLoader that AppModule creates, not new ones.
     */
    @Singleton
    @Provides
    fun provideCacheRepository(
        @ApplicationContext context: Context,
        simpleCache: SimpleCache,
        imageLoader: ImageLoader
    ): CacheRepository{
        // The DAO is fetched from CacheDatabase.getDatabase once, when this singleton is first
        // built.
        return CacheRepositoryImpl(
            context = context,
            cacheDao = CacheDatabase.getDatabase(context).cacheDao(),
            simpleCache = simpleCache,
            imageLoader = imageLoader
        )
    }

    /**
     * The use-case bundle wraps the singleton GroupRepository.
     */
    @Singleton
    @Provides
    fun provideGroupUseCases(
        groupRepository: GroupRepository
    ): GroupUseCases{
        return GroupUseCases(groupRepository)
    }

    /**
     * The use-case bundle and LoadGroupMembersUseCase below are separate objects built on one
     * repository.
     */
    @Singleton
    @Provides
    fun provideGroupMembersUseCases(
        groupMembersRepository: GroupMembersRepository
    ) : GroupMembersUseCases{
        return GroupMembersUseCases(groupMembersRepository)
    }

    /**
     * Bound on its own so it can be injected without the whole GroupMembersUseCases bundle.
     */
    @Singleton
    @Provides
    fun provideGetGroupMemberUseCase(
        groupMembersRepository: GroupMembersRepository
    ): LoadGroupMembersUseCase{
        return LoadGroupMembersUseCase(
            groupMembersRepository
        )
    }

}

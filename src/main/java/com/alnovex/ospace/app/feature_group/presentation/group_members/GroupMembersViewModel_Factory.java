/*
 * Builds GroupMembersViewModel instances for Dagger. The use-case provider given at construction
 * is resolved on each get() call and passed to newInstance. newInstance calls the constructor
 * directly, so every get() returns a fresh view model.
 */
package com.alnovex.ospace.app.feature_group.presentation.group_members;

import com.alnovex.ospace.app.feature_group.domain.use_case.members.GroupMembersUseCases;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupMembersViewModel_Factory implements Factory<GroupMembersViewModel> {
  private final Provider<GroupMembersUseCases> groupMembersUseCasesProvider;

  public GroupMembersViewModel_Factory(
      Provider<GroupMembersUseCases> groupMembersUseCasesProvider) {
    this.groupMembersUseCasesProvider = groupMembersUseCasesProvider;
  }

  @Override
  public GroupMembersViewModel get() {
    // The provider is queried again on every call; this factory caches nothing.
    return newInstance(groupMembersUseCasesProvider.get());
  }

  public static GroupMembersViewModel_Factory create(
      Provider<GroupMembersUseCases> groupMembersUseCasesProvider) {
    return new GroupMembersViewModel_Factory(groupMembersUseCasesProvider);
  }

  public static GroupMembersViewModel newInstance(GroupMembersUseCases groupMembersUseCases) {
    return new GroupMembersViewModel(groupMembersUseCases);
  }
}

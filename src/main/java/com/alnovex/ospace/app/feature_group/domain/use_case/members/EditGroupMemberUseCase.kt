/*
 * Sends an edit of one group member, described by an EditMemberRequest, to the repository after a
 * connectivity check.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.members

import com.alnovex.ospace.app.core.util.NetworkUtil
import com.alnovex.ospace.app.core.util.NoInternetAvailableException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository

class EditGroupMemberUseCase(
    private val groupMembersRepository: GroupMembersRepository
) {

    /**
     * Offline calls fail fast with NoInternetAvailableException and never reach the repository.
     */
    suspend operator fun invoke(groupId: String, editMember: EditMemberRequest): Resource<Unit> {
        // The request object is not validated here. Only connectivity is checked before handing it
        // on.
        if (!NetworkUtil.isConnected()) return Resource.Error(NoInternetAvailableException())

        // The repository's result is returned untouched, so any error it reports reaches the
        // caller directly.
        return groupMembersRepository.editGroupMember(groupId, editMember)
    }
}

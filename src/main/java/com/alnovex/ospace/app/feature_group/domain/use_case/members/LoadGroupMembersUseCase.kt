/*
 * Loads one page of a group's members from the repository and reorders that page by member type,
 * role rank and join date. It returns the sorted list together with the snapshot the caller passes
 * back as startAfter to fetch the next page.
 */
package com.alnovex.ospace.app.feature_group.domain.use_case.members

import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.GroupMemberType
import com.alnovex.ospace.app.feature_group.domain.models.RoleType
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository

class LoadGroupMembersUseCase(
    val groupMembersRepository: GroupMembersRepository
) {
    suspend operator fun invoke(
        groupId: String,
        startAfter: DocumentSnapshot?
    ): Resource<Pair<List<GroupMember>, DocumentSnapshot?>> {
        try {
            // If the repository result carries no data, the !! throws, and the catch below turns
            // that into Resource.Error instead of letting it propagate.
            val (members, snapshot) = groupMembersRepository.loadMembers(
                groupId,
                startAfter
            ).data!!

            // Group by member type, then order each group by role rank and join date
            val sortedMembers = members.groupBy { it.type }
                .toSortedMap(compareBy<GroupMemberType> { it.ordinal })
                .map { entry ->
                    entry.value.sortedWith(
                        compareBy<GroupMember> {
                            // Lower rank sorts first, and equal ranks are ordered by earlier
                            // joinDate. Only this page is sorted, so order is not merged across
                            // pages.
                            RoleType.of(it.roles).rank
                        }.thenBy { it.joinDate }
                    )
                }.flatten()


            return Resource.Success(
                sortedMembers to snapshot
            )

        } catch (e: Exception) {
            Log.e("GroupMemberRepoUseCase", "loadMembers: ", e)
            return Resource.Error(e)
        }
    }
}

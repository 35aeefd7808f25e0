/*
 * Stores and reads groups in Firestore's "groups" collection and joins each group document with
 * the caller's member record from GroupMembersRepository to build UserGroup results. The loaders
 * run the user lookup and the group query concurrently, then fetch member records for all groups
 * in parallel. Creation writes the group, adds the creator as a MANAGE_ALL member, then reads the
 * document back to set its id, date and expiry. Deletion is a soft delete that clears the
 * membership arrays. Join requests check membership state and plan limits before writing and
 * notifying admins.
 */
package com.alnovex.ospace.app.feature_group.data.remote.repository

import android.util.Log
import com.google.firebase.ktx.Firebase
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseGroup
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationModel
import com.alnovex.ospace.app.core.data.remote.dtos.toUser
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.FreePlanMembersLimitationException
import com.alnovex.ospace.app.core.util.GroupNotFoundException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.core.util.UnknownErrorException
import com.alnovex.ospace.app.core.util.UserAlreadyInGroupException
import com.alnovex.ospace.app.core.util.UserAlreadyInvitedToToJoinException
import com.alnovex.ospace.app.core.util.UserAlreadyRequestedToJoinException
import com.alnovex.ospace.app.core.util.toHumanReadableSize
import com.alnovex.ospace.app.feature_group.data.remote.FirebaseMember
import com.alnovex.ospace.app.feature_group.data.remote.toUserGroup
import com.alnovex.ospace.app.feature_group.domain.models.AddGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.AddMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.EditGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.Role
import com.alnovex.ospace.app.feature_group.domain.models.SimpleGroupRequest
import com.alnovex.ospace.app.feature_group.domain.models.UserGroup
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository
import com.alnovex.ospace.app.feature_group.domain.repository.GroupRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.tasks.await

class GroupRepositoryImpl(
    private val appRepository: AppRepository,
    private val groupMembersRepository: GroupMembersRepository
) : GroupRepository {
    /**
     * Single Firestore handle shared by every query and write in this class.
     */
    private val db = Firebase.firestore
    override suspend fun loadGroups(userId: String): Resource<List<UserGroup>> {

        return try {
            // coroutineScope makes a failure in any child, such as the !! on a missing user,
            // cancel the sibling coroutines and rethrow, so the catch below turns it into
            // Resource.Error.
            val res = coroutineScope {
                val user = async {
                    appRepository.getUserById(userId)?.toUser()!!
                }
                val groupsQuery = async {
                    db
                        .collection("groups")
                        .whereArrayContains("members", userId)
                        .get()
                        .await()
                }
                val groups = groupsQuery.await()
                // Every group document gets its own async, and all of them await the same deferred
                // user, so the user is fetched once; awaitAll keeps the query's document order.
                groups
                    .documents.map { groupDocument ->
                        async {
                            // Fetch ALL user group together
                            val member = groupMembersRepository.getGroupMemberById(groupDocument.id, user.await())
                            // If any one group lacks a member record for this user, the !! fails
                            // the whole list rather than skipping that group.
                            groupDocument.toObject(FirebaseGroup::class.java)?.toUserGroup(member!!)!!
                        }
                    }.awaitAll()
            }
            Resource.Success(res)
        } catch (e: Exception) {
            Resource.Error(e)
        }


    }

    /**
     * Returns groups created by userId that are not soft-deleted and that list currentUserId in
     * "members"; the member record attached to each group is the creator's (userId), not the
     * viewer's.
     */
    override suspend fun loadAllowedGroupsCreatedBy(
        currentUserId: String,
        userId: String
    ): Resource<List<UserGroup>> {

        return try {
            val res = coroutineScope {
                val user = async {
                    appRepository.getUserById(userId)?.toUser()!!
                }
                val groupsQuery = async {
                    db.collection("groups")
                        .whereEqualTo("created_by", userId)
                        .whereEqualTo("delete_status.is_deleted", false)
                        .whereArrayContains("members", currentUserId)
                        .get().await()
                }
                val groups = groupsQuery.await()
                groups
                    .documents.map { groupDocument ->
                        async {
                            // Fetch ALL user group together
                            val member = groupMembersRepository.getGroupMemberById(groupDocument.id, user.await())
                            groupDocument.toObject(FirebaseGroup::class.java)?.toUserGroup(member!!)!!
                        }
                    }.awaitAll()

            }
            Resource.Success(res)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    /**
     * Any failure is logged and returned as Resource.Error with the original exception.
     */
    override suspend fun createGroup(userId: String, addGroup: AddGroupRequest): Resource<UserGroup> {
        return try {
            var firebaseGroup = FirebaseGroup(
                created_by = userId,
                name = addGroup.name,
                info = addGroup.info,
                default_open_count_per_member = addGroup.defaultOpenCountPerMember,
                is_enabled = true,
                is_expired = false
            )
            // The creator's plan is read first because its expires_at decides whether the new
            // group starts expired.
            val userPlan = appRepository.getUserPlan(userId)
            val docRef = db.collection("groups")
                .add(firebaseGroup)
                .await()
            // The creator becomes the first member with the MANAGE_ALL role; the returned ref
            // supplies the member data used for the UserGroup below.
            val ref = groupMembersRepository.addGroupMember(docRef.id, AddMemberRequest(userId, "", listOf(Role.MANAGE_ALL)))
            // The document is read back to get the stored created_at; if that field is absent, the
            // !! throws and the call returns an error even though the group was already written.
            val snapshot = docRef.get().await()
            val date = snapshot.getDate("created_at")!!

            // A group created after the plan's expires_at is flagged; for example, a plan that
            // expired the day before creation gives isExpired = true.
            val isExpired = date.after(userPlan!!.expires_at)
            if (isExpired) {
                // This update is not awaited, so the returned group reports expired whether or not
                // the write has finished.
                docRef.update("is_expired", true)
            }
            firebaseGroup = firebaseGroup.copy(
                id = docRef.id,
                created_at = date,
                is_enabled = firebaseGroup.is_enabled,
                is_expired = isExpired
            )

            val userGroup = firebaseGroup.toUserGroup(ref.data!!)
            Resource.Success(userGroup)
        } catch (e: Exception) {
            Log.e("GroupRepository", "Error: ", e)
            Resource.Error(e)
        }
    }

    /**
     * All three fields are overwritten from the request, and any failure is reported as
     * UnknownErrorException, which discards the original cause.
     */
    override suspend fun editGroup(groupId: String, request: EditGroupRequest): Resource<Unit> {
        return try {
            val map = hashMapOf<String, Any?>()
            map["name"] = request.name
            map["info"] = request.info
            map["default_open_count_per_member"] = request.defaultOpenCountPerMember

            db
                .collection("groups")
                .document(groupId)
                .update(map)
                .await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(UnknownErrorException())
        }
    }


    override suspend fun leaveGroup(
        groupId: String,
        simpleRequest: SimpleGroupRequest
    ): Resource<Unit> {
        // This method has no try/catch of its own; the result and error handling come from
        // removeGroupMember.
        return groupMembersRepository.removeGroupMember(groupId, simpleRequest.userId)
    }

    override suspend fun deleteGroup(
        groupId: String,
        simpleRequest: SimpleGroupRequest
    ): Resource<Unit> {
        return try {

            // The owner's space usage is reduced by the summed file sizes before the group is
            // marked deleted.
            val size = getGroupSize(groupId)
            appRepository.removeFromUserSpaceUsage(simpleRequest.userId, size)

            // The document is kept. Emptying "members" drops it from loadGroups, and setting
            // delete_status.is_deleted excludes it from loadAllowedGroupsCreatedBy.
            db.collection("groups")
                .document(groupId)
                .update(
                    "members", listOf<String>(),
                    "members_invites", listOf<String>(),
                    "members_requests", listOf<String>(),
                    "delete_status", mapOf(
                        "is_deleted" to true,
                        "deleted_by" to simpleRequest.userId,
                        "deleted_at" to FieldValue.serverTimestamp()
                    )
                )
                .await()

            Resource.Success(Unit)
        } catch (e: Exception) {
            e.printStackTrace()
            Resource.Error(UnknownErrorException())
        }
    }

    /**
     * Throws the domain exceptions below inside the try, so callers receive them wrapped in
     * Resource.Error.
     */
    override suspend fun requestToJoinGroup(userId: String, groupId: String): Resource<Unit> {
        return try {
            val groupRef = db.collection("groups").document(groupId)
            val groupDoc = groupRef.get().await()
            if (!groupDoc.exists()) {
                throw GroupNotFoundException()
            }
            // The member cap depends on the owner's plan, not on the requesting user's plan.
            val ownerId = groupDoc.getString("created_by")!!
            val userPlan = appRepository.getUserPlan(ownerId)!!
            // Missing arrays are treated as empty lists, so older or partial group documents still
            // pass the checks.
            val members = (groupDoc.get("members") ?: emptyList<String>()) as List<String>
            val membersRequests = (groupDoc.get("members_requests") ?: emptyList<String>()) as List<String>
            val membersInvites = (groupDoc.get("members_invites") ?: emptyList<String>()) as List<String>
            // The checks run in order: member, pending request, pending invite, then the plan cap.
            // A user who matches more than one state gets the first matching exception.
            if (members.contains(userId)) {
                throw UserAlreadyInGroupException()
            } else if (membersRequests.contains(userId)) {
                throw UserAlreadyRequestedToJoinException()
            } else if (membersInvites.contains(userId)) {
                throw UserAlreadyInvitedToToJoinException()
            } else if (userPlan.base_plan == "FREE" && members.size >= 25) {
                throw FreePlanMembersLimitationException()
            }

            // Two separate writes follow: a member document keyed by userId with no roles and type
            // PENDING_REQUEST, then the arrayUnion, which adds userId only if it is not already
            // present.
            val member = FirebaseMember(id = userId, roles = listOf(), type = "PENDING_REQUEST")
            groupRef.collection("members")
                .document(userId)
                .set(member)
                .await()
            groupRef.update("members_requests", FieldValue.arrayUnion(userId)).await()
            val user = appRepository.getUserById(userId)?.toUser()

            // The notification goes to manager tokens; if the requester cannot be loaded, the body
            // falls back to "Unknown".
            appRepository.sendNotification(
                tokens = getGroupAdminTokens(groupId) + "",
                NotificationModel(
                    title = groupDoc.getString("name") + " - New Request",
                    body = (user?.displayName ?: "Unknown") + " requested to join " + groupDoc.getString(
                        "name"
                    )
                )
            )
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    /**
     * Sums the "size" field of non-deleted FILE items in the group's content subcollection; an
     * item with no size counts as 0, so sizes 1024, 2048 and a missing size give 3072.0.
     */
    private suspend fun getGroupSize(groupId: String): Double {
        val contents = db.collection("groups")
            .document(groupId)
            .collection("content")
            .whereEqualTo("type", "FILE")
            .whereEqualTo("delete_status.is_deleted", false)
            .get().await()
        var groupSize = 0.0
        for (item in contents.documents) {
            Log.d(TAG, "Item: ${item.data}")
            val size = item.getDouble("size") ?: 0.0
            groupSize += size
        }
        // The total is truncated to Long only for this log line; the Double is what gets returned.
        Log.d(TAG, "GroupSize $groupId: ${groupSize.toLong().toHumanReadableSize()}")
        return groupSize
    }

    /**
     * Collects FCM tokens of members whose roles include MANAGE_ALL or MANAGE_MEMBERS. Each user
     * is looked up one after another, and users with no record or no token are dropped.
     */
    private suspend fun getGroupAdminTokens(groupId: String): List<String> {
        return db.collection("groups")
            .document(groupId)
            .collection("members")
            .whereArrayContainsAny("roles", listOf(Role.MANAGE_ALL, Role.MANAGE_MEMBERS))
            .get().await()
            .map {
                appRepository.getUserById(it.id)?.token
            }
            .filterNotNull()
    }

    companion object {
        /**
         * Log tag used by getGroupSize; createGroup logs with its own literal tag.
         */
        private const val TAG = "GroupRepositoryImpl"
    }

}

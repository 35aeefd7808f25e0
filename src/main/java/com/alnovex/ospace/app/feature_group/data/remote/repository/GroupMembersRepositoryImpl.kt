/*
 * Reads and changes a group's members in Firestore. Each group document under "groups" keeps
 * arrays of user ids ("members", "members_requests", "members_invites"). Its "members"
 * subcollection holds one document per user, keyed by user id, with name, roles, join time and a
 * type such as MEMBER or PENDING_INVITE. Most writes touch both the array and the subcollection
 * document. User profiles, plans and push notifications come from AppRepository. Results are
 * wrapped in Resource, but getGroupMemberById and the request and invitation handlers let
 * exceptions propagate to the caller.
 */
package com.alnovex.ospace.app.feature_group.data.remote.repository

import android.util.Log
import com.google.firebase.firestore.DocumentSnapshot
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUser
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationModel
import com.alnovex.ospace.app.core.data.remote.dtos.toUser
import com.alnovex.ospace.app.core.domain.models.User
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.util.FreePlanMembersLimitationException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.core.util.UnknownErrorException
import com.alnovex.ospace.app.core.util.UserAlreadyInGroupException
import com.alnovex.ospace.app.core.util.UserAlreadyInvitedToToJoinException
import com.alnovex.ospace.app.core.util.UserAlreadyRequestedToJoinException
import com.alnovex.ospace.app.core.util.UserNotRegisteredException
import com.alnovex.ospace.app.feature_group.data.remote.FirebaseMember
import com.alnovex.ospace.app.feature_group.data.remote.toGroupMember
import com.alnovex.ospace.app.feature_group.domain.models.AddMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.EditMemberRequest
import com.alnovex.ospace.app.feature_group.domain.models.GroupMember
import com.alnovex.ospace.app.feature_group.domain.models.InviteMemberRequest
import com.alnovex.ospace.app.feature_group.domain.repository.GroupMembersRepository
import kotlinx.coroutines.tasks.await

class GroupMembersRepositoryImpl(val appRepository: AppRepository) : GroupMembersRepository {

    /**
     * Default Firestore instance, shared by every method below.
     */
    private val db = Firebase.firestore

    /**
     * Returns one page of up to 15 members, ordered by roles and then newest joined_at, plus a
     * cursor to pass back as startAfter. A null startAfter asks for the first page. With 40
     * members, successive calls return 15, 15 and 10 members. A further call finds no documents
     * and returns the cursor it was given. An empty first page has neither a document nor a
     * cursor, so the !! throws and the result is Resource.Error.
     */
    override suspend fun loadMembers(
        groupId: String,
        startAfter: DocumentSnapshot?
    ): Resource<Pair<List<GroupMember>, DocumentSnapshot?>> {
        val ref = db.collection("groups").document(groupId)
        return try {
            // The two queries differ only in startAfter, so ordering and page size must be kept
            // identical in both branches.
            val query = if (startAfter == null)
                ref.collection("members")
                    .orderBy("roles", Query.Direction.DESCENDING)
                    .orderBy("joined_at", Query.Direction.DESCENDING)
                    .limit(15)
            else ref.collection("members")
                .orderBy("roles", Query.Direction.DESCENDING)
                .orderBy("joined_at", Query.Direction.DESCENDING)
                .startAfter(startAfter)
                .limit(15);
            val snapShot = query.get().await()
            val items = snapShot.map { it.id }
            Log.d("GroupMemberRepo", "loadMembers: $items")
            val members = ArrayList<GroupMember>()
            // Loads each member's profile with a separate getUserById call. A missing profile
            // makes the !! throw, which fails the whole page. A member whose toGroupMember returns
            // null is skipped instead.
            snapShot.forEach { document ->
                val user =
                    appRepository.getUserById(document.id)?.toUser()!!
                val firebaseMember = document.toObject<FirebaseMember>()
                val member = firebaseMember.toGroupMember(user = user)
                member?.let(members::add)
            }
            val lastVisibleDocument = snapShot.documents.lastOrNull() ?: startAfter!!
            Resource.Success(Pair(members, lastVisibleDocument))
        } catch (e: Exception) {
            Log.e("GroupMemberRepo", "loadMembers: ", e)
            Resource.Error(e)
        }
    }

    /**
     * Writes the member document first and then adds the id to the group's "members" array. It
     * then reads the document back so that the returned member reflects what is stored, including
     * the server-set joined_at.
     */
    override suspend fun addGroupMember(
        groupId: String,
        addMember: AddMemberRequest
    ): Resource<GroupMember> {
        val groupRef = db.collection("groups").document(groupId)
        val memberRef = groupRef.collection("members").document(addMember.userId)
        val memberObj = hashMapOf(
            "name" to addMember.memberName,
            "joined_at" to FieldValue.serverTimestamp(),
            "roles" to addMember.roles,
            "type" to "MEMBER"
        )
        return try {
            memberRef.set(memberObj).await()
            // This update is not awaited, so the read-back below proceeds without waiting for the
            // array write.
            groupRef.update("members", FieldValue.arrayUnion(memberRef.id))
            val user = appRepository.getUserById(memberRef.id)?.toUser()

            val groupMember =
                memberRef.get().await().toObject<FirebaseMember>()?.toGroupMember(user!!)

            return Resource.Success(groupMember!!)
        } catch (e: Exception) {
            Log.e("GroupMembersRepository", "Error: ", e)
            // Any failure is logged and replaced by UnknownErrorException, including a missing
            // user profile or member document.
            Resource.Error(UnknownErrorException())
        }
    }

    /**
     * Changes only name and roles, leaving joined_at, type and the group's id arrays as they are.
     * A Firestore update on a member document that does not exist fails and is reported as
     * UnknownErrorException.
     */
    override suspend fun editGroupMember(
        groupId: String,
        editMember: EditMemberRequest
    ): Resource<Unit> {
        val reference = db.collection("groups").document(groupId)
        val memberRef = reference.collection("members").document(editMember.userId)
        val memberObj = hashMapOf(
            "name" to editMember.memberName,
            "roles" to editMember.roles,
        )
        return try {
            memberRef.update(memberObj).await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(UnknownErrorException())
        }
    }

    /**
     * Runs in stages, and each stage returns its own Resource.Error early. It first finds the user
     * by phone number, then reads the group, then checks the creator's plan and existing
     * membership, and only then writes the invite and notifies the user.
     */
    override suspend fun inviteGroupMember(
        groupId: String,
        inviteRequest: InviteMemberRequest
    ): Resource<GroupMember> {
        val user: FirebaseUser
        try {
            user = appRepository.getUserByPhoneNumber(inviteRequest.phoneNumber)
                ?: throw UserNotRegisteredException()

        } catch (e: Exception) {
            return Resource.Error(e)
        }
        val group: DocumentSnapshot
        try {
            group = db.collection("groups").document(groupId).get().await()
        } catch (e: Exception) {
            return Resource.Error(e)
        }
        val adminId = group.getString("created_by")
        try {
            // A missing group creator or plan is returned as Resource.Error.
            val plan = appRepository.getUserPlan(userId = adminId!!)!!
            // A missing array counts as empty, so a new group passes every duplicate check.
            val members = (group.get("members") ?: listOf<String>()) as List<String>
            val membersRequests = (group.get("members_requests") ?: listOf<String>()) as List<String>
            val membersInvites = (group.get("members_invites") ?: listOf<String>()) as List<String>
            // The checks run in a fixed order: a user listed both as a member and as invited is
            // reported as already in the group.
            when {
                members.contains(user.id) -> throw UserAlreadyInGroupException()
                membersRequests.contains(user.id) -> throw UserAlreadyRequestedToJoinException()
                membersInvites.contains(user.id) -> throw UserAlreadyInvitedToToJoinException()
            }
            // On the FREE plan, only ids in "members" count toward the cap, so pending invites and
            // requests are not counted. With 24 members the invite proceeds, while with 25 it is
            // refused.
            if (plan.base_plan == "FREE") {
                if (members.size >= 25) throw FreePlanMembersLimitationException()
            }
        } catch (e: Exception) {
            return Resource.Error(e)
        }
        val groupName = group.getString("name")!!
        // For a group named "Chess", the text reads "You have been invited to join Chess Group". A
        // name already ending in " Group" is used unchanged.
        val msg =
            "You have been invited to join ${if (groupName.endsWith(" Group")) groupName else "$groupName Group"}"
        val notification = NotificationModel(title = "Group Invitation", msg)

        // Roles are stored by their enum names. No joined_at is set, unlike addGroupMember.
        val groupMember = FirebaseMember(
            id = user.id,
            name = inviteRequest.memberName,
            roles = inviteRequest.roles.map { it.name },
            type = "PENDING_INVITE"
        )

        val reference = db.collection("groups").document(groupId)
        return try {
            // The member document is written before the id enters "members_invites", and the
            // notification is sent last. If sending fails, both writes stay in place, yet the
            // caller still receives Resource.Error.
            reference.collection("members").document(groupMember.id).set(groupMember).await()
            reference.update("members_invites", FieldValue.arrayUnion(groupMember.id)).await()

            appRepository.sendNotification(
                tokens = listOf(user.token),
                notificationModel = notification
            )
            Resource.Success(groupMember.toGroupMember(user.toUser()))
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    /**
     * The id is removed from the group array before the member document is deleted. If the delete
     * fails, the array no longer lists the user but the document remains.
     */
    override suspend fun removeGroupMember(groupId: String, userId: String): Resource<Unit> {
        return try {
            val groupRef = db.collection("groups").document(groupId)
            val memberRef = groupRef.collection("members").document(userId)
            groupRef.update("members", FieldValue.arrayRemove(userId)).await()
            memberRef.delete().await()
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(UnknownErrorException())
        }
    }

    /**
     * Returns null when no member document exists for the user's uid. Read failures are thrown to
     * the caller rather than wrapped.
     */
    override suspend fun getGroupMemberById(groupId: String, user: User): GroupMember? {
        val reference = db.collection("groups").document(groupId).collection("members")
            .document(user.uid).get().await()
        return reference.toObject<FirebaseMember>()?.toGroupMember(user)
    }


    /**
     * A single update moves the id from requests to members, so both array changes apply together.
     * The type change is not awaited.
     */
    override suspend fun acceptMemberRequest(groupId: String, userId: String): Resource<Unit> {
        db.collection("groups").document(groupId).update(
            "members_requests", FieldValue.arrayRemove(userId),
            "members", FieldValue.arrayUnion(userId)
        ).await()
        db.collection("groups").document(groupId).collection("members")
            .document(userId).update("type", "MEMBER")

        return Resource.Success(Unit)
    }

    /**
     * The id leaves "members_requests" first, and then the pending member document is deleted.
     * Both steps are awaited.
     */
    override suspend fun declineMemberRequest(groupId: String, userId: String): Resource<Unit> {
        db.collection("groups").document(groupId).update(
            "members_requests", FieldValue.arrayRemove(userId)
        ).await()
        db.collection("groups").document(groupId).collection("members")
            .document(userId).delete().await()

        return Resource.Success(Unit)
    }

    /**
     * Undoes inviteGroupMember's two writes, the array entry and the member document, in the
     * reverse order.
     */
    override suspend fun cancelMemberInvitation(groupId: String, userId: String): Resource<Unit> {
        db.collection("groups").document(groupId).update(
            "members_invites", FieldValue.arrayRemove(userId)
        ).await()
        db.collection("groups").document(groupId).collection("members")
            .document(userId).delete().await()

        return Resource.Success(Unit)
    }

}

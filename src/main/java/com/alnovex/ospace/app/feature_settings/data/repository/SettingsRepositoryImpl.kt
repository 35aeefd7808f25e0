/*
 * Reads and changes a user's pending group memberships and loads their plans from Firestore.
 * Pending groups are groups whose "members_invites" or "members_requests" array contains the user
 * id, and each is tagged by which array matched. Accepting, declining or cancelling first edits
 * those arrays on the group document, then changes the user's entry in that group's "members"
 * subcollection. Plans come from the user's "plans" subcollection: one fixed "usage" document plus
 * every plan ordered by start time.
 */
package com.alnovex.ospace.app.feature_settings.data.repository

import com.google.firebase.firestore.AggregateSource
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.Query
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.firestore.ktx.toObject
import com.google.firebase.firestore.ktx.toObjects
import com.google.firebase.ktx.Firebase
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseGroup
import com.alnovex.ospace.app.core.data.remote.dtos.FirebasePlan
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUsagePlan
import com.alnovex.ospace.app.core.domain.models.Plan
import com.alnovex.ospace.app.core.domain.models.UsagePlan
import com.alnovex.ospace.app.core.domain.models.toPlan
import com.alnovex.ospace.app.core.domain.models.toUsagePlan
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_settings.data.remote.toPendingGroup
import com.alnovex.ospace.app.feature_settings.domian.models.PendingGroup
import com.alnovex.ospace.app.feature_settings.domian.models.PendingGroupType
import com.alnovex.ospace.app.feature_settings.domian.repository.SettingsRepository
import kotlinx.coroutines.tasks.await

class SettingsRepositoryImpl : SettingsRepository {

    private val db = Firebase.firestore

    /**
     * Runs one count per array and adds the two totals. For example, 2 invites and 1 request give
     * 3. A group holding the user in both arrays is counted twice.
     */
    override suspend fun getPendingGroupsCount(userId: String): Resource<Long> = try {

        val pendingInvitesQuery = db.collection("groups")
            .whereArrayContains("members_invites", userId)
            .count()

        val pendingRequestsQuery = db.collection("groups")
            .whereArrayContains("members_requests", userId)
            .count()

        // The count is computed on the server, so only the total comes back, not the documents.
        val pendingInvitesCount = pendingInvitesQuery
            .get(AggregateSource.SERVER)
            .await()
            .count

        val pendingRequestsCount = pendingRequestsQuery
            .get(AggregateSource.SERVER)
            .await()
            .count

        Resource.Success(
            pendingInvitesCount + pendingRequestsCount
        )

    } catch (e: Exception){
        // A failed count is reported as zero pending groups
        Resource.Success(0L)
    }

    override suspend fun getPendingGroups(userId: String): Resource<List<PendingGroup>> = try {
        val pendingInvites = db.collection("groups")
            .whereArrayContains("members_invites", userId)
            .get()
            .await()
            .documents.mapNotNull {
                // A document that toObject maps to null is skipped by mapNotNull instead of
                // failing the whole list.
                it.toObject(FirebaseGroup::class.java)
                    ?.toPendingGroup(PendingGroupType.PENDING_INVITE)
            }

        val pendingRequests = db.collection("groups")
            .whereArrayContains("members_requests", userId)
            .get()
            .await()
            .documents.mapNotNull {
                it.toObject(FirebaseGroup::class.java)?.toPendingGroup(PendingGroupType.PENDING_REQUEST)
            }

        // Invites come first, then requests. A group holding the user in both arrays appears
        // twice, once with each type.
        Resource.Success(
            pendingInvites + pendingRequests
        )

    } catch (e: Exception){
        // A failure in either query returns the exception, not a partial list.
        Resource.Error(e)
    }

    /**
     * Both array changes go in a single update call, so the user leaves the invite list and joins
     * the members list together.
     */
    override suspend fun acceptInvitation(userId: String, groupId: String): Resource<Unit> {
        val groupRef =
            db.collection("groups").document(groupId)

        groupRef.update(
            "members_invites", FieldValue.arrayRemove(userId),
            "members", FieldValue.arrayUnion(userId)
        ).await()

        // Firestore's update requires this member document to exist already, since it only
        // rewrites the type field.
        groupRef.collection("members").document(userId).update("type", "MEMBER")

        return Resource.Success(Unit)
    }

    /**
     * The two steps are awaited in order. There is no catch here, so an exception from either step
     * reaches the caller.
     */
    override suspend fun declineInvitation(userId: String, groupId: String): Resource<Unit> {
        val groupRef =
            db.collection("groups").document(groupId)

        groupRef.update("members_invites", FieldValue.arrayRemove(userId)).await()

        groupRef.collection("members").document(userId).delete().await()

        return Resource.Success(Unit)
    }

    /**
     * Same steps as declining an invitation, but against the "members_requests" array.
     */
    override suspend fun cancelRequest(userId: String, groupId: String): Resource<Unit> {
        val groupRef =
            db.collection("groups").document(groupId)

        groupRef.update("members_requests", FieldValue.arrayRemove(userId)).await()

        groupRef.collection("members").document(userId).delete().await()

        return Resource.Success(Unit)
    }

    override suspend fun loadUserPlans(uid: String): Resource<Pair<UsagePlan, List<Plan>>> {
        return try {

            val plansCollection = db.collection("users").document(uid).collection("plans")

            val usagePlansDoc = plansCollection.document("usage").get().await()

            val plansDocs = plansCollection.orderBy(
                "started_at", Query.Direction.ASCENDING
            ).get().await()

            // If the "usage" document is missing, toObject gives null and !! throws. The catch
            // below turns that into Resource.Error.
            val usagePlan = usagePlansDoc.toObject<FirebaseUsagePlan>()!!.toUsagePlan()
            val plans = plansDocs.toObjects<FirebasePlan>().map { it.toPlan() }

            Resource.Success(
                usagePlan to plans
            )

        } catch (e: Exception){
            Resource.Error(e)
        }
    }
}

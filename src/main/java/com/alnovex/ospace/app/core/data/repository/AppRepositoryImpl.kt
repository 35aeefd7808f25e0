/*
 * Keeps user, device, plan-usage and group-log records in Cloud Firestore and sends push
 * notifications through NotificationApi, returning plain values or Resource wrappers to callers.
 * Most reads and writes run under the users/{id} document: phone lookups find a user, and that
 * user's devices and plans subcollections hold the device and quota data. Quota use takes two
 * calls in order: a verify method checks the usage document, then an add method writes the new
 * total; the two steps are separate operations.
 */
package com.alnovex.ospace.app.core.data.repository

import android.os.Build
import com.google.firebase.firestore.CollectionReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.ktx.firestore
import com.google.firebase.ktx.Firebase
import com.google.firebase.messaging.ktx.messaging
import com.alnovex.ospace.app.core.data.remote.api.NotificationApi
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUsagePlan
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUser
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUserPlan
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationCommand
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationData
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationModel
import com.alnovex.ospace.app.core.data.remote.dtos.RootModel
import com.alnovex.ospace.app.core.domain.models.GroupLog
import com.alnovex.ospace.app.core.domain.models.PlanType
import com.alnovex.ospace.app.core.domain.repository.AppRepository
import com.alnovex.ospace.app.core.domain.util.ValidationUtil
import com.alnovex.ospace.app.core.util.DeviceVerificationException
import com.alnovex.ospace.app.core.util.EmulatorNotAllowedException
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_settings.domian.models.UpdateProfileRequest
import kotlinx.coroutines.tasks.await

class AppRepositoryImpl(
    private val notificationApi: NotificationApi
) : AppRepository {

    private val db = Firebase.firestore
    private val messaging = Firebase.messaging

    /**
     * Marks the push as SHOW_NOTIFICATION through its data payload. Any exception from the API
     * call comes back as Resource.Error instead of being thrown.
     */
    override suspend fun sendNotification(
        tokens: List<String>,
        notificationModel: NotificationModel
    ): Resource<Unit> {
        return try {
            val data = NotificationData(
                command = NotificationCommand.SHOW_NOTIFICATION
            )
            val model = RootModel(
                tokens = tokens,
                notification = notificationModel,
                data = data
            )
            notificationApi.sendNotification(model)
            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    /**
     * Returns normally when this device may use the account and throws otherwise. Only
     * ANDROID_PHONE entries count, and a matching user must exist, because indexing documents[0]
     * throws on an empty result.
     */
    override suspend fun verifyCurrentDevice(
        phoneNumber: String,
        deviceId: String,
        registerDeviceIfNoActiveOne: Boolean
    ) {
        // This account skips device verification
        if (phoneNumber == "15550100000") return
        val isOnEmulator = ValidationUtil.isProbablyRunningOnEmulator
        val userSnapshot =
            db.collection("users")
                .whereEqualTo("phone_number", phoneNumber)
                .get()
                .await()
        // Device records sit under the first user document whose phone_number matches.
        val devicesCollection =
            userSnapshot
                .documents[0]
                .reference
                .collection("devices")
        devicesCollection
            .whereEqualTo("type", "ANDROID_PHONE")
            .get()
            .await()
            .run {
                // With no phone on record, the current device is registered as allowed. On an
                // emulator it still throws after the write, so the record persists.
                if (isEmpty) {
                    addCurrentDevice(deviceId, devicesCollection, isOnEmulator)
                } else {
                    // Devices whose is_allowed flag is missing or false are left out.
                    var activeDevices = filter { it.getBoolean("is_allowed") == true }
                    // The search covers all phone records, including disallowed ones, so a blocked
                    // device is still recognised as this one.
                    val myDevice =
                        firstOrNull { it.getString("id") == deviceId }
                    when {
                        // No device is allowed. A device already on record is refused, but an
                        // unknown one is registered. For example, one blocked record with id "a"
                        // throws for "a" and adds "b".
                        activeDevices.isEmpty() -> {
                            if (myDevice != null) {
                                throw DeviceVerificationException()
                            } else {
                                addCurrentDevice(deviceId, devicesCollection, isOnEmulator)
                            }
                        }

                        // This device is allowed. On an emulator it also needs allow_as_emulator
                        // set to true; a missing flag counts as false.
                        activeDevices.any { it.getString("id") == deviceId } -> {
                            if (isOnEmulator) {
                                if (!(myDevice?.getBoolean("allow_as_emulator") ?: false)) {
                                    throw EmulatorNotAllowedException()
                                }
                            }
                        }

                        else -> {
                            // Another device holds the allowed slot, so this one is refused.
                            throw DeviceVerificationException()
                        }
                    }
                }
            }
    }

    /**
     * Writes a new auto-id device record that is allowed, not emulator-approved, and filled from
     * Build values. The emulator check runs only after the write has finished.
     */
    private suspend fun addCurrentDevice(
        deviceId: String,
        reference: CollectionReference,
        isOnEmulator: Boolean
    ) {
        reference
            .add(
                mapOf(
                    "is_allowed" to true,
                    "type" to "ANDROID_PHONE",
                    "id" to deviceId,
                    "name" to Build.BRAND,
                    "version" to Build.VERSION.SDK_INT.toString(),
                    "model" to Build.MODEL,
                    "allow_as_emulator" to false
                )
            ).await()
        if (isOnEmulator) throw EmulatorNotAllowedException()
    }

    override suspend fun getUserById(userId: String): FirebaseUser? {
        return db.collection("users")
            .document(userId)
            .get()
            .await()
            .toObject(FirebaseUser::class.java)
    }

    /**
     * Returns null when no user has the phone number. With several matches, only the first is
     * used.
     */
    override suspend fun getUserByPhoneNumber(phoneNumber: String): FirebaseUser? {
        return db.collection("users")
            .whereEqualTo("phone_number", phoneNumber)
            .get()
            .await()
            .documents
            .firstOrNull()
            ?.toObject(FirebaseUser::class.java)
    }

    /**
     * When token is null, the current Firebase Messaging token is fetched. A null result is stored
     * as an empty string.
     */
    override suspend fun updateUserToken(userId: String, token: String?) {
        // Failures are ignored
        runCatching {
            val currentToken = token ?: messaging.token.await()
            db.collection("users")
                .document(userId)
                .update("token", currentToken ?: "")
                .await()
        }
    }

    /**
     * Replaces the whole status map. last_changed is filled with the server's clock, not the
     * device's.
     */
    override suspend fun updateUserState(userId: String, state: String) {
        db
            .collection("users")
            .document(userId)
            .update("status", mapOf("state" to state, "last_changed" to FieldValue.serverTimestamp()))
    }

    override suspend fun updateUserProfile(request: UpdateProfileRequest): Resource<Unit> {
        return try {
            db.collection("users")
                .document(request.uid)
                .update(
                    mapOf(
                        "first_name" to request.firstName,
                        "last_name" to request.lastName
                    )
                )
                .await()

            Resource.Success(Unit)
        } catch (e: Exception) {
            Resource.Error(e)
        }
    }

    /**
     * Merges the usage document with the name and expiry of the MAIN_PLAN plan. It returns null
     * when the usage document is missing.
     */
    override suspend fun getUserPlan(userId: String): FirebaseUserPlan? {
        val plan = db.collection("users")
            .document(userId)
            .collection("plans")
        // Throws when no MAIN_PLAN document exists.
        val basePlanDoc = plan
            .whereEqualTo("type", PlanType.MAIN_PLAN)
            .get()
            .await()
            .documents[0]
        return plan
            .document("usage")
            .get()
            .await()
            .toObject(FirebaseUserPlan::class.java)
            ?.apply {
                // Both fields must be present on the plan document, or the non-null assertions
                // throw.
                base_plan = basePlanDoc.getString("name")!!
                expires_at = basePlanDoc.getDate("expires_at")!!
            }
    }

    /**
     * Returns false when the usage document is missing.
     */
    override suspend fun verifyUserPlanForSpaceUsage(
        userId: String,
        fileSize: Long
    ): Boolean {
        val data = db
            .collection("users")
            .document(userId)
            .collection("plans")
            .document("usage")
            .get()
            .await()
            .toObject(FirebaseUsagePlan::class.java) ?: return false
        // The limit is inclusive: with usage 800 and a max of 1000, a 200-byte file passes, while
        // 900 plus 200 fails.
        return if (data.space_usage + fileSize > data.max_space_usage) {
            false
        } else {
            true
        }
    }

    /**
     * Reads and writes inside one transaction, so concurrent additions are not lost. Firestore
     * reruns the block on contention. A missing usage document makes the assertion throw.
     */
    override suspend fun addToUserSpaceUsage(userId: String, fileSize: Long) {
        val ref = db
            .collection("users")
            .document(userId)
            .collection("plans")
            .document("usage")

        db.runTransaction { transaction ->
            val plan = transaction.get(ref).toObject(FirebaseUsagePlan::class.java)!!
            transaction.update(ref, "space_usage", plan.space_usage + fileSize)
        }.await()
    }

    /**
     * Unlike the add path, this never reads the document. The negated size is applied as a
     * server-side increment, so a size of 5.0 lowers space_usage by 5.
     */
    override suspend fun removeFromUserSpaceUsage(userId: String, fileSize: Double) {
        val ref = db
            .collection("users")
            .document(userId)
            .collection("plans")
            .document("usage")

        ref.update("space_usage", FieldValue.increment(fileSize.unaryMinus())).await()
    }

    /**
     * Same inclusive rule as the space check, applied to data_usage and max_data_usage.
     */
    override suspend fun verifyUserPlanForDataUsage(
        userId: String,
        fileSize: Long
    ): Boolean {
        val data = db
            .collection("users")
            .document(userId)
            .collection("plans")
            .document("usage")
            .get()
            .await()
            .toObject(FirebaseUsagePlan::class.java) ?: return false
        return if (data.data_usage + fileSize > data.max_data_usage) {
            false
        } else {
            true
        }
    }

    /**
     * Uses the same transactional read-then-write as addToUserSpaceUsage, but on data_usage.
     */
    override suspend fun addToUserDataUsage(userId: String, fileSize: Long) {
        val ref = db
            .collection("users")
            .document(userId)
            .collection("plans")
            .document("usage")

        db.runTransaction { transaction ->
            val plan = transaction.get(ref).toObject(FirebaseUsagePlan::class.java)!!
            transaction.update(ref, "data_usage", plan.data_usage + fileSize)
        }.await()
    }

    /**
     * Each call creates a new auto-id document, so logging the same entry twice stores two
     * records.
     */
    override suspend fun saveGroupLog(groupId: String, log: GroupLog) {
        db.collection("groups")
            .document(groupId)
            .collection("logs")
            .document()
            .set(log)
    }

}

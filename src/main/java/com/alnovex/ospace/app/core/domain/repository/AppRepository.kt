/*
 * Declares the suspend operations the app uses for accounts, device checks, plan quotas,
 * notifications and group logs, so callers run them from coroutines. Most report results as plain
 * values, null or Boolean, while sendNotification and updateUserProfile wrap theirs in Resource.
 */
package com.alnovex.ospace.app.core.domain.repository

import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUser
import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseUserPlan
import com.alnovex.ospace.app.core.data.remote.dtos.NotificationModel
import com.alnovex.ospace.app.core.domain.models.GroupLog
import com.alnovex.ospace.app.core.util.Resource
import com.alnovex.ospace.app.feature_settings.domian.models.UpdateProfileRequest

/**
 * Users, devices, plans and usage, notifications and group logs, shared by every feature
 * (AppRepositoryImpl).
 */
interface AppRepository {

    suspend fun sendNotification(tokens: List<String>, notificationModel: NotificationModel): Resource<Unit>

    /**
     * Throws DeviceVerificationException or EmulatorNotAllowedException when this device may not
     * use the account.
     */
    suspend fun verifyCurrentDevice(phoneNumber: String, deviceId: String, registerDeviceIfNoActiveOne: Boolean = false)

    /**
     * The return type is nullable, so callers must handle the case where no user comes back.
     */
    suspend fun getUserById(userId: String): FirebaseUser?

    suspend fun getUserByPhoneNumber(phoneNumber: String): FirebaseUser?

    /** A null token means the device's current messaging token. */
    suspend fun updateUserToken(userId: String, token: String?)

    suspend fun updateUserState(userId: String, state: String)

    suspend fun updateUserProfile(request: UpdateProfileRequest): Resource<Unit>

    /**
     * Nullable like the user lookups; the plan comes back as the remote FirebaseUserPlan, not as
     * the UserPlan model.
     */
    suspend fun getUserPlan(userId: String): FirebaseUserPlan?

    suspend fun verifyUserPlanForSpaceUsage(userId: String, fileSize: Long): Boolean

    /**
     * Takes the same Long size as verifyUserPlanForSpaceUsage, so one value can feed both the
     * check and the increase.
     */
    suspend fun addToUserSpaceUsage(userId: String, fileSize: Long)

    /**
     * The size here is a Double, unlike the Long taken by addToUserSpaceUsage, so callers convert
     * before removing.
     */
    suspend fun removeFromUserSpaceUsage(userId: String, fileSize: Double)

    /**
     * Answers as a Boolean for data usage, like the space check; addToUserDataUsage takes the same
     * Long size.
     */
    suspend fun verifyUserPlanForDataUsage(userId: String, fileSize: Long): Boolean

    suspend fun addToUserDataUsage(userId: String, fileSize: Long)

    suspend fun saveGroupLog(groupId: String, log: GroupLog)
}

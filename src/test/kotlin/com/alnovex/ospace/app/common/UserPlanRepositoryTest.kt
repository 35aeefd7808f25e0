/*
 * Checks that UserPlanRepository's flows mirror the plan documents under Users/u1/UserPlans. The
 * test writes the storage, bandwidth and limitStatus documents straight through Firestore and
 * compares the first value each flow emits.
 */
package com.alnovex.ospace.app.common

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alnovex.ospace.app.common.domain.models.UserBandwidthPlanState
import com.alnovex.ospace.app.common.domain.models.UserPlanLimitStatus
import com.alnovex.ospace.app.common.domain.models.UserStoragePlanState
import com.alnovex.ospace.app.common.domain.repositories.UserPlanRepository
import com.alnovex.ospace.app.common.domain.utils.Either
import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.firestore.firestore
import dagger.hilt.android.testing.HiltAndroidRule
import dagger.hilt.android.testing.HiltAndroidTest
import dagger.hilt.android.testing.HiltTestApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.tasks.await
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import java.util.Date
import javax.inject.Inject

@HiltAndroidTest
@RunWith(AndroidJUnit4::class)
@Config(application = HiltTestApplication::class)
class UserPlanRepositoryTest {
    @get:Rule val hilt = HiltAndroidRule(this)
    @Inject lateinit var plans: UserPlanRepository

    @Before
    fun setUp() {
        // Clears backend data left by earlier tests before the repository is injected and read.
        FirebaseStandIn.reset()
        hilt.inject()
    }

    /**
     * One document of the user's plan subcollection, addressed by its name.
     */
    private fun plan(name: String) = Firebase.firestore.collection("Users").document("u1").collection("UserPlans").document(name)

    @Test
    fun planStatesFollowTheirDocuments() = runBlocking {
        val expires = Date(1_900_000_000_000)
        plan("storage").set(mapOf("capacity" to 1000L, "usage" to 250L, "additionalPlansCount" to 1L, "expiresAt" to expires)).await()
        plan("bandwidth").set(mapOf("capacity" to 5000L, "usage" to 5000L, "activePlansCount" to 2L)).await()
        // The whole storage model must equal the written fields, taken in the order capacity,
        // usage, additionalPlansCount, expiresAt.
        assertEquals(Either.Success(UserStoragePlanState(1000L, 250L, 1L, expires)), plans.getStoragePlanStateFlow("u1").first())
        // The cast throws if the flow emits a failure instead of a state.
        val bandwidth = plans.getBandwidthPlanStateFlow("u1").first() as Either.Success<UserBandwidthPlanState>
        assertEquals(5000L, bandwidth.value.usage)

        // no limit document reads as no limit reached; a written one is read as written
        val limits = plans.getLimitStatusFlow("u1")
        // With no limitStatus document, both flags read false.
        assertEquals(Either.Success(UserPlanLimitStatus(false, false)), limits.first())
        plan("limitStatus").set(mapOf("isStorageLimitReached" to true, "isBandwidthLimitReached" to false)).await()
        // Each first() collects limits again, so this call sees the document written just before
        // it.
        assertEquals(Either.Success(UserPlanLimitStatus(true, false)), limits.first())
    }
}

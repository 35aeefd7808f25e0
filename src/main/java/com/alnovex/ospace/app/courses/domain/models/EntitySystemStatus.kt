/*
 * Lists the system-side states an entity can be in, held by SystemStatus.state.
 */
package com.alnovex.ospace.app.courses.domain.models

enum class EntitySystemStatus {
    Active,
    AwaitingRenewal,
    UnderReview,
}

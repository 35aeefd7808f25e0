/*
 * Names the two plan kinds, storage and bandwidth.
 */
package com.alnovex.ospace.app.common.domain.models

enum class UserPlanType {
    Storage, Bandwidth
}

/*
 * Lists the user-side states an entity can be in, held by UserStatus.state.
 */
package com.alnovex.ospace.app.courses.domain.models

enum class EntityUserStatus {
    Published,
    InTrash,
    PermanentlyDeleted,
}

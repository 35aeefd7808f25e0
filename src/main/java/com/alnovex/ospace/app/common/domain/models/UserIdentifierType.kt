/*
 * Names the four kinds of value that can identify a user.
 */
package com.alnovex.ospace.app.common.domain.models

enum class UserIdentifierType {
    UserId,
    Username,
    Email,
    PhoneNumber,
}

/*
 * Defines three permission flags; roles() returns the two partial ones, omitting MANAGE_ALL.
 */
package com.alnovex.ospace.app.feature_group.domain.models

enum class Role{
    MANAGE_ALL,
    MANAGE_MEMBERS,
    MANAGE_CONTENT;

    companion object{
        fun roles() =  listOf(
            MANAGE_MEMBERS,
            MANAGE_CONTENT
            )
        }
}

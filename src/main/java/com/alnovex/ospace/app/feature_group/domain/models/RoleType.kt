/*
 * Maps a list of Role flags to one ranked RoleType.
 */
package com.alnovex.ospace.app.feature_group.domain.models

sealed class RoleType(val rName:String, val rank:Int) {
    object OWNER:RoleType(rName = "Owner", rank = 1)
    object ADMIN : RoleType(rName = "Admin", rank = 3)
    object MANAGER : RoleType(rName = "Manger", rank = 2)
    object MEMBER : RoleType(rName = "", rank = 4)

    companion object{
        /**
         * Checks run broadest first: MANAGE_ALL gives OWNER, both partial flags give MANAGER,
         * exactly one (e.g. [MANAGE_CONTENT]) gives ADMIN, and an empty list gives MEMBER.
         */
        fun of(roles:List<Role>):RoleType{

            if (roles.contains(Role.MANAGE_ALL)) return OWNER
            if (roles.containsAll(Role.roles())) return MANAGER
            if (roles.any { Role.roles().contains(it) }) return ADMIN
            return MEMBER
        }
    }
}

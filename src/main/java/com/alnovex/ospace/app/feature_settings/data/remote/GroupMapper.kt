/*
 * Turns a remote group record into a pending-group entry, keeping its id and name and tagging it
 * with the caller's type.
 */
package com.alnovex.ospace.app.feature_settings.data.remote

import com.alnovex.ospace.app.core.data.remote.dtos.FirebaseGroup
import com.alnovex.ospace.app.feature_settings.domian.models.PendingGroup
import com.alnovex.ospace.app.feature_settings.domian.models.PendingGroupType

fun FirebaseGroup.toPendingGroup(
    type: PendingGroupType
) = PendingGroup(
    id = id,
    name = name,
    type = type
)

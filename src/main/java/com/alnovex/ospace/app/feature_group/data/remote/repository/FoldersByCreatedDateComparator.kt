/*
 * Orders Folder items by createdDate in ascending order; each argument is cast to Folder, so other
 * types throw ClassCastException.
 */
package com.alnovex.ospace.app.feature_group.data.remote.repository

import com.alnovex.ospace.app.feature_group.domain.models.Folder

import kotlin.comparisons.compareValues

class FoldersByCreatedDateComparator<T> : Comparator<Any>{
    override fun compare(p0: Any, p1: Any): Int {
        return compareValues((p0 as Folder).createdDate, (p1 as Folder).createdDate)
    }
}

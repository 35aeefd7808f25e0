/*
 * Room queries over CachedFile rows keyed by fileId: lookup, flag update, upsert, delete, and a
 * count of rows sharing one URL.
 */
package com.alnovex.ospace.app.feature_group.data.local

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {
    @Query("SELECT * FROM CachedFile where fileId = :id")
    fun getCacheItemById(id: String): CachedFile?

    @Query("Update CachedFile Set isCached = :isCached where fileId = :id")
    fun updateCacheItem(id: String, isCached: Boolean)

    /**
     * REPLACE makes saving an existing fileId overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun saveCachedItem(cacheItem: CachedFile): Long

    @Query("SELECT count(*) from CachedFile where fileUrl = :url")
    fun getCountOfCachedItemsWithUrl(url: String): Int

    @Query("Delete from CachedFile where fileId = :id")
    fun deleteCacheItemById(id: String)
}

/*
 * Implements a Media3 CacheEvictor that keeps a running byte total and a set of cached spans
 * ordered from least to most recently touched, and evicts from the front of that set whenever the
 * total plus any requested space exceeds maxBytes. The cache's add, remove and touch callbacks
 * keep the set and the total in step. onStartFile records the key being played and makes room for
 * that file's length, and initializeCacheSize seeds the state from spans already in the cache.
 * Before deleting a span, the evictor looks up offline files by the span key's prefix. It deletes
 * the span only if there are no such files or all were saved for offline over a week ago;
 * otherwise the span leaves tracking but stays on disk.
 */
package com.alnovex.ospace.app.common.domain.utils

import android.util.Log
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheEvictor
import androidx.media3.datasource.cache.CacheSpan
import com.alnovex.ospace.app.courses.data.repositories.local.FileDao
import java.util.TreeSet
import kotlinx.coroutines.runBlocking

class OfflineAwareCacheEvictor(
    private val maxBytes: Long,
    private val fileDao: FileDao
) : CacheEvictor {

    private var currentSize: Long = 0L
    /**
     * Ordered by lastTouchTimestamp, with CacheSpan's own ordering breaking ties, so first() is
     * the least recently touched span and spans with equal timestamps are not merged as
     * duplicates.
     */
    private val leastRecentlyUsed = TreeSet<CacheSpan>(Comparator { lhs, rhs -> compareSpans(lhs, rhs) })
    private var currentPlayingKey: String? = null

    fun initializeCacheSize(cache: Cache) {
        try {
            val cacheKeys = cache.keys
            val allSpans = cacheKeys.flatMap { key ->
                cache.getCachedSpans(key).filter { it.isCached || it.isHoleSpan }
            }

            // The cache may already have reported these spans through onSpanAdded while it loaded
            // its folder, so each is counted once.
            allSpans.forEach { span ->
                if (leastRecentlyUsed.add(span)) {
                    currentSize += span.length
                }
            }

        } catch (e: Exception) {
            Log.e("CustomCacheEvictor", "Error initializing cache size", e)
        }
    }

    /**
     * Returning true makes the cache report reads through onSpanTouched, which moves the span to
     * the end of the set.
     */
    override fun requiresCacheSpanTouches(): Boolean = true

    override fun onStartFile(cache: Cache, key: String, position: Long, length: Long) {
        // A file of unknown length neither sets the playing key nor triggers eviction.
        if (length != androidx.media3.common.C.LENGTH_UNSET.toLong()) {
            currentPlayingKey = key
            evictCache(cache, length)
        }
    }

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        if (leastRecentlyUsed.add(span)) {
            currentSize += span.length
        }
        // A zero request evicts only until the total is back at or under maxBytes.
        evictCache(cache, 0)
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        if (leastRecentlyUsed.remove(span)) {
            currentSize -= span.length
        }
    }

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {
        onSpanRemoved(cache, oldSpan)
        onSpanAdded(cache, newSpan)
    }

    private fun evictCache(cache: Cache, requiredSpace: Long) {
        while (currentSize + requiredSpace > maxBytes && leastRecentlyUsed.isNotEmpty()) {
            val spanToEvict = leastRecentlyUsed.first()
            // For example, the key "42_video" gives fileId "42", and a key without an underscore
            // is used whole.
            val fileId = spanToEvict.key.split("_")[0]
            // The span being played is dropped from tracking but kept on disk; its size is taken
            // out of currentSize.
            if(spanToEvict.key == currentPlayingKey){
                if (leastRecentlyUsed.remove(spanToEvict)) currentSize -= spanToEvict.length
            }
            else{
                val savedFiles = runBlocking{fileDao.getOfflineFilesByStorageId(fileId)}
                // Only files saved for offline more than a week ago may be evicted
                val canDelete = savedFiles.all { file ->
                    (file.savedForOfflineAt != null) && ((System.currentTimeMillis() - file.savedForOfflineAt) > (7L*24L*60L*60L*1000L))
                }

                if(savedFiles.isEmpty() || canDelete){
                    // removeSpan calls onSpanRemoved, which subtracts the span's size.
                    cache.removeSpan(spanToEvict)
                    leastRecentlyUsed.remove(spanToEvict)
                }
                else{
                    // A protected span is dropped from tracking so the loop can move on, and it
                    // returns only when the cache reports it again through onSpanAdded or
                    // onSpanTouched.
                    if (leastRecentlyUsed.remove(spanToEvict)) currentSize -= spanToEvict.length
                }

            }

        }
    }

    fun compareSpans(lhs: CacheSpan, rhs: CacheSpan): Int {
        return if (lhs.lastTouchTimestamp < rhs.lastTouchTimestamp) -1
        else if (lhs.lastTouchTimestamp > rhs.lastTouchTimestamp) 1
        else lhs.compareTo(rhs)
    }

    override fun onCacheInitialized() {
        // Not used
    }
}

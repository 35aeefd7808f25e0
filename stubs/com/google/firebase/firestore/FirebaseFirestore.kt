// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore): the
// database itself. Documents live in one map (path -> fields) for the process; every write goes
// through commit(), which applies it atomically, resolves FieldValue sentinels and then tells
// each snapshot listener whose result changed. Also the Firebase.firestore entry point and the
// settings the app sets.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.StandIn
import java.util.Date
import java.util.concurrent.Executor

val Firebase.firestore: FirebaseFirestore
    get() = FirebaseFirestore.instance

class FirebaseFirestoreSettings private constructor() {
    class Builder {
        /** Kept as set: the in-memory database has no disk cache and no connection. */
        var isPersistenceEnabled: Boolean = true
        var isSslEnabled: Boolean = true

        /**
         * Discards the builder's values, so the settings keep none of them; the real build()
         * carries them into the settings object.
         */
        fun build(): FirebaseFirestoreSettings = FirebaseFirestoreSettings()
    }
}

fun firestoreSettings(init: FirebaseFirestoreSettings.Builder.() -> Unit): FirebaseFirestoreSettings =
    FirebaseFirestoreSettings.Builder().apply(init).build()

class FirebaseFirestore internal constructor() {

    /** Kept as set; the in-memory database has no cache or host to configure. */
    var firestoreSettings: FirebaseFirestoreSettings = FirebaseFirestoreSettings.Builder().build()

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(this, checkPath(collectionPath, document = false))

    /** All documents of every collection named [collectionId], wherever it sits. */
    fun collectionGroup(collectionId: String): Query {
        require(collectionId.isNotEmpty() && !collectionId.contains('/')) {
            "Invalid collectionId '$collectionId'. Collection IDs must not contain '/'."
        }
        return Query(this, null, collectionId, emptyList(), emptyList(), null)
    }

    /** A batch of writes, applied together by its commit(). */
    fun batch(): WriteBatch = WriteBatch(this)

    fun runBatch(batchFunction: WriteBatch.Function): Task<Void> {
        val batch = WriteBatch(this)
        batchFunction.apply(batch)
        return StandIn.done { commit(batch.writes) }
    }

    /** Runs [updateFunction] with the database locked, then commits its writes at once. */
    fun <TResult> runTransaction(updateFunction: Transaction.Function<TResult>): Task<TResult> = StandIn.task {
        // Holding the lock runs the function exactly once; the real client may rerun it when
        // documents it read change before its commit.
        synchronized(lock) {
            val transaction = Transaction(this)
            val result = updateFunction.apply(transaction)
            commit(transaction.writes)
            result
        }
    }

    /** Writes are applied when they are made, so nothing is ever pending. */
    fun waitForPendingWrites(): Task<Void> = StandIn.done { }

    // ------------------------------------------------------------------ storage and commits

    internal val lock = Any()
    private val documents = HashMap<String, Map<String, Any?>>()
    private val registrations = ArrayList<Registration<*>>()

    internal fun read(path: String): Map<String, Any?>? = synchronized(lock) { documents[path] }

    internal sealed class Write(val path: String) {
        class Set(path: String, val data: Map<String, Any?>, val merge: Boolean) : Write(path)
        class Update(path: String, val fields: List<Pair<List<String>, Any?>>) : Write(path)
        class Delete(path: String) : Write(path)
    }

    /** Applies [writes] all or none; an update of a missing document fails the whole commit. */
    internal fun commit(writes: List<Write>) = synchronized(lock) {
        val now = Date()
        val changed = LinkedHashMap<String, Map<String, Any?>?>()
        for (w in writes) {
            val current = if (changed.containsKey(w.path)) changed[w.path] else documents[w.path]
            changed[w.path] = when (w) {
                is Write.Set -> merge(if (w.merge) current ?: emptyMap() else emptyMap(), w.data, now)
                is Write.Update -> update(
                    current ?: throw FirebaseFirestoreException(
                        "NOT_FOUND: No document to update: ${w.path}", FirebaseFirestoreException.Code.NOT_FOUND
                    ),
                    w.fields, now
                )
                is Write.Delete -> null
            }
        }
        for ((path, data) in changed) {
            if (data == null) documents.remove(path) else documents[path] = data
        }
        registrations.toList().forEach { it.check() }
        changed.keys.forEach { CourseSettingsTrigger.onDocumentWritten(this, it) }
    }

    private fun merge(existing: Map<String, Any?>, data: Map<String, Any?>, now: Date): Map<String, Any?> {
        val out = LinkedHashMap(existing)
        for ((key, value) in data) {
            val old = existing[key]
            @Suppress("UNCHECKED_CAST")
            out[key] = if (value is Map<*, *> && old is Map<*, *>) merge(old as Map<String, Any?>, value as Map<String, Any?>, now)
            else resolve(value, old, now)
        }
        return out
    }

    private fun update(existing: Map<String, Any?>, fields: List<Pair<List<String>, Any?>>, now: Date): Map<String, Any?> {
        val doc = mutableCopy(existing)
        for ((segments, value) in fields) {
            var map = doc
            for (segment in segments.dropLast(1)) {
                @Suppress("UNCHECKED_CAST")
                map = (map[segment] as? MutableMap<String, Any?>) ?: LinkedHashMap<String, Any?>().also { map[segment] = it }
            }
            map[segments.last()] = resolve(value, map[segments.last()], now)
        }
        return doc
    }

    private fun mutableCopy(map: Map<String, Any?>): MutableMap<String, Any?> = LinkedHashMap<String, Any?>().also { out ->
        @Suppress("UNCHECKED_CAST")
        map.forEach { (k, v) -> out[k] = if (v is Map<*, *>) mutableCopy(v as Map<String, Any?>) else v }
    }

    private fun resolve(value: Any?, existing: Any?, now: Date): Any? = when (value) {
        is FieldValue.ServerTimestampValue -> now
        is FieldValue.IncrementValue -> {
            val n = value.operand
            when {
                existing is Long && n is Long -> existing + n
                existing is Number -> existing.toDouble() + n.toDouble()
                else -> n
            }
        }
        is FieldValue.ArrayUnionValue -> (existing as? List<*> ?: emptyList<Any?>()).let { list ->
            list + value.elements.filter { e -> list.none { Mapper.equal(it, e) } }
        }
        is FieldValue.ArrayRemoveValue -> (existing as? List<*> ?: emptyList<Any?>()).filter { e ->
            value.elements.none { Mapper.equal(it, e) }
        }
        is Map<*, *> -> LinkedHashMap<String, Any?>().also { out ->
            value.forEach { (k, v) -> out[k as String] = resolve(v, (existing as? Map<*, *>)?.get(k), now) }
        }
        else -> value
    }

    // ------------------------------------------------------------------ queries

    internal fun run(query: Query): List<Pair<String, Map<String, Any?>>> = synchronized(lock) {
        // No index is ever required: the real service rejects queries that need a missing
        // composite index, but this stub runs any combination of filters and orders.
        val orders = query.effectiveOrders()
        val order = Comparator<Pair<String, Map<String, Any?>>> { a, b ->
            for (o in orders) {
                val c = if (o.field.isDocumentId) Mapper.comparePaths(a.first, b.first)
                else Mapper.compare(lookup(a.second, o.field.segments), lookup(b.second, o.field.segments))
                if (c != 0) return@Comparator if (o.descending) -c else c
            }
            val c = Mapper.comparePaths(a.first, b.first)
            if (orders.lastOrNull()?.descending == true) -c else c
        }
        var rows = documents.entries
            .filter { query.contains(it.key) }
            .map { it.key to it.value }
            .filter { (path, data) -> query.filters.all { it.matches(this, path, data) } }
            .filter { (_, data) -> orders.all { it.field.isDocumentId || lookup(data, it.field.segments) !== MISSING } }
            .sortedWith(order)
        // startAfter: the rows that sort after the cursor document
        query.startAfter?.let { cursor -> rows = rows.filter { order.compare(it, cursor) > 0 } }
        query.limitCount?.let { rows = rows.take(it.toInt()) }
        rows
    }

    // ------------------------------------------------------------------ listeners

    /** One snapshot listener: recomputes its result after each commit and reports it if it changed. */
    internal inner class Registration<T>(
        private val executor: Executor,
        private val snapshot: () -> T,
        private val content: (T) -> Any?,
        private val listener: EventListener<T>,
    ) : ListenerRegistration {
        @Volatile
        private var active = true
        private var last: Any? = NOTHING

        fun check() {
            val value = snapshot()
            val state = content(value)
            if (state == last) return
            last = state
            // The error argument is always null here; the real client can pass a
            // FirebaseFirestoreException, such as PERMISSION_DENIED, after which the listener gets
            // no more events.
            executor.execute { if (active) listener.onEvent(value, null) }
        }

        override fun remove() {
            active = false
            synchronized(lock) { registrations.remove(this) }
        }
    }

    internal fun <T> listen(
        executor: Executor,
        listener: EventListener<T>,
        snapshot: () -> T,
        content: (T) -> Any?,
    ): ListenerRegistration = synchronized(lock) {
        Registration(executor, snapshot, content, listener).also {
            registrations += it
            it.check()
        }
    }

    internal fun reset() = synchronized(lock) {
        documents.clear()
        registrations.toList().forEach { it.remove() }
        firestoreSettings = FirebaseFirestoreSettings.Builder().build()
    }

    companion object {
        internal val instance = FirebaseFirestore()
        private val NOTHING = Any()
        internal val MISSING = Any()

        /** The value at a dotted path, or [MISSING] when a segment is absent. */
        internal fun lookup(data: Map<String, Any?>, segments: List<String>): Any? {
            var current: Any? = data
            for (segment in segments) {
                val map = current as? Map<*, *> ?: return MISSING
                if (!map.containsKey(segment)) return MISSING
                current = map[segment]
            }
            return current
        }

        internal fun checkPath(path: String, document: Boolean): String {
            require(path.isNotEmpty()) { "Invalid path. Path must be a non-empty string" }
            val segments = path.split('/')
            require(segments.none { it.isEmpty() }) { "Invalid path ($path). Paths must not contain // in them." }
            require(segments.size % 2 == (if (document) 0 else 1)) {
                if (document) "Invalid document reference. Document references must have an even number of segments, but $path has ${segments.size}"
                else "Invalid collection reference. Collection references must have an odd number of segments, but $path has ${segments.size}"
            }
            return path
        }

        /** Splits "a.b.c" into its segments. */
        internal fun fieldSegments(field: String): List<String> {
            // Only empty segments are rejected; the real dot-separated parser also refuses field
            // names containing ~ * / [ or ].
            val segments = field.split('.')
            require(field.isNotEmpty() && segments.none { it.isEmpty() }) { "Invalid field path ($field)." }
            return segments
        }
    }
}

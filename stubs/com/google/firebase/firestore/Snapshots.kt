// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore and its ktx
// extensions): document and query snapshots, toObject/toObjects, and the snapshots() flows.
package com.google.firebase.firestore

import com.google.firebase.StandIn
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow

/** A document as it stood when read; [exists] is false when there was none. */
open class DocumentSnapshot internal constructor(
    val reference: DocumentReference,
    internal val stored: Map<String, Any?>?,
) {
    val id: String get() = reference.id

    fun exists(): Boolean = stored != null

    /** A copy of the fields, or null when the document does not exist. */
    @Suppress("UNCHECKED_CAST")
    val data: Map<String, Any?>?
        get() = stored?.let { Mapper.plain(it) as Map<String, Any?> }

    /** The value at a dotted field path, or null. */
    fun get(field: String): Any? {
        val data = stored ?: return null
        val value = FirebaseFirestore.lookup(data, FirebaseFirestore.fieldSegments(field))
        return if (value === FirebaseFirestore.MISSING) null else Mapper.plain(value)
    }

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun getString(field: String): String? = get(field) as String?

    fun getDate(field: String): java.util.Date? = get(field) as java.util.Date?

    /** The document mapped onto [valueType] (see Mapper.kt), or null when it does not exist. */
    open fun <T> toObject(valueType: Class<T>): T? = stored?.let { Mapper.toObject(it, valueType, reference) }

    override fun toString() = "DocumentSnapshot(${reference.path}, $stored)"
}

/** A document of a query result; it always exists. */
class QueryDocumentSnapshot internal constructor(reference: DocumentReference, stored: Map<String, Any?>) :
    DocumentSnapshot(reference, stored) {
    override fun <T> toObject(valueType: Class<T>): T = Mapper.toObject(stored!!, valueType, reference)
}

class QuerySnapshot internal constructor(
    val query: Query,
    internal val rows: List<Pair<String, Map<String, Any?>>>,
) : Iterable<QueryDocumentSnapshot> {
    private val docs = rows.map { (path, data) -> QueryDocumentSnapshot(DocumentReference(query.firestore, path), data) }

    /**
     * The real QuerySnapshot also offers size(), metadata and getDocumentChanges(), but this stub
     * has none of them.
     */
    val documents: List<DocumentSnapshot> get() = docs

    val isEmpty: Boolean get() = docs.isEmpty()

    fun <T> toObjects(clazz: Class<T>): List<T> = docs.map { it.toObject(clazz) }

    override fun iterator(): Iterator<QueryDocumentSnapshot> = docs.iterator()
}

/**
 * The document now and after every change. The listener hands each snapshot straight to the
 * flow's unbounded buffer on the writing thread; the collector reads them in its own context.
 */
fun DocumentReference.snapshots(): Flow<DocumentSnapshot> = callbackFlow {
    val registration = addSnapshotListener(StandIn.direct) { snapshot, error ->
        if (error != null) close(error) else if (snapshot != null) trySend(snapshot)
    }
    awaitClose { registration.remove() }
}.buffer(Channel.UNLIMITED)

/** The query result now and after every change to it (see DocumentReference.snapshots). */
fun Query.snapshots(): Flow<QuerySnapshot> = callbackFlow {
    val registration = addSnapshotListener(StandIn.direct) { snapshot, error ->
        if (error != null) close(error) else if (snapshot != null) trySend(snapshot)
    }
    awaitClose { registration.remove() }
}.buffer(Channel.UNLIMITED)

// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore): document
// and collection references, queries (filters, order, limit, count) evaluated on the stored
// documents, field paths, and snapshot listener registration.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.StandIn
import java.util.concurrent.Executor

fun interface EventListener<T> {
    fun onEvent(value: T?, error: FirebaseFirestoreException?)
}

interface ListenerRegistration {
    fun remove()
}

class FieldPath private constructor(internal val segments: List<String>) {
    internal val isDocumentId: Boolean get() = segments == listOf(DOCUMENT_ID)

    override fun equals(other: Any?) = other is FieldPath && other.segments == segments
    override fun hashCode() = segments.hashCode()
    override fun toString() = segments.joinToString(".")

    companion object {
        private const val DOCUMENT_ID = "__name__"

        /** Filters or orders on the document's id (its path) instead of a field. */
        @JvmStatic
        fun documentId(): FieldPath = FieldPath(listOf(DOCUMENT_ID))

        internal fun of(field: String): FieldPath = FieldPath(FirebaseFirestore.fieldSegments(field))
    }
}

class DocumentReference internal constructor(internal val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference =
        CollectionReference(firestore, FirebaseFirestore.checkPath("$path/$collectionPath", document = false))

    fun get(): Task<DocumentSnapshot> = StandIn.task { snapshot() }

    fun set(data: Any): Task<Void> = write(FirebaseFirestore.Write.Set(path, Mapper.encodeDocument(data), merge = false))

    fun set(data: Any, options: SetOptions): Task<Void> =
        write(FirebaseFirestore.Write.Set(path, Mapper.encodeDocument(data), options.merge))

    /** Keys are field paths ("a.b" sets b inside map a); fails when the document does not exist. */
    fun update(data: Map<String, Any?>): Task<Void> =
        write(FirebaseFirestore.Write.Update(path, data.map { (k, v) -> FirebaseFirestore.fieldSegments(k) to Mapper.encode(v, true) }))

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> =
        write(FirebaseFirestore.Write.Update(path, updatePairs(field, value, moreFieldsAndValues)))

    fun delete(): Task<Void> = write(FirebaseFirestore.Write.Delete(path))

    /** Callbacks run on the main thread: the current document at once, then after each change. */
    fun addSnapshotListener(listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        addSnapshotListener(StandIn.mainThread, listener)

    fun addSnapshotListener(executor: Executor, listener: EventListener<DocumentSnapshot>): ListenerRegistration =
        firestore.listen(executor, listener, { snapshot() }, { it.stored })

    internal fun snapshot() = DocumentSnapshot(this, firestore.read(path))

    private fun write(w: FirebaseFirestore.Write): Task<Void> = StandIn.done { firestore.commit(listOf(w)) }

    override fun equals(other: Any?) = other is DocumentReference && other.firestore === firestore && other.path == path
    override fun hashCode() = path.hashCode()
    override fun toString() = "DocumentReference($path)"

    internal companion object {
        fun updatePairs(field: String, value: Any?, more: Array<out Any?>): List<Pair<List<String>, Any?>> {
            require(more.size % 2 == 0) { "Invalid arguments. Fields and values must come in pairs." }
            val pairs = mutableListOf(FirebaseFirestore.fieldSegments(field) to Mapper.encode(value, true))
            for (i in more.indices step 2) {
                val name = more[i] as? String ?: throw IllegalArgumentException("Invalid field name at argument ${i + 2}")
                pairs += FirebaseFirestore.fieldSegments(name) to Mapper.encode(more[i + 1], true)
            }
            return pairs
        }
    }
}

open class Query internal constructor(
    internal val firestore: FirebaseFirestore,
    internal val collectionPath: String?,
    internal val collectionGroupId: String?,
    internal val filters: List<Filter>,
    internal val orders: List<Order>,
    internal val limitCount: Long?,
    internal val startAfter: Pair<String, Map<String, Any?>>? = null,
) {
    enum class Direction { ASCENDING, DESCENDING }

    /**
     * Only these seven operators exist in this stub, whereas the real Query also has greater-than,
     * less-than-or-equal and not-in filters (whereGreaterThan, whereLessThanOrEqualTo,
     * whereNotIn).
     */
    internal enum class Op { EQUAL, NOT_EQUAL, ARRAY_CONTAINS, ARRAY_CONTAINS_ANY, IN, GREATER_OR_EQUAL, LESS }

    internal class Filter(val field: FieldPath, val op: Op, val value: Any?) {
        fun matches(firestore: FirebaseFirestore, path: String, data: Map<String, Any?>): Boolean {
            val v = if (field.isDocumentId) DocumentReference(firestore, path)
            else FirebaseFirestore.lookup(data, field.segments)
            if (v === FirebaseFirestore.MISSING) return false
            return when (op) {
                Op.EQUAL -> Mapper.equal(v, value)
                Op.NOT_EQUAL -> v != null && !Mapper.equal(v, value)
                Op.ARRAY_CONTAINS -> v is List<*> && v.any { Mapper.equal(it, value) }
                Op.ARRAY_CONTAINS_ANY -> v is List<*> && v.any { e -> (value as List<*>).any { Mapper.equal(e, it) } }
                Op.IN -> (value as List<*>).any { Mapper.equal(v, it) }
                // range filters match values of the bound's own type only, as in Firestore
                Op.GREATER_OR_EQUAL -> Mapper.sameType(v, value) && Mapper.compare(v, value) >= 0
                Op.LESS -> Mapper.sameType(v, value) && Mapper.compare(v, value) < 0
            }
        }
    }

    internal class Order(val field: FieldPath, val descending: Boolean)

    fun whereEqualTo(field: String, value: Any?): Query = where(FieldPath.of(field), Op.EQUAL, value)

    fun whereEqualTo(fieldPath: FieldPath, value: Any?): Query = where(fieldPath, Op.EQUAL, value)

    /** Matches documents where the field exists and holds another value, null excluded. */
    fun whereNotEqualTo(field: String, value: Any?): Query = where(FieldPath.of(field), Op.NOT_EQUAL, value)

    fun whereGreaterThanOrEqualTo(field: String, value: Any): Query = where(FieldPath.of(field), Op.GREATER_OR_EQUAL, value)

    fun whereLessThan(field: String, value: Any): Query = where(FieldPath.of(field), Op.LESS, value)

    fun whereArrayContains(field: String, value: Any): Query = where(FieldPath.of(field), Op.ARRAY_CONTAINS, value)

    /** [values] must hold 1 to 30 elements. */
    fun whereArrayContainsAny(field: String, values: List<Any?>): Query =
        where(FieldPath.of(field), Op.ARRAY_CONTAINS_ANY, values)

    /** [values] must hold 1 to 30 elements. */
    fun whereIn(field: String, values: List<Any?>): Query = where(FieldPath.of(field), Op.IN, values)

    /** Documents that lack the field are left out, as in Firestore. */
    fun orderBy(field: String, direction: Direction = Direction.ASCENDING): Query =
        Query(firestore, collectionPath, collectionGroupId, filters, orders + Order(FieldPath.of(field), direction == Direction.DESCENDING), limitCount, startAfter)

    /**
     * There is no limitToLast in this stub, unlike the real Query, which offers it next to limit.
     */
    fun limit(limit: Long): Query {
        require(limit > 0) { "Invalid Query. Query limit ($limit) is invalid. Limit must be positive." }
        return Query(firestore, collectionPath, collectionGroupId, filters, orders, limit, startAfter)
    }

    /** Results that sort after [snapshot] in this query's order (a page after the last one read). */
    fun startAfter(snapshot: DocumentSnapshot): Query {
        // Only startAfter with a snapshot exists in this stub, whereas the real Query also has
        // startAt, endAt and endBefore, and overloads that take field values.
        val data = requireNotNull(snapshot.stored) { "Invalid query. You are trying to start or end a query using a document that doesn't exist." }
        return Query(firestore, collectionPath, collectionGroupId, filters, orders, limitCount, snapshot.reference.path to data)
    }

    fun count(): AggregateQuery = AggregateQuery(this)

    fun get(): Task<QuerySnapshot> = StandIn.task { snapshot() }

    /** Callbacks run on the main thread: the current result at once, then after each change. */
    fun addSnapshotListener(listener: EventListener<QuerySnapshot>): ListenerRegistration =
        addSnapshotListener(StandIn.mainThread, listener)

    fun addSnapshotListener(executor: Executor, listener: EventListener<QuerySnapshot>): ListenerRegistration =
        firestore.listen(executor, listener, { snapshot() }, { it.rows })

    internal fun snapshot(): QuerySnapshot = QuerySnapshot(this, firestore.run(this))

    /** Whether the document at [path] belongs to the queried collection (or collection group). */
    internal fun contains(path: String): Boolean {
        if (collectionPath != null) {
            return path.length > collectionPath.length + 1 && path.startsWith("$collectionPath/") &&
                path.indexOf('/', collectionPath.length + 1) < 0
        }
        val segments = path.split('/')
        return segments.size >= 2 && segments[segments.size - 2] == collectionGroupId
    }

    /** Explicit orders; a != filter without one orders by its field, as Firestore does. */
    internal fun effectiveOrders(): List<Order> {
        if (orders.isNotEmpty()) return orders
        val inequality = filters.firstOrNull { it.op == Op.NOT_EQUAL || it.op == Op.GREATER_OR_EQUAL || it.op == Op.LESS } ?: return emptyList()
        return listOf(Order(inequality.field, descending = false))
    }

    /**
     * Apart from the 1-to-30 element check for in and array-contains-any, this stub enforces no
     * query rule, whereas the real SDK also rejects a query that holds more than one
     * array-contains filter.
     */
    private fun where(field: FieldPath, op: Op, value: Any?): Query {
        val encoded: Any? = when {
            op == Op.ARRAY_CONTAINS_ANY || op == Op.IN -> {
                val list = value as? List<*> ?: throw IllegalArgumentException("Invalid Query. A non-empty array is required for '$op' filters.")
                require(list.isNotEmpty()) { "Invalid Query. A non-empty array is required for '$op' filters." }
                require(list.size <= 30) { "Invalid Query. '$op' filters support a maximum of 30 elements in the value array." }
                list.map { documentIdValue(field, it) }
            }
            else -> documentIdValue(field, value)
        }
        return Query(firestore, collectionPath, collectionGroupId, filters + Filter(field, op, encoded), orders, limitCount, startAfter)
    }

    private fun documentIdValue(field: FieldPath, value: Any?): Any? {
        if (!field.isDocumentId) return Mapper.encode(value, allowSentinels = false)
        return when (value) {
            is DocumentReference -> value
            is String -> {
                val path = if (collectionPath != null) {
                    require(!value.contains('/')) { "Invalid query. A document id must not contain '/': $value" }
                    "$collectionPath/$value"
                } else value
                DocumentReference(firestore, FirebaseFirestore.checkPath(path, document = true))
            }
            else -> throw IllegalArgumentException("Invalid query. Document ids must be strings or DocumentReferences.")
        }
    }
}

class CollectionReference internal constructor(firestore: FirebaseFirestore, val path: String) :
    Query(firestore, path, null, emptyList(), emptyList(), null) {

    val id: String get() = path.substringAfterLast('/')

    /** A reference with a new random 20-character id; nothing is written until it is set. */
    fun document(): DocumentReference = document(StandIn.randomId())

    fun document(documentPath: String): DocumentReference =
        DocumentReference(firestore, FirebaseFirestore.checkPath("$path/$documentPath", document = true))

    /** Writes [data] as a new document with a random id. */
    fun add(data: Any): Task<DocumentReference> {
        val reference = document()
        return reference.set(data).continueWith(StandIn.direct) { it.result; reference }
    }
}

class AggregateQuery internal constructor(val query: Query) {
    fun get(source: AggregateSource): Task<AggregateQuerySnapshot> =
        StandIn.task { AggregateQuerySnapshot(query.firestore.run(query).size.toLong()) }
}

enum class AggregateSource { SERVER }

class AggregateQuerySnapshot internal constructor(val count: Long)

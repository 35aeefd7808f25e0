// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore): write
// batches, transactions, set options, the FieldValue sentinels the app uses, and the exception
// failed database Tasks carry.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.google.firebase.StandIn

class FirebaseFirestoreException(message: String, val code: Code) : FirebaseException(message) {
    /**
     * Only two codes exist in this stub, while the real enum also has codes such as
     * PERMISSION_DENIED and ALREADY_EXISTS.
     */
    enum class Code { INVALID_ARGUMENT, NOT_FOUND }
}

/** Values resolved by the database when the write is committed. */
abstract class FieldValue internal constructor() {
    internal object ServerTimestampValue : FieldValue()
    internal class IncrementValue(val operand: Number) : FieldValue()
    internal class ArrayUnionValue(val elements: List<Any?>) : FieldValue()
    internal class ArrayRemoveValue(val elements: List<Any?>) : FieldValue()

    companion object {
        /** The commit time. */
        @JvmStatic
        fun serverTimestamp(): FieldValue = ServerTimestampValue

        /** The stored number plus [l] (the field becomes [l] when it is not a number). */
        @JvmStatic
        fun increment(l: Long): FieldValue = IncrementValue(l)

        @JvmStatic
        fun increment(l: Double): FieldValue = IncrementValue(l)

        /** The stored array with each of [elements] it lacks appended. */
        @JvmStatic
        fun arrayUnion(vararg elements: Any?): FieldValue = ArrayUnionValue(elements.map { Mapper.encode(it, false) })

        /** The stored array without any of [elements]. */
        @JvmStatic
        fun arrayRemove(vararg elements: Any?): FieldValue = ArrayRemoveValue(elements.map { Mapper.encode(it, false) })
    }
}

class SetOptions private constructor(internal val merge: Boolean) {
    companion object {
        /** Fields of the data are merged into the document (nested maps too) instead of replacing it. */
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

/** Writes collected by runBatch, or by batch() until commit(), and committed together. */
class WriteBatch internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<FirebaseFirestore.Write>()

    fun interface Function {
        fun apply(batch: WriteBatch)
    }

    operator fun set(documentRef: DocumentReference, data: Any): WriteBatch = add(
        FirebaseFirestore.Write.Set(documentRef.path, Mapper.encodeDocument(data), merge = false)
    )

    fun set(documentRef: DocumentReference, data: Any, options: SetOptions): WriteBatch = add(
        FirebaseFirestore.Write.Set(documentRef.path, Mapper.encodeDocument(data), options.merge)
    )

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): WriteBatch =
        add(FirebaseFirestore.Write.Update(documentRef.path, DocumentReference.updatePairs(field, value, moreFieldsAndValues)))

    /**
     * This stub keeps no committed flag, so the batch can be extended and committed again, whereas
     * the real WriteBatch throws once commit() has been called.
     */
    fun commit(): Task<Void> = StandIn.done { firestore.commit(writes) }

    private fun add(write: FirebaseFirestore.Write): WriteBatch {
        writes += write
        return this
    }
}

/** Reads and writes of runTransaction; the writes are committed together when the function returns. */
class Transaction internal constructor(private val firestore: FirebaseFirestore) {
    internal val writes = ArrayList<FirebaseFirestore.Write>()

    fun interface Function<TResult> {
        fun apply(transaction: Transaction): TResult
    }

    /**
     * Reads here return the current document and may follow writes, whereas real transactions
     * require all reads to come before any write.
     */
    fun get(documentRef: DocumentReference): DocumentSnapshot = documentRef.snapshot()

    fun update(documentRef: DocumentReference, field: String, value: Any?, vararg moreFieldsAndValues: Any?): Transaction {
        writes += FirebaseFirestore.Write.Update(documentRef.path, DocumentReference.updatePairs(field, value, moreFieldsAndValues))
        return this
    }

    fun update(documentRef: DocumentReference, data: Map<String, Any?>): Transaction {
        writes += FirebaseFirestore.Write.Update(
            documentRef.path, data.map { (k, v) -> FirebaseFirestore.fieldSegments(k) to Mapper.encode(v, true) }
        )
        return this
    }
}

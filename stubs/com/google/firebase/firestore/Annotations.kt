// Part of the in-memory stand-in for the Firebase client (replaces firebase-firestore): the
// mapping annotations the DTOs carry. Without a use-site target on a constructor property they
// land on the backing field; @get:PropertyName puts the name on the getter.
package com.google.firebase.firestore

/** The property receives the document's id (or DocumentReference) on read; it is never written. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class DocumentId

/** A null value of this Date property is written as the server's commit time. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class ServerTimestamp

/** The name the property is stored under, instead of the one derived from its getter. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER, AnnotationTarget.PROPERTY_SETTER)
annotation class PropertyName(val value: String)

// Part of the in-memory stand-in for the Firebase client (replaces firebase-functions): callable
// functions. call() hands the request, passed through JSON as the real client does, to the
// in-process backend (Backend.kt) with the caller's auth, and returns its answer as the maps and
// lists a decoded JSON response gives.
package com.google.firebase.functions

import com.google.android.gms.tasks.Task
import com.google.firebase.Firebase
import com.google.firebase.FirebaseException
import com.google.firebase.StandIn
import com.google.firebase.auth.FirebaseAuth
import org.json.JSONArray
import org.json.JSONObject

fun Firebase.functions(regionOrCustomDomain: String): FirebaseFunctions = FirebaseFunctions.forRegion(regionOrCustomDomain)

class FirebaseFunctionsException(message: String, val code: Code, val details: Any? = null) : FirebaseException(message) {
    enum class Code { INVALID_ARGUMENT, NOT_FOUND, UNAUTHENTICATED, INTERNAL }
}

class FirebaseFunctions private constructor(val region: String) {

    fun getHttpsCallable(name: String): HttpsCallableReference = HttpsCallableReference(this, name)

    internal companion object {
        private val instances = HashMap<String, FirebaseFunctions>()

        fun forRegion(region: String): FirebaseFunctions = synchronized(instances) {
            instances.getOrPut(region) { FirebaseFunctions(region) }
        }
    }
}

class HttpsCallableReference internal constructor(private val functions: FirebaseFunctions, private val name: String) {

    /**
     * Runs the function now. [data] may be a JSONObject/JSONArray, a Map, a List, a String,
     * a number, a Boolean or null. The Task fails with FirebaseFunctionsException NOT_FOUND when no
     * function of that name is deployed in this instance's region.
     */
    fun call(data: Any?): Task<HttpsCallableResult> = StandIn.task {
        val function = Backend.find(functions.region, name) ?: throw FirebaseFunctionsException(
            "NOT_FOUND: function '$name' is not deployed in region ${functions.region}", FirebaseFunctionsException.Code.NOT_FOUND
        )
        val user = FirebaseAuth.instance.currentUser
        val context = Backend.CallContext(uid = user?.uid, email = user?.email)
        val response = try {
            function.call(fromJson(toJson(data)), context)
        } catch (e: FirebaseFunctionsException) {
            throw e
        } catch (e: Exception) {
            throw FirebaseFunctionsException("INTERNAL: ${e.message}", FirebaseFunctionsException.Code.INTERNAL)
        }
        HttpsCallableResult(fromJson(toJson(response)))
    }

    private fun toJson(value: Any?): Any? = when (value) {
        null -> JSONObject.NULL
        is JSONObject, is JSONArray, is String, is Boolean, is Number -> value
        is Map<*, *> -> JSONObject().also { o -> value.forEach { (k, v) -> o.put(k.toString(), toJson(v)) } }
        is Collection<*> -> JSONArray().also { a -> value.forEach { a.put(toJson(it)) } }
        is Enum<*> -> value.name
        else -> throw IllegalArgumentException("Object cannot be encoded in JSON: ${value.javaClass.name}")
    }

    /** JSON objects become HashMaps and arrays ArrayLists, as a decoded callable response does. */
    private fun fromJson(value: Any?): Any? = when (value) {
        null, JSONObject.NULL -> null
        is JSONObject -> HashMap<String, Any?>().also { m -> value.keys().forEach { k -> m[k] = fromJson(value.get(k)) } }
        is JSONArray -> ArrayList<Any?>().also { l -> for (i in 0 until value.length()) l += fromJson(value.get(i)) }
        else -> value
    }
}

class HttpsCallableResult internal constructor(val data: Any?)

// Part of the in-memory stand-in for the Firebase client (replaces the Cloud Functions backend
// that firebase-functions calls): the callable functions the app calls, by name, run in-process
// as the caller's signed-in user against the in-memory Firestore and Auth. Their requests and
// answers follow the client code that calls them (see the report of issue 3):
//   verifyPhoneNumber   {phoneNumber, verificationCode}            -> {message, code[, errorCode]}
//   createNewCourse     {name, description[, maxWatchCountForVideoPerParticipant][, visibility]}
//                                                                   -> {message, code[, errorCode]}
//   addCourseEnrollment {courseId, enrollmentInfo{participantUid, inCourseName, role, tags},
//                        enrollmentType}                            -> {message, code[, errorCode]}
//   sendDeviceChangeEmail {email}                                  -> {message, code[, errorCode]}
// Success is code 200 (verifyPhoneNumber) or 201 (the two others); failures are answered with
// another code and an errorCode, as the client decodes them. More functions are added with
// register(name) { data, context -> ... }.
package com.google.firebase.functions

import com.google.firebase.Firebase
import com.google.firebase.FirebaseStandIn
import com.google.firebase.StandIn
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.firestore.DocumentReference
import com.google.firebase.firestore.FieldValue
import com.google.firebase.firestore.firestore

object Backend {
    /** The region the functions are deployed in (framework/di/FirebaseModule uses it). */
    const val REGION = "europe-west1"

    /** Who calls: the uid and email of the signed-in user, or nulls. */
    class CallContext(val uid: String?, val email: String?)

    fun interface CallableFunction {
        /** [data] is the request as decoded JSON (maps, lists, strings, numbers, booleans, null). */
        fun call(data: Any?, context: CallContext): Any?
    }

    private val functions = HashMap<String, CallableFunction>()

    /** Deploys [function] under [name] in [region] (replacing one of the same name). */
    fun register(name: String, region: String = REGION, function: CallableFunction) {
        synchronized(functions) { functions["$region/$name"] = function }
    }

    internal fun find(region: String, name: String): CallableFunction? = synchronized(functions) { functions["$region/$name"] }

    private val db get() = Firebase.firestore

    // ------------------------------------------------------------------ answers

    private fun answer(code: Int, message: String, errorCode: String? = null): HashMap<String, Any?> =
        hashMapOf<String, Any?>("message" to message, "code" to code).also { if (errorCode != null) it["errorCode"] = errorCode }

    private fun unauthenticated() = answer(401, "You must be signed in.", "ERR_UNAUTHENTICATED")
    private fun invalid(message: String) = answer(400, message, "ERR_INVALID_ARGUMENT")
    private fun forbidden(message: String) = answer(403, message, "ERR_PERMISSION_DENIED")

    // ------------------------------------------------------------------ phone verification

    /** A code sent by the verification chat bot; it is used once and lasts 10 minutes. */
    private class PhoneCode(val code: String, val issuedAt: Long)

    private val phoneChats = HashSet<String>()           // numbers that have a chat with the bot
    private val phoneCodes = HashMap<String, PhoneCode>() // the code last sent to each number
    private const val CODE_LIFETIME_MILLIS = 10 * 60 * 1000L

    private fun digits(phoneNumber: String) = phoneNumber.filter { it.isDigit() }

    /**
     * The host side's chat bot: opens the chat for [phoneNumber] (any format; its digits count)
     * and sends it a new 6-digit code, which the function then accepts once.
     */
    fun issuePhoneVerificationCode(phoneNumber: String): String {
        val number = digits(phoneNumber)
        require(number.isNotEmpty()) { "No phone number given" }
        val code = StandIn.randomDigits(6)
        synchronized(phoneCodes) {
            phoneChats += number
            phoneCodes[number] = PhoneCode(code, System.currentTimeMillis())
        }
        return code
    }

    private fun verifyPhoneNumber(data: Any?, context: CallContext): Any {
        val uid = context.uid ?: return unauthenticated()
        val request = data as? Map<*, *> ?: return invalid("The request must be an object.")
        val number = digits(request["phoneNumber"] as? String ?: "")
        val code = (request["verificationCode"] as? String)?.trim().orEmpty()
        if (number.isEmpty() || code.isEmpty()) return invalid("phoneNumber and verificationCode are required.")

        synchronized(phoneCodes) {
            if (number !in phoneChats) {
                return answer(404, "Start a chat with the verification bot from this number first.", "ERR_NO_CHAT")
            }
            val issued = phoneCodes[number]
            if (issued == null || System.currentTimeMillis() - issued.issuedAt > CODE_LIFETIME_MILLIS) {
                phoneCodes.remove(number)
                return answer(404, "No verification code was sent to this number, or it expired.", "ERR_NO_VERIFICATION_CODE_FOUND")
            }
            if (issued.code != code) return answer(400, "The verification code is incorrect.", "ERR_CODE_INCORRECT")
            val owner = db.collection("Users").whereEqualTo("phoneNumber", number).get().result.documents
                .firstOrNull { it.id != uid }
            if (owner != null) return answer(409, "This phone number belongs to another account.", "ERR_PHONE_NUMBER_IN_USE")
            phoneCodes.remove(number)
        }

        val profile = db.collection("Users").document(uid)
        if (profile.get().result.exists()) {
            profile.update(mapOf("phoneNumber" to number, "updatedAt" to FieldValue.serverTimestamp())).result
        }
        val auth = FirebaseAuth.instance
        synchronized(auth) { auth.account(uid)?.phoneNumber = "+$number" }
        return answer(200, "Phone number verified.")
    }

    // ------------------------------------------------------------------ device change

    /**
     * Emails the account of {email} the link that moves it to the asking device (the caller is
     * signed out there); the email is kept in FirebaseStandIn.sentEmails.
     */
    private fun sendDeviceChangeEmail(data: Any?, context: CallContext): Any {
        val email = ((data as? Map<*, *>)?.get("email") as? String)?.trim().orEmpty()
        if (email.isEmpty()) return invalid("email is required.")
        val account = FirebaseAuth.instance.findByEmail(email)
            ?: return answer(404, "There is no account with this email.", "ERR_USER_NOT_FOUND")
        FirebaseStandIn.recordEmail(account.email, FirebaseStandIn.EmailKind.DeviceChange)
        return answer(200, "Device change email sent.")
    }

    // ------------------------------------------------------------------ courses

    private val visibilities = setOf("Public", "ParticipantsOnly", "Hidden")
    private val roles = setOf("Instructor", "Assistant", "Student")
    private val pendingStatuses = setOf("Invitation", "JoinRequest", "AutoAcceptedJoinRequest", "None")

    private fun status(uid: String) = mapOf(
        "systemStatus" to mapOf("state" to "Active", "updatedAt" to FieldValue.serverTimestamp()),
        "userStatus" to mapOf("state" to "Published", "updatedBy" to uid, "updatedAt" to FieldValue.serverTimestamp()),
    )

    private fun participant(uid: String, profile: Map<String, Any?>, inCourseName: String, pendingStatus: String, tags: List<String>) =
        mapOf(
            "bio" to (profile["bio"] as? String ?: ""),
            "uid" to uid,
            "fullName" to (profile["fullName"] as? String ?: ""),
            "inCourseName" to inCourseName.ifBlank { profile["fullName"] as? String ?: "" },
            "pendingStatus" to pendingStatus,
            "phoneNumber" to (profile["phoneNumber"] as? String ?: ""),
            "email" to (profile["email"] as? String ?: ""),
            "profilePicture" to profile["profilePicture"] as? String,
            "username" to (profile["username"] as? String ?: ""),
            "tags" to tags,
        )

    private fun enrollmentRef(uid: String, courseId: String): DocumentReference =
        db.collection("Users").document(uid).collection("UserEnrollments").document(courseId)

    /**
     * Creates the course with everything the client reads afterwards: Courses/{c}, its
     * CourseSettings/info, CourseWatchCodes/defaultWatchCode, the default invite link
     * InviteLinks/{c} and the creator's enrollment as instructor. Defaults follow the app's
     * CreateCourseUiState: 3 views per participant, visibility ParticipantsOnly.
     */
    private fun createNewCourse(data: Any?, context: CallContext): Any {
        val uid = context.uid ?: return unauthenticated()
        val request = data as? Map<*, *> ?: return invalid("The request must be an object.")
        val name = (request["name"] as? String)?.trim().orEmpty()
        val description = (request["description"] as? String)?.trim().orEmpty()
        val visibility = request["visibility"] as? String ?: "ParticipantsOnly"
        val maxViews = (request["maxWatchCountForVideoPerParticipant"] ?: 3) as? Number
        if (name.isEmpty()) return invalid("The course name is required.")
        if (visibility !in visibilities) return invalid("Unknown visibility '$visibility'.")
        if (maxViews == null || maxViews.toDouble() < 1 || maxViews.toDouble() != Math.floor(maxViews.toDouble())) {
            return invalid("maxWatchCountForVideoPerParticipant must be a whole number of at least 1.")
        }
        val profile = db.collection("Users").document(uid).get().result.data
            ?: return answer(404, "Your user profile was not found.", "ERR_USER_NOT_FOUND")

        val course = db.collection("Courses").document()
        val courseId = course.id
        val now = FieldValue.serverTimestamp()
        val info = mapOf("name" to name, "description" to description, "visibility" to visibility)
        val instructor = mapOf("id" to uid)
        db.runBatch { batch ->
            batch.set(course, mapOf("info" to info, "instructor" to instructor, "status" to status(uid), "createdAt" to now, "updatedAt" to now))
            batch.set(course.collection("CourseSettings").document("info"), info)
            batch.set(
                course.collection("CourseWatchCodes").document("defaultWatchCode"),
                mapOf(
                    "code" to "defaultWatchCode", "description" to "", "watchCount" to maxViews.toLong(),
                    "creator" to instructor, "createdAt" to now, "updatedAt" to now, "expiresAt" to null,
                    "maxApplications" to null, "currentApplications" to 0, "requiredUserTags" to emptyList<String>(),
                    "applicableFileIds" to emptyList<String>(),
                )
            )
            batch.set(
                course.collection("InviteLinks").document(courseId),
                mapOf(
                    "inviteId" to StandIn.randomId(), "courseInfo" to info + ("id" to courseId),
                    "letParticipantEnterTheirName" to false, "autoApproveInvitees" to false,
                    "createdAt" to now, "updatedAt" to now,
                )
            )
            batch.set(
                enrollmentRef(uid, courseId),
                mapOf(
                    "course" to info + mapOf("id" to courseId, "status" to status(uid), "instructor" to instructor),
                    "participant" to participant(uid, profile, "", "None", listOf("all", "role:instructor")),
                    "isPinned" to false, "createdAt" to now, "updatedAt" to now,
                )
            )
        }.result
        return answer(201, "Course created.")
    }

    /**
     * Adds Users/{participantUid}/UserEnrollments/{courseId}, copying the participant's profile and
     * the course's info. The course instructor adds or invites (Invitation, None); a user asks to
     * join as a Student for themself (JoinRequest, AutoAcceptedJoinRequest). An auto-accepted
     * request is accepted (None) only when the course's invite link auto-approves, otherwise it
     * waits as a JoinRequest. Tags get "all" and the role's tag ("role:student", ...).
     */
    private fun addCourseEnrollment(data: Any?, context: CallContext): Any {
        val uid = context.uid ?: return unauthenticated()
        val request = data as? Map<*, *> ?: return invalid("The request must be an object.")
        val courseId = request["courseId"] as? String ?: ""
        val info = request["enrollmentInfo"] as? Map<*, *> ?: return invalid("enrollmentInfo is required.")
        val participantUid = info["participantUid"] as? String ?: ""
        val inCourseName = info["inCourseName"] as? String ?: ""
        val role = info["role"] as? String ?: ""
        val tags = (info["tags"] as? List<*>)?.map { it as? String ?: return invalid("tags must be strings.") }
            ?: return invalid("enrollmentInfo.tags is required.")
        val type = request["enrollmentType"] as? String ?: ""
        if (courseId.isEmpty() || courseId.contains('/')) return invalid("courseId is required.")
        if (participantUid.isEmpty() || participantUid.contains('/')) return invalid("participantUid is required.")
        if (role !in roles) return invalid("Unknown role '$role'.")
        if (type !in pendingStatuses) return invalid("Unknown enrollmentType '$type'.")

        val course = db.collection("Courses").document(courseId).get().result.data
        val userState = ((course?.get("status") as? Map<*, *>)?.get("userStatus") as? Map<*, *>)?.get("state")
        if (course == null || userState == "InTrash" || userState == "PermanentlyDeleted") {
            return answer(404, "The course was not found.", "ERR_COURSE_NOT_FOUND")
        }
        val instructorId = (course["instructor"] as? Map<*, *>)?.get("id") as? String
        when (type) {
            "Invitation", "None" -> if (uid != instructorId) return forbidden("Only the course instructor can add participants.")
            else -> {
                if (participantUid != uid) return forbidden("A join request can only be sent for yourself.")
                if (role != "Student") return forbidden("A join request can only ask for the Student role.")
            }
        }
        val profile = db.collection("Users").document(participantUid).get().result.data
            ?: return answer(404, "The participant's user profile was not found.", "ERR_USER_NOT_FOUND")
        val enrollment = enrollmentRef(participantUid, courseId)

        val pendingStatus = if (type == "AutoAcceptedJoinRequest") {
            val link = db.collection("Courses").document(courseId).collection("InviteLinks").document(courseId).get().result
            if (link.getBoolean("autoApproveInvitees") == true) "None" else "JoinRequest"
        } else type
        val courseInfo = course["info"] as? Map<*, *> ?: emptyMap<String, Any?>()
        val now = FieldValue.serverTimestamp()
        synchronized(this) {
            if (enrollment.get().result.exists()) {
                return answer(409, "The participant is already enrolled in this course.", "ERR_ALREADY_ENROLLED")
            }
            enrollment.set(
                mapOf(
                    "course" to mapOf(
                        "id" to courseId,
                        "name" to (courseInfo["name"] ?: ""),
                        "description" to (courseInfo["description"] ?: ""),
                        "visibility" to (courseInfo["visibility"] ?: "Hidden"),
                        "status" to course["status"],
                        "instructor" to course["instructor"],
                    ),
                    "participant" to participant(
                        participantUid, profile, inCourseName, pendingStatus,
                        (tags.filterNot { it.startsWith("role:") } + "all" + "role:${role.lowercase()}").distinct(),
                    ),
                    "isPinned" to false, "createdAt" to now, "updatedAt" to now,
                )
            ).result
        }
        return answer(201, "Enrollment added.")
    }

    // ------------------------------------------------------------------ registry and reset

    init {
        register("verifyPhoneNumber", function = ::verifyPhoneNumber)
        register("createNewCourse", function = ::createNewCourse)
        register("addCourseEnrollment", function = ::addCourseEnrollment)
        register("sendDeviceChangeEmail", function = ::sendDeviceChangeEmail)
        CourseFilesBackend.registerAll()
    }

    internal fun reset() {
        synchronized(phoneCodes) {
            phoneChats.clear()
            phoneCodes.clear()
        }
    }
}

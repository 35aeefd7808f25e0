/*
 * Course roles, each tied to one string tag.
 */
package com.alnovex.ospace.app.courses.domain.models.enrollment

enum class ParticipantRole(val tag: String) {
    Instructor("role:instructor"), Assistant("role:assistant"), Student("role:student");

    companion object {
        /**
         * An unmatched tag, including a case difference, yields Student rather than null.
         */
        fun fromTag(tag: String) = entries.find { it.tag == tag } ?: Student
    }
}

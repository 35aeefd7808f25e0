package com.alnovex.ospace.app.courses.domain.models

/**
 * Who created a course item: the creator's user id.
 */
data class Creator(val id: String)

/*
 * Holds one participant's username, phone, email, names and tags, each defaulting to empty.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

data class Participant
(
    val username:String="",
    val phoneNumber:String="",
    val email:String="",
    val fullName:String="",
    val inCourseName:String="",
    val tags:List<String> = emptyList()
)

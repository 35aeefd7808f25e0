/*
 * Video lecture display data: the CourseLectureUi id and name, plus duration text and quality
 * labels.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.uimodels

import com.alnovex.ospace.app.common.presentation.utils.UiText

data class LectureVideoUi(
    override val id: String,
    override val name: String,
    val videoDuration: UiText,
    val videoQualities: List<String>
) : CourseLectureUi

/*
 * Extension helpers wrap a domain folder or file in its matching TrashedItemUi case, and JvmName
 * sets the generated Java class name.
 */
@file:JvmName("TrashedItemUiKt")

package com.alnovex.ospace.app.courses.presentation.trash.uimodels

import com.alnovex.ospace.app.courses.domain.models.content.CourseFolder
import com.alnovex.ospace.app.courses.domain.models.content.files.CourseFile

fun CourseFolder.toTrashedItemUi(): TrashedItemUi.Folder = TrashedItemUi.Folder(this)
fun CourseFile.toTrashedItemUi(): TrashedItemUi.File = TrashedItemUi.File(this)

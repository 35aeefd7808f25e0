/*
 * Declares a member-less annotation class; Kotlin's default retention and targets apply.
 */
package com.alnovex.ospace.app.common.presentation.utils

annotation class WissenPreview

/*
 * Content-type function that maps every item to null, whatever the input.
 */
package com.alnovex.ospace.app.courses.presentation.participants

private class NullParticipantContentType : (Any) -> Nothing? {
    override fun invoke(item: Any): Nothing? = null
}

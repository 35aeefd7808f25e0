package com.alnovex.ospace.app.courses.presentation.participants

// Default per-item lambda of a lazy list: always yields null
private class NullParticipantKey : (Any) -> Nothing? {
    /**
     * Nothing? admits only null, so every item shares one null result.
     */
    override fun invoke(item: Any): Nothing? = null
}

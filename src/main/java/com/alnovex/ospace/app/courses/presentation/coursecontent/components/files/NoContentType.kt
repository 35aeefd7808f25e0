package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

// Default content type: every item shares the same (null) content type.
internal data object NoContentType : (Any?) -> Nothing? {
    /**
     * Takes any item, so the same object serves both files and folders.
     */
    override fun invoke(item: Any?): Nothing? = null
}

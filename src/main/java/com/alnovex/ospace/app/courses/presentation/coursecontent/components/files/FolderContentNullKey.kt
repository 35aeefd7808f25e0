/*
 * Maps any item to null, so every item gets the same null key.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

object FolderContentNullKey : (Any) -> Any? {
    override fun invoke(item: Any) = null
}

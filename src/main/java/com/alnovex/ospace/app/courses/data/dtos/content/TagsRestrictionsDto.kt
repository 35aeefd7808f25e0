/*
 * Tag filter DTO that defaults to includeAll true with no exceptions.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

data class TagsRestrictionsDto(
    val includeAll: Boolean = true,
    val exception: List<String> = emptyList()
)

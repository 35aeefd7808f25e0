/*
 * Pairs an includeAll flag with an exception list of tag strings.
 */
package com.alnovex.ospace.app.courses.domain.models.content

data class TagsRestrictions(
    val includeAll:Boolean,
    val exception:List<String>
)

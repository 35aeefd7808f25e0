/*
 * Maps TagsRestrictions to and from its DTO one field at a time; the exception list instance is
 * shared, not copied.
 */
package com.alnovex.ospace.app.courses.data.dtos.content

import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions

fun TagsRestrictions.toTagsRestrictionsDto() = TagsRestrictionsDto(
    includeAll = this.includeAll,
    exception = this.exception
)

fun TagsRestrictionsDto.toTagsRestrictions() = TagsRestrictions(
    includeAll = this.includeAll,
    exception = this.exception
)

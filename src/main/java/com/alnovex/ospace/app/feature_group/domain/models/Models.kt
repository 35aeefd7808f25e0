/*
 * Adds helpers on FileOption lists that test whether an option is present and whether a user is
 * excluded from it.
 */
package com.alnovex.ospace.app.feature_group.domain.models

fun List<FileOption>.containsOption(optionName: OptionName) =
    this.map { it.optionName }.contains(optionName)

/**
 * Only the first option with this name is checked, and a missing option returns false.
 */
fun List<FileOption>.isExcluded(optionName: OptionName, userId: String) =
    this.firstOrNull { it.optionName == optionName }?.members?.contains(userId) ?: false

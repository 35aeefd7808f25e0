package com.alnovex.ospace.app.common.presentation.utils

import android.content.Context
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

/**
 * A sealed class that represents a string that can be either a dynamic string or a resource string.
 * This is useful for representing strings that can come from different sources, such as from a
 * domain object or from a resources file.
 */
sealed class UiText {
    /**
     * A data class that represents a dynamic string.
     *
     * @param value The value of the string.
     */
    data class DynamicString(val value: String): UiText()

    /**
     * A class that represents a resource string.
     *
     * @param resId The resource ID of the string.
     * @param args The arguments to be passed to the string.
     */
    class StringResource(@param:StringRes val resId: Int, vararg val args: Any): UiText()

    /**
     * Composable variant resolves through the current composition's resources and recomposes on
     * configuration change.
     */
    @Composable
    fun asString(): String = when (this) {
        is DynamicString -> value
        is StringResource -> stringResource(resId, *args)
    }

    /**
     * For use outside composition; args are spread as format arguments, so their count must match
     * the resource's placeholders.
     */
    fun asString(context: Context): String = when (this) {
        is DynamicString -> value
        is StringResource -> context.getString(resId, *args)
    }
}

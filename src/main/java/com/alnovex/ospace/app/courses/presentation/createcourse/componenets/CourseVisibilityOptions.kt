/*
 * Renders a vertical radio group of course visibility choices, each shown as a list row with a
 * radio button, a headline and short supporting text. The caller owns the selection: this
 * composable only reflects selectedOption and reports taps through onOptionClick.
 */
package com.alnovex.ospace.app.courses.presentation.createcourse.componenets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role

import com.alnovex.ospace.app.courses.domain.models.course.CourseVisibility
import com.alnovex.ospace.app.courses.presentation.createcourse.uimodels.CourseVisibilityOption

/**
 * Shows available course visibility options, user can select one of them.
 *
 * @param visibilityOptions list of [CourseVisibilityOption]s user can choose from
 * @param selectedOption current selected [CourseVisibility]
 * @param onOptionClick will be called with selected [CourseVisibility] when option is changed
 */
@Composable
fun CourseVisibilityOptions(
    visibilityOptions: List<CourseVisibilityOption>,
    selectedOption: CourseVisibility,
    onOptionClick: (CourseVisibility) -> Unit,
    enabled: Boolean = true
) {
    // Running on the default list item colors exposes their enabled and disabled fields by bare
    // name, so one color set is built once and shared by every row.
    ListItemDefaults.colors().run {
        val leadingIconColor = if (enabled) leadingIconColor else disabledLeadingIconColor
        val colors = ListItemDefaults.colors(
            headlineColor = if (enabled) headlineColor else disabledHeadlineColor,
            leadingIconColor = leadingIconColor,
            supportingColor = if (enabled) supportingTextColor else disabledHeadlineColor
        )
        // selectableGroup marks the rows as one single-choice group for accessibility services.
        Column(
            modifier = Modifier.selectableGroup(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            visibilityOptions.forEach { option ->
                val modifier = if (enabled) {
                    // The row, not the radio button, takes the click. It counts as selected when
                    // selectedOption, mapped back through fromVisibility, equals this option.
                    // onOptionClick also fires when the tapped row is already selected.
                    Modifier.selectable(
                        selected = option == CourseVisibilityOption.fromVisibility(selectedOption),
                        role = Role.RadioButton,
                        onClick = { onOptionClick(option.visibility) }
                    )
                } else {
                    // With enabled false, the row gets no click handling or selection semantics,
                    // so taps do nothing. The radio button still shows the current choice in its
                    // disabled style.
                    Modifier
                }
                // The radio button has a null onClick, so it only displays state and leaves input
                // to the row modifier. Its selected flag compares visibility values directly.
                ListItem(
                    colors = colors,
                    modifier = modifier,
                    leadingContent = {
                        RadioButton(
                            selected = option.visibility == selectedOption,
                            onClick = null,
                            enabled = enabled
                        )
                    },
                    headlineContent = {
                        Text(text = option.headlineText.asString())
                    },
                    supportingContent = {
                        Text(text = option.shortSupportingText.asString())
                    },
                )
            }
        }

    }
}

/*
 * Renders the course-list floating action button, which runs the caller's create action or, when
 * creation is not allowed, shows a persistent rich tooltip explaining the denial. The button and
 * the tooltip's "Got it" action share one tooltip state. Showing and dismissing are suspend calls,
 * so each is launched in a composition-scoped coroutine.
 */
package com.alnovex.ospace.app.courses.presentation.enrollments.componenets

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CoursesListScreenFab( isAllowedToCreateCourses: Boolean = false, extendFab: Boolean = true,onFabClick: () -> Unit = {}  ){

    // Persistent means the tooltip stays open until it is dismissed explicitly instead of timing
    // out, and it starts hidden.
    val tooltipState = rememberTooltipState( isPersistent = true, initialIsVisible = false )
        val scope = rememberCoroutineScope()
        // With enableUserInput set to false, long-press or hover cannot open the tooltip, so only
        // the click handler below shows it.
        TooltipBox(
            positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
            tooltip = {
                RichTooltip(
                    title = { Text("Permission denied") },
                    text = {
                        Text("You don't have the permission to create courses")
                    },
                    action =  { TextButton( onClick = { scope.launch { tooltipState.dismiss() } } ){ Text("Got it") } }
                )
            }, state = tooltipState,
            enableUserInput = false,
        ) {
            // The expanded flag follows extendFab; when it is false, only the icon shows.
            ExtendedFloatingActionButton(
                icon = { Icon(Icons.Default.Add, contentDescription = "Create course") },
                text = { Text("Create course") },
                onClick = { if(isAllowedToCreateCourses) onFabClick()
                            else  {
                                // Explain why the action is unavailable instead of running it
                                scope.launch {
                                    tooltipState.show()
                                }
                            }

                },
                expanded = extendFab,
            )
        }

}

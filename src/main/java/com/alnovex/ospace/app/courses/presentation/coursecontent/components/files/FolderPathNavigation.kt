/*
 * Draws a breadcrumb bar for a folder path: a back button, a horizontally scrollable row of path
 * segments joined by slashes, and a grid/list toggle that can be hidden. It keeps no state of its
 * own. Taps are passed to the caller through callbacks, with a tapped segment reported by its
 * index, and the caller supplies the new path and view mode. The scroll state can be passed in so
 * the caller can read or drive the row's scroll position.
 */
package com.alnovex.ospace.app.courses.presentation.coursecontent.components.files

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.filled.ViewModule
import com.alnovex.ospace.app.common.presentation.components.icons.filled.automirrored.KeyboardArrowLeft
import com.alnovex.ospace.app.common.presentation.components.icons.filled.automirrored.KeyboardArrowRight
import com.alnovex.ospace.app.common.presentation.components.icons.filled.automirrored.ViewList
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme
import com.alnovex.ospace.app.main.theme.arabicFontFamily

@Composable
fun FolderPathNavigation(
	path: List<String>,
	viewFoldersAsGrid: Boolean,
	state: LazyListState = rememberLazyListState(),
	onNavigateUp: () -> Unit = {},
	onPathItemClick: (Int) -> Unit = {},
	showViewToggle: Boolean = true,
	onToggleView: () -> Unit = {}
) {
	Row(
		modifier = Modifier.padding(horizontal = 4.dp),
		verticalAlignment = Alignment.CenterVertically
	) {
		// The button is enabled only when there is a parent to go back to, so a single root
		// segment or an empty path leaves it disabled.
		IconButton(
			onClick = onNavigateUp,
			enabled = path.size > 1
		) {
			Icon(
				if (LocalLayoutDirection.current == LayoutDirection.Ltr) {
					Symbols.AutoMirrored.Filled.KeyboardArrowLeft
				} else Symbols.AutoMirrored.Filled.KeyboardArrowRight,
				stringResource(R.string.navigate_to_previous_folder),
			)
		}
		// weight(1F) gives the segments all the width left between the two buttons, and the end
		// padding keeps the last segment clear of the toggle.
		LazyRow(
			state = state,
			modifier = Modifier.weight(1F),
			contentPadding = PaddingValues(end = 8.dp),
			horizontalArrangement = Arrangement.spacedBy(4.dp),
			verticalAlignment = Alignment.CenterVertically
		) {
			itemsIndexed(path) { index, segment ->
				val textColor = when (index) {
					path.lastIndex -> MaterialTheme.colorScheme.primary
					else -> MaterialTheme.colorScheme.onSurfaceVariant
				}
				Row(verticalAlignment = Alignment.CenterVertically) {
					// A slash goes before every segment except the first, so n segments get n-1
					// separators, as in "A / B / C".
					if (index != 0) {
						Text(
							text = "/",
							color = MaterialTheme.colorScheme.onSurfaceVariant,
							fontWeight = FontWeight.Black
						)
						Spacer(Modifier.width(4.dp))
					}
					TextButton(
						colors = ButtonDefaults.textButtonColors(contentColor = textColor),
						onClick = {
							// The current (last) folder is not navigable
							if (index != path.lastIndex) onPathItemClick(index)
						}
					) {
						// The font is picked for each segment on its own: text judged Arabic gets
						// the Arabic family, and null falls back to the theme font.
						Text(
							segment,
							fontFamily = if (segment.isProbablyArabic()) arabicFontFamily else null
						)
					}
				}
			}
		}
		// Toggling showViewToggle fades and scales the button in or out, and the weighted row
		// takes up the freed width.
		AnimatedVisibility(
			showViewToggle,
			enter = fadeIn() + scaleIn(),
			exit = fadeOut() + scaleOut()
		) {
			IconButton(
				enabled = true,
				onClick = onToggleView,
			) {
				// The icon shows the mode a tap switches to, so grid mode shows the list icon.
				Icon(
					if (viewFoldersAsGrid) Symbols.AutoMirrored.Filled.ViewList
					else Symbols.Filled.ViewModule,
					stringResource(R.string.toggle_grid_list_view),
					tint = ListItemDefaults.colors().trailingIconColor
				)
			}
		}
	}
}

@WissenPreview
@Composable
private fun FolderPathNavigationPreview() {
	WissenTheme {
		// Three segments with the default no-op callbacks show the enabled back button and "Folder
		// 3" highlighted.
		FolderPathNavigation(
			viewFoldersAsGrid = false,
			path = listOf("Folder 1", "Folder 2", "Folder 3"),
		)
	}
}

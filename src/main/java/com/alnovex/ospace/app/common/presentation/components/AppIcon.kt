/*
 * Draws a square, tinted course icon. The Box forces a 1:1 aspect ratio, paints containerColor
 * across the whole square, then insets the content by padding so the icon fills what remains,
 * centred with a margin. The default colours come from the current MaterialTheme, so they follow
 * whatever theme surrounds the call. The preview renders the icon with all defaults inside
 * WissenTheme.
 */
package com.alnovex.ospace.app.common.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

import com.alnovex.ospace.app.common.presentation.components.icons.Symbols
import com.alnovex.ospace.app.common.presentation.components.icons.outlined.School
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.main.theme.WissenTheme

@Composable
fun AppIcon(modifier: Modifier = Modifier, padding: PaddingValues = PaddingValues(6.dp), containerColor: Color = MaterialTheme.colorScheme.primaryContainer, contentColor: Color = MaterialTheme.colorScheme.onPrimaryContainer, icon: ImageVector = Symbols.Outlined.School) {
    Box(
        modifier = modifier.aspectRatio(1f).background(containerColor).padding(padding),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            imageVector = icon,
            contentDescription = "Course icon",
            modifier = Modifier.fillMaxSize(),
            tint = contentColor
        )
    }
}
@WissenPreview
@Composable
private fun PreviewAppIcon() {
    WissenTheme(){
        AppIcon()
    }
}

/*
 * Draws one page of a downloaded PDF as an item of a lazy list. The class holds values shared by
 * every page, and its composable extension invoke is called once per index from inside a
 * LazyItemScope. Each page shows the bitmap at that index fitted into a coloured box, with an
 * optional colour filter in eye mode. A watermark label is placed over the page, and a page-number
 * badge fades in while the list scrolls and fades out shortly after scrolling stops. A thin spacer
 * separates each page from the next.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel.PdfViewerState
import com.alnovex.ospace.app.courses.presentation.videoplayer.toAlignment
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.WatermarkConfigUi

/**
 * uiState supplies both the page bitmaps and the watermark string, and listState drives the scroll
 * badge; one instance can serve every index of the same list.
 */
internal class PdfViewerItemContent(
    private val uiState: PdfViewerState.Downloaded,
    private val backgroundColor: State<Color>,
    private val eyeMode: Boolean,
    private val colorFilter: ColorFilter?,
    private val listState: LazyListState,
) {
    @Composable
    fun LazyItemScope.invoke(
        index: Int
    ) {
        // index must lie in 0..images.lastIndex, otherwise the list lookup fails before anything
        // is drawn.
        val painter = BitmapPainter(uiState.images[index])
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // The inner box takes the image's size, so backgroundColor fills only the page area,
            // and both overlays align against the page rather than the whole item.
            Box(
                modifier = Modifier.background(backgroundColor.value),
                contentAlignment = Alignment.Center,
            ) {
                // index is zero-based, so index 0 is announced as "Page 1".
                val accessibilityLabel = "Page ${index + 1}"
                // The filter is used only when eyeMode is true; with eyeMode false the stored
                // colorFilter is ignored, and with eyeMode true and a null filter the page is
                // drawn unfiltered.
                Image(
                    painter = painter,
                    contentDescription = accessibilityLabel,
                    modifier = Modifier,
                    contentScale = ContentScale.Fit,
                    colorFilter = if (eyeMode) colorFilter else null,
                )
                // Watermark with a fixed configuration drawn over every page
                val watermarkConfig =
                    WatermarkConfigUi(
                        isEnabled = true,
                        text = WatermarkText.ParticipantInCourseName,
                        position = WatermarkPosition.BottomEnd,
                        size = WatermarkSize.Huge,
                        opacity = 0.25,
                        rotation = 0.0,
                    )
                // Text, padding and border sizes all multiply a base value by the same factor, so
                // a factor of 2 would give 28.sp text, 16.dp horizontal padding and a 4.dp border.
                val textSize = 14.sp * watermarkConfig.size.scaleFactor
                // Zero multiplied by any factor stays 0.dp, so borderShape has no corner radius
                // and the label keeps square corners.
                val padding = 0.dp * watermarkConfig.size.scaleFactor
                val normalPadding = 8.dp * watermarkConfig.size.scaleFactor
                val borderShape = RoundedCornerShape(padding)
                // Modifier order matters here: the unscaled outer 8.dp padding keeps the label off
                // the page edge, rotate and alpha then affect background, border and text alike,
                // and the last padding sits inside the border.
                Text(
                    text = uiState.watermark,
                    modifier = Modifier
                        .padding(8.dp)
                        .align(watermarkConfig.position.toAlignment())
                        .rotate(watermarkConfig.rotation.toFloat())
                        .alpha(watermarkConfig.opacity.toFloat())
                        .background(Color.Black, shape = borderShape)
                        .border(
                            width = 2.dp * watermarkConfig.size.scaleFactor,
                            color = Color.Gray,
                            shape = borderShape
                        )
                        .padding(
                            horizontal = normalPadding,
                            vertical = 6.dp * watermarkConfig.size.scaleFactor
                        ),
                    color = Color.White,
                    fontSize = textSize,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.sp
                )
                // The exit fade waits 500 ms and then runs for 300 ms, so the badge stays for
                // about 0.8 s after scrolling stops.
                val exitTransition = fadeOut(
                    animationSpec = tween(durationMillis = 300, delayMillis = 500),
                    targetAlpha = 0f
                )
                // Reading isScrollInProgress here recomposes the visible pages whenever scrolling
                // starts or stops, which toggles the badge on each of them.
                AnimatedVisibility(
                    visible = listState.isScrollInProgress,
                    modifier = Modifier
                        .align(Alignment.BottomStart)
                        .padding(8.dp),
                    enter = fadeIn(),
                    exit = exitTransition
                ) {
                    Box(
                        modifier = Modifier
                            .clip(MaterialTheme.shapes.small)
                            .background(Color.Black.copy(alpha = 0.85f))
                    ) {
                        // This uses the same one-based numbering as the label, so index 4 shows
                        // "5".
                        val text = "${index + 1}"
                        Text(
                            text = text,
                            modifier = Modifier.padding(horizontal = 12.dp, vertical = 4.dp),
                            color = Color.White,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Medium,
                        )
                    }
                }
            }
        }
        // The spacer is skipped after the last index, so the list has no trailing gap; with a
        // single image, lastIndex is 0 and no spacer is added.
        if (index != uiState.images.lastIndex) {
            Spacer(
                modifier = Modifier.height(4.dp)
            )
        }
    }
}

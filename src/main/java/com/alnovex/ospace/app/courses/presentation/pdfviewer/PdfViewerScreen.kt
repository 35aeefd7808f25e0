/*
 * Shows a downloaded course PDF as rendered page bitmaps, with a spinner while downloading and a
 * message on error. PdfViewerRoute marks the window secure and keeps the screen on while it is
 * composed, collects the view model's state and hands it to PdfViewerScreen. The screen holds the
 * eye-mode switch and, once pages are downloaded, passes the images, the switch value and the top
 * bar's scroll behaviour to ColumnView, which stacks the pages in a zoomable list. PagerView shows
 * one page at a time and stamps a watermark on each, and PdfSummaryBottomSheet renders markdown
 * text in a modal sheet.
 */
package com.alnovex.ospace.app.courses.presentation.pdfviewer

import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.WindowManager
import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.mikepenz.markdown.m3.Markdown
import com.alnovex.ospace.app.common.presentation.utils.WissenPreview
import com.alnovex.ospace.app.common.presentation.utils.findActivity
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkPosition
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkSize
import com.alnovex.ospace.app.courses.domain.models.content.fileconfig.WatermarkText
import com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel.PdfViewerState
import com.alnovex.ospace.app.courses.presentation.pdfviewer.viewmodel.PdfViewerViewModel
import com.alnovex.ospace.app.courses.presentation.videoplayer.VideoIndicator
import com.alnovex.ospace.app.courses.presentation.videoplayer.toAlignment
import com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel.WatermarkConfigUi
import com.alnovex.ospace.app.main.theme.WissenTheme
import net.engawapg.lib.zoomable.rememberZoomState
import net.engawapg.lib.zoomable.zoomable

/**
 * Connects the Hilt view model to the stateless screen; the window flags are keyed on Unit, so
 * they are set once when the route enters composition, not on each recomposition.
 */
@Composable
fun PdfViewerRoute(
    model: PdfViewerViewModel = hiltViewModel(),
    onNavigateBack: () -> Unit
) {
    // Throws if the composition is not hosted in an activity, because the window flags below need
    // the activity's window.
    val activity = LocalContext.current.findActivity()!!
    DisposableEffect(key1 = Unit) {
        // FLAG_SECURE keeps the window content out of screenshots and off non-secure displays
        // while the pages are shown.
        activity.window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A DisposableEffect block must end with a dispose result; this call supplies it, so its
        // cleanup runs when the route leaves composition.
        ClearWindowFlagsOnDispose(activity)
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least started, so
    // updates pause while the screen is in the background.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    PdfViewerScreen(uiState, onNavigateBack)
}

/**
 * Holds no state except eyeMode, so previews can pass any state directly; the default
 * Downloading(0) shows the indeterminate spinner.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PdfViewerScreen(
    state: PdfViewerState = PdfViewerState.Downloading(progress = 0),
    onNavigateBack: () -> Unit
) {
    // enterAlwaysScrollBehavior hides the top bar as content scrolls up and shows it again on any
    // downward scroll; the page view gets it so its scrolling drives the bar.
    val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior()
    // rememberSaveable keeps the eye-mode choice across rotation and activity recreation.
    var eyeMode by rememberSaveable { mutableStateOf(false) }
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(text = "PDF")
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(
                            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = null
                        )
                    }
                },
                actions = {
                    Switch(
                        checked = eyeMode,
                        onCheckedChange = { eyeMode = it }
                    )
                },
                scrollBehavior = scrollBehavior
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxHeight()
        ) {
            when (state) {
                is PdfViewerState.Downloaded -> {
                    ColumnView(state, eyeMode, scrollBehavior)
                }

                is PdfViewerState.Downloading -> {
                    Column(
                        Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Progress is read as a percentage; zero means nothing has been reported
                        // yet, so an indeterminate spinner replaces an empty ring. For 40 the ring
                        // is 40 / 100f = 0.4 full.
                        if (state.progress == 0) {
                            CircularProgressIndicator()
                        } else {
                            CircularProgressIndicator(
                                progress = { state.progress / 100f })
                        }
                    }
                }

                is PdfViewerState.Error -> {
                    Column(
                        Modifier
                            .fillMaxSize()
                            .padding(horizontal = 16.dp),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The error text is resolved with asString and shown with the video
                        // player's indicator styling.
                        VideoIndicator(
                            text = state.message.asString(),
                            textColor = Color(0xFFF23022).copy(alpha = 0.85f),
                            strokeColor = Color(0xFFF44336).copy(alpha = 0.35f),
                            textStyle = MaterialTheme.typography.bodyMedium
                        )
                    }
                }
            }
        }
    }
}

/**
 * The caller owns the SheetState and decides when the sheet appears; onDismiss runs when the sheet
 * requests dismissal.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PdfSummaryBottomSheet(
    content: String,
    bottomSheetState: SheetState,
    onDismiss: () -> Unit = {},
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = bottomSheetState,
        tonalElevation = 0.dp,
        contentWindowInsets = { PdfSummaryBottomSheetInsets() }
    ) {
        // The markdown scrolls with its own scroll state, so long summaries scroll inside the
        // sheet instead of stretching it.
        Markdown(
            content,
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState())
        )
        // Adds bottom space equal to the navigation bar height so the last lines are not covered
        // by it.
        Spacer(Modifier.navigationBarsPadding())
    }
}

/**
 * Shows one page per screen, horizontally by default or vertically when horizontal is false; both
 * pagers share the same pager state and page content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PagerView(
    uiState: PdfViewerState.Downloaded,
    horizontal: Boolean = true,
    behavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
) {
    // pageCount is a lambda, so the pager reads the image list size when it needs it.
    val pagerState = rememberPagerState(
        pageCount = { uiState.images.size }
    )
    val configuration = LocalConfiguration.current

    @Composable
    fun Page(
        uiState: PdfViewerState.Downloaded,
        configuration: Configuration,
        index: Int
    ) {
        // The zoom state is sized to the bitmap's intrinsic size, so zoom and pan bounds follow
        // the page's own dimensions.
        val painter = BitmapPainter(uiState.images[index])
        val zoomState = rememberZoomState(contentSize = painter.intrinsicSize)

        // Keyed on index, so it runs once each time a page enters composition; in landscape every
        // page starts at 3.5 times scale around offset (0, 0), while portrait starts unzoomed.
        LaunchedEffect(index) {
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                zoomState.changeScale(3.5f, Offset(.0f, .0f))
            }
        }
        Box(
            modifier = Modifier
                .fillMaxSize()
                .zoomable(zoomState),
            contentAlignment = Alignment.Center
        ) {
            // The tinted box wraps only the image, so the watermark aligns within the page rather
            // than within the whole screen.
            Box(
                modifier = Modifier.background(Color(0xFFF4E1A1)),
                contentAlignment = Alignment.Center
            ) {
                Image(
                    painter = painter,
                    contentDescription = "PDF Page",
                    modifier = Modifier,
                    contentScale = ContentScale.Fit
                )

                // The watermark's look is built from fixed values here, so every page gets the same
                // centred, rotated, semi-transparent label naming the participant.
                val watermarkConfig = WatermarkConfigUi(
                    true,
                    WatermarkText.ParticipantInCourseName,
                    position = WatermarkPosition.CenterCenter,
                    size = WatermarkSize.Default,
                    opacity = 0.2,
                    rotation = -35.0
                )
                // Font size, border width and padding below are all multiplied by this factor, so
                // a different WatermarkSize resizes the whole label together.
                val scaleFactor = watermarkConfig.size.scaleFactor
                // Zero times any factor is still zero, so the label always has square corners.
                val cornerRadius = 0.dp * scaleFactor
                // The text shown is uiState.watermark; from the config only position, rotation,
                // opacity and size are read. Because alpha comes before background and border, the
                // 0.2 opacity fades the black box and grey border along with the text.
                Text(
                    text = uiState.watermark,
                    modifier = Modifier
                        .padding(8.dp)
                        .align(watermarkConfig.position.toAlignment())
                        .rotate(watermarkConfig.rotation.toFloat())
                        .alpha(watermarkConfig.opacity.toFloat())
                        .background(Color.Black, RoundedCornerShape(cornerRadius))
                        .border(2.dp * scaleFactor, Color.Gray, RoundedCornerShape(cornerRadius))
                        .padding(horizontal = 8.dp * scaleFactor, vertical = 6.dp * scaleFactor),
                    color = Color.White,
                    fontSize = 14.sp * scaleFactor,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 1.sp
                )
            }
        }
    }

    // Both branches feed the pager's scrolling to the top bar behaviour and keep 12 dp between
    // pages.
    if (horizontal) {
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(behavior.nestedScrollConnection),
            pageSpacing = 12.dp
        ) { index ->
            Page(uiState, configuration, index)
        }
    } else {
        VerticalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxSize()
                .nestedScroll(behavior.nestedScrollConnection),
            pageSpacing = 12.dp
        ) { index ->
            Page(uiState, configuration, index)
        }
    }
}

/**
 * Puts all pages in one vertical list, each filling the width with its height set by the bitmap's
 * aspect ratio.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColumnView(
    uiState: PdfViewerState.Downloaded,
    eyeMode: Boolean = false,
    behavior: TopAppBarScrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
) {
    // The animated background shows only where a page bitmap has transparent pixels.
    val backgroundColor by animateColorAsState(targetValue = if (eyeMode) Color(0xFFF4E1A1) else Color.White)

    val tint = Color(0xFFF4E1A1)
    // setToScale multiplies red, green and blue by the tint's components and leaves alpha alone,
    // so white (1, 1, 1) becomes the tint colour and black stays black.
    val filter =
        ColorFilter.colorMatrix(
            ColorMatrix().apply {
                setToScale(tint.red, tint.green, tint.blue, 1f)
            }
        )

    val listState = rememberLazyListState()
    // One zoom state covers the whole list, so a pinch scales all pages together; it is created
    // without a content size.
    LazyColumn(
        Modifier
            .fillMaxSize()
            .zoomable(rememberZoomState())
            .nestedScroll(behavior.nestedScrollConnection),
        listState
    ) {
        // One item per bitmap, in list order, addressed by index.
        items(uiState.images.size) { index ->
            Image(
                bitmap = uiState.images[index],
                contentDescription = "PDF Page",
                modifier = Modifier
                    .fillMaxWidth()
                    .background(backgroundColor),
                contentScale = ContentScale.FillWidth,
                colorFilter = if (eyeMode) filter else null
            )
        }
    }
}

/**
 * Builds two synthetic 1700 by 2200 pages and renders the screen in the Downloaded state, which
 * goes through ColumnView with eye mode off.
 */
@WissenPreview
@Composable
fun PdfViewerScreenPreview() {
    // Create dummy bitmaps for preview
    val page1 = Bitmap.createBitmap(1700, 2200, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply {
            drawText("Sample PDF Page 1", 50f, 150f, Paint().apply {
                color = android.graphics.Color.BLACK
                textSize = 80f
                isFakeBoldText = true
            })
            drawRect(
                RectF(50f, 300f, width - 50f, 700f),
                Paint().apply { color = android.graphics.Color.LTGRAY })
            val textPaint = Paint().apply { color = android.graphics.Color.BLACK; strokeWidth = 4f }
            // 800 to 1500 in steps of 60 draws 12 lines, the last at 1460, to imitate rows of
            // text.
            for (y in 800..1500 step 60) {
                drawLine(100f, y.toFloat(), width - 100f, y.toFloat(), textPaint)
            }
        }
    }.asImageBitmap()

    val page2 = Bitmap.createBitmap(1700, 2200, Bitmap.Config.ARGB_8888).apply {
        Canvas(this).apply {
            drawText("Sample PDF Page 2", 50f, 150f, Paint().apply {
                color = android.graphics.Color.BLACK
                textSize = 80f
                isFakeBoldText = true
            })
            val colors = listOf(
                Paint().apply { color = android.graphics.Color.RED },
                Paint().apply { color = android.graphics.Color.GREEN },
                Paint().apply { color = android.graphics.Color.BLUE },
                Paint().apply { color = android.graphics.Color.YELLOW }
            )
            var startAngle = 0f
            // The rectangle spans 300 to 1400 across and 500 to 1600 down, 1100 by 1100, so the
            // wedges form a circle.
            val arcRect = RectF(300f, 500f, width - 300f, 1600f)
            // The sweeps add up to 360 degrees and startAngle advances by each one, so the four
            // wedges close the pie without overlapping.
            listOf(90f, 120f, 80f, 70f).forEachIndexed { i, sweep ->
                drawArc(arcRect, startAngle, sweep, true, colors[i])
                startAngle += sweep
            }
            val textPaint = Paint().apply { color = android.graphics.Color.BLACK; strokeWidth = 4f }
            // 1700 to 2100 in steps of 60 draws 7 lines, the last at 2060.
            for (y in 1700..2100 step 60) {
                drawLine(100f, y.toFloat(), width - 100f, y.toFloat(), textPaint)
            }
        }
    }.asImageBitmap()

    val images = listOf(page1, page2)

    WissenTheme {
        PdfViewerScreen(state = PdfViewerState.Downloaded(images), onNavigateBack = {})
    }
}

/*
 * Plays one group file's video in an ExoPlayer whose bytes pass through the injected SimpleCache,
 * and shows how much of that URL is cached. On view creation the player is built and collectors on
 * the session's recording, headphone and speaker flows are started. Playback then either resumes
 * at the saved position or, on first open, waits for a plan data check sized by the bytes not yet
 * cached. The file's options decide, per member, whether headphone rules pause playback and
 * whether the watermark shows. Cache span events for the URL refresh the cache badge and save
 * cache state through the view model, which also keeps speed, fullscreen, position and started
 * flags across view recreation.
 */
package com.alnovex.ospace.app.feature_group.presentation.content_video

import android.content.pm.ActivityInfo
import android.graphics.Color
import android.media.session.PlaybackState
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.github.zalmedor.dtpv.DoubleTapPlayerView
import com.github.zalmedor.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.DefaultTimeBar
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.ui.TimeBar
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.CacheSpan
import com.google.android.exoplayer2.upstream.cache.ContentMetadata
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.core.presentation.BaseFragment
import com.alnovex.ospace.app.core.presentation.dialogs.odialog.ODialog
import com.alnovex.ospace.app.core.presentation.dialogs.otoast.OToast
import com.alnovex.ospace.app.core.presentation.util.OMenu
import com.alnovex.ospace.app.core.presentation.util.OMenuItem
import com.alnovex.ospace.app.core.presentation.util.TypewriterTextView
import com.alnovex.ospace.app.databinding.FragmentVideoPlayerBinding
import com.alnovex.ospace.app.feature_group.data.local.CachedFile
import com.alnovex.ospace.app.feature_group.domain.models.OptionName
import com.alnovex.ospace.app.feature_group.domain.models.containsOption
import com.alnovex.ospace.app.feature_group.domain.models.isExcluded
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hilt generates Hilt_VideoPlayerFragment extending BaseFragment, so this class inherits
 * BaseFragment through that generated parent; as a Cache.Listener it gets span events for the
 * video URL once startVideo registers it.
 */
@AndroidEntryPoint(BaseFragment::class)
class VideoPlayerFragment : Hilt_VideoPlayerFragment(), Cache.Listener {

    private var _binding: FragmentVideoPlayerBinding? = null
    /**
     * _binding is non-null only between onCreateView and onDestroyView; reading binding outside
     * that window makes checkNotNull throw IllegalStateException.
     */
    private val binding get() = checkNotNull(_binding)

    /**
     * Created anew by each initPlayerView call and released in onDestroyView, so it must not be
     * used before onViewCreated or after the view is destroyed.
     */
    lateinit var mPlayer: ExoPlayer

    @Inject
    lateinit var simpleCache: SimpleCache

    internal val viewModel: VideoPlayerViewModel by viewModels()
    internal val args: VideoPlayerFragmentArgs by navArgs()

    private val mainContainer by lazy { binding.clMainContainer }
    private val videoPlayer by lazy { binding.previewPlayerView }
    private val youTubeOverlay by lazy { binding.ytOverlay }
    private val titleTextView by lazy { videoPlayer.findViewById<TextView>(R.id.tv_header)!! }
    private val exoSettings by lazy { videoPlayer.findViewById<View>(R.id.settings)!! }
    internal val waterMarkTextView by lazy { binding.root.findViewById<TypewriterTextView>(R.id.waterMarkTextView)!! }
    private val fullscreenButton by lazy { videoPlayer.findViewById<ImageView>(R.id.exo_fullscreen_icon)!! }
    private val youtubeTimeBar by lazy { videoPlayer.findViewById<DefaultTimeBar>(R.id.exo_progress)!! }
    private val cacheValue by lazy { videoPlayer.findViewById<TextView>(R.id.tv_cache_value)!! }
    private val indicator by lazy { videoPlayer.findViewById<TextView>(R.id.tv_indicator)!! }
    /**
     * Blank names fall back to the phone number, e.g. a memberName of "  " trims to empty and
     * phoneNumber is used.
     */
    internal val watermarkText by lazy {
        args.currentGroup.user.memberName.trim().ifEmpty {
            args.currentGroup.user.phoneNumber
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentVideoPlayerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setStatusBarColor(R.color.group_video_player_background_color, true, true)
        setNavigationBarColor(R.color.group_video_player_background_color)
        setHeaderFooterVisibility(false, false)
        setKeepScreenOn(true)
        // Paired with setSecureScreen(false) in onDestroyView.
        setSecureScreen(true)
        initPlayerView()
        subscribeObservers()
        exoSettings.setOnClickListener { showMenu(it) }
        // The icon shows the action the next tap performs, matching what toggleFullScreen sets, so
        // a view recreated while fullscreen shows the close icon.
        val fSDrawable = if (viewModel.fullscreen) R.drawable.ic_video_playback_fullscreen_close
        else R.drawable.ic_video_playback_fullscreen_open
        fullscreenButton.setImageDrawable(ContextCompat.getDrawable(requireContext(), fSDrawable))
        fullscreenButton.setOnClickListener {
            toggleFullScreen()
        }
        // Runs once the view reaches STARTED. videoStarted, set by startVideo, tells a recreated
        // view to restart at the position saved in onSaveInstanceState instead of running the data
        // check again.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            if (viewModel.videoStarted) {
                startVideo()
                mPlayer.seekTo(viewModel.videoPosition)
            } else {
                // The cache lookup runs on the IO dispatcher; a null result means nothing is
                // recorded for this file, so the full file size is charged.
                val cachedItem: CachedFile? = withContext(Dispatchers.IO) {
                    CachedItemAction(this@VideoPlayerFragment)()
                }
                Log.d(TAG, "onViewCreated: $cachedItem")
                if (cachedItem == null) {
                    tryOpenVideoFile(size = args.currentFile.size)
                } else {
                    Log.d(TAG, "onViewCreated: fileSize  : ${args.currentFile.size}")
                    Log.d(TAG, "onViewCreated: cachedSize: ${cachedItem.cachedLength}")
                    // Only the uncached remainder counts, e.g. a size of 10,000 with 4,000 cached
                    // passes 6,000.
                    tryOpenVideoFile(size = args.currentFile.size - cachedItem.cachedLength)
                }
            }
        }
    }

    /**
     * Gates first playback on the data still to be downloaded. A negative size, when the recorded
     * cached length exceeds the file size, returns without starting the video. Above 500 the
     * creator's plan must allow the download; if it does, the video starts, then usage is added
     * and the open is logged. At 500 or below the video starts with no plan check, and runCatching
     * swallows any failure of the log call.
     */
    private suspend fun tryOpenVideoFile(size: Long) {
        if (size < 0) return
        if (size > 500) {
            val createdBy = args.currentGroup.createdBy
            var canDownload = viewModel.verifyUserPlanForDownload(createdBy, size)
            // When the plan refuses, the player never gets a media source; the dialog cannot be
            // dismissed by tapping outside and its positive action is DismissAndNavigateBack.
            if (!canDownload) {
                ODialog.build(
                    ODialog.Type.ERROR, "Opps!!",
                    "Data usage reached maximum value for the current plan." +
                            " Please renew your plan or upgrade it",
                    outsideDismiss = false
                ).doOnPositiveAction(DismissAndNavigateBack(this)).show(parentFragmentManager, "")
                return
            }
            // Playback is started before the usage and log calls, which, unlike the other branch,
            // are not wrapped in runCatching.
            startVideo()
            viewModel.addToUserDataUsage(createdBy, size)
            viewModel.saveOpenLog(userSession.uid, args.currentGroup, args.currentFile, size)
        } else {
            startVideo()
            runCatching {
                viewModel.saveOpenLog(userSession.uid, args.currentGroup, args.currentFile, size)
            }
        }
    }

    private fun initPlayerView() {
        // Arguments are min buffer, max buffer, buffer for playback and buffer after rebuffer, in
        // ms: up to 3,600,000 (one hour) to 7,200,000 (two hours) of media is buffered ahead,
        // while playback starts or resumes once 1,024 ms is buffered.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            60 * 60 * 1000, 60 * 60 * 2000, 1024, 1024
        ).build()
        mPlayer = ExoPlayer.Builder(requireContext()).setLoadControl(loadControl).build()
        // Starts paused when the session is already recording.
        mPlayer.playWhenReady = !appSession.isRecording.value

        mPlayer.addListener(object : Player.Listener {
            // Re-applies the blocking rules on every play request. Pressing play while recording
            // is paused again at once. The same happens for a headphone-only file played without
            // headphones or with the speaker on.
            override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
                if (appSession.isRecording.value) {
                    mPlayer.pause()
                }
                doIfHeadPhoneForcedOnCurrentMember {
                    if (!appSession.isHeadPhoneConnected.value || appSession.isSpeakerOn.value) {
                        mPlayer.pause()
                    }
                }
            }

            override fun onPlaybackStateChanged(playbackState: Int) {
                // initTimeBar runs on every transition to READY, including after seeks and
                // rebuffering.
                if (playbackState == Player.STATE_READY) {
                    initTimeBar()
                }
                if (appSession.isRecording.value) {
                    mPlayer.playWhenReady = false
                }
                doIfHeadPhoneForcedOnCurrentMember {
                    if (!appSession.isHeadPhoneConnected.value || appSession.isSpeakerOn.value) {
                        mPlayer.playWhenReady = false
                    }
                }
            }
        })

        // Speed comes from the view model, so a recreated view keeps the chosen rate.
        mPlayer.playbackParameters = PlaybackParameters(viewModel.speed)
        videoPlayer.player = mPlayer
        videoPlayer.setShowBuffering(PlayerView.SHOW_BUFFERING_ALWAYS)
        videoPlayer.keepScreenOn = true
        // Controls hide after 2,000 ms without interaction; scrubbing raises this in initTimeBar.
        videoPlayer.controllerShowTimeoutMs = 2000
        // Watermark visibility follows the controller only for members the WATERMARKED option
        // applies to; for everyone else it is forced to GONE.
        videoPlayer.setControllerVisibilityListener { visibility ->
            doIfWatermarkForcedOnCurrentMember({
                // Watermark stays out of the way while the controller is shown
                waterMarkTextView.visibility =
                    if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }, {
                waterMarkTextView.visibility = View.GONE
            })
        }
        youTubeOverlay.player(mPlayer)

        // The overlay seeks the same player on double taps, and YouTubeOverlayListener picks the
        // direction and toggles the controller around its animation.
        youTubeOverlay.performListener(YouTubeOverlayListener(videoPlayer, youTubeOverlay))
    }

    private fun initTimeBar() {
        youtubeTimeBar.showScrubber()
        youtubeTimeBar.addListener(object : TimeBar.OnScrubListener {
            // Scrubbing shows the controller and raises its timeout to 120,000 ms (2 * 60 * 1000),
            // so it stays up while the user drags.
            override fun onScrubStart(timeBar: TimeBar, position: Long) {
                videoPlayer.showController()
                videoPlayer.controllerShowTimeoutMs = 2 * 60 * 1000
            }

            override fun onScrubMove(timeBar: TimeBar, position: Long) {}

            override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {}

        })
    }


    /**
     * Each collector pauses the player on a blocking condition and refreshes the indicator.
     * Recording is always observed; headphone and speaker flows are observed only when
     * HEADPHONE_ONLY applies to this member. The watermark animation starts once the view is
     * started, or the watermark is hidden. The final call sets the indicator before any flow
     * emits.
     */
    private fun subscribeObservers() {
        viewLifecycleOwner.lifecycleScope.launchWhenCreated {
            appSession.isRecording.collect { recording ->
                if (recording) mPlayer.pause()
                notifyGlobalIndicator()
            }
        }
        doIfHeadPhoneForcedOnCurrentMember {
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                appSession.isHeadPhoneConnected.collect { connected ->
                    if (!connected) mPlayer.pause()
                    notifyGlobalIndicator()
                }
            }
            viewLifecycleOwner.lifecycleScope.launchWhenCreated {
                appSession.isSpeakerOn.collect { speakerOn ->
                    if (speakerOn) mPlayer.pause()
                    notifyGlobalIndicator()
                }
            }
        }
        doIfWatermarkForcedOnCurrentMember({
            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                animateWatermark(this)
            }
        }, {
            waterMarkTextView.visibility = View.GONE
        })
        notifyGlobalIndicator()

    }

    /**
     * Later checks overwrite earlier ones, so the speaker message beats the headphone message,
     * which beats the recording message; e.g. recording with the speaker on shows "Please Turn Off
     * Speakers". A null message hides the indicator.
     */
    internal fun notifyGlobalIndicator() {
        var message: String? = null
        if (appSession.isRecording.value) {
            message = "Please Stop Recording"
        }
        doIfHeadPhoneForcedOnCurrentMember {
            if (!appSession.isHeadPhoneConnected.value) message = "Please Plug in headphone"
            if (appSession.isSpeakerOn.value) message = "Please Turn Off Speakers"
        }
        indicator.text = message
        indicator.background.setColorFilter(
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                ContextCompat.getColor(requireContext(), R.color.warning_color_darker),
                BlendModeCompat.SRC_ATOP
            )
        )
        indicator.visibility = if (message.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Links the double-tap overlay and the player view: while the seek animation runs the
     * controller is shown but disabled, and when it ends the controller is re-enabled and hidden
     * along with the overlay.
     */
    class YouTubeOverlayListener(
        private val videoPlayer: DoubleTapPlayerView,
        private val youTubeOverlay: YouTubeOverlay
    ) : YouTubeOverlay.PerformListener {

        override fun onAnimationStart() {
            videoPlayer.useController = false
            videoPlayer.showController()
            youTubeOverlay.visibility = View.VISIBLE
        }

        override fun onAnimationEnd() {
            videoPlayer.useController = true
            videoPlayer.hideController()
            youTubeOverlay.visibility = View.GONE
        }

        /**
         * Returns true to seek forward, false to seek back and null to ignore the tap, by where it
         * lands across the width. The left 35% rewinds only past 500 ms of position, the right 35%
         * forwards only before the end, and the middle 30% is ignored; e.g. on a 1,000-pixel view,
         * posX 200 rewinds, 800 forwards and 500 does nothing.
         */
        override fun shouldForward(
            player: Player, playerView: DoubleTapPlayerView, posX: Float
        ): Boolean? {
            return when {
                // When the player state equals one of these PlaybackState constants, double-tap
                // mode is cancelled and null is returned, so no seek happens.
                player.playbackState == PlaybackState.STATE_ERROR || player.playbackState == PlaybackState.STATE_NONE ||
                        player.playbackState == PlaybackState.STATE_STOPPED -> {
                    playerView.cancelInDoubleTapMode()
                    null
                }
                player.currentPosition > 500 && posX < 0.35 * playerView.width -> false
                player.currentPosition < player.duration && posX > 0.65 * playerView.width -> true
                else -> null
            }
        }
    }

    /*** Called when clicked on menu */

    private fun showMenu(anchor: View) {
        // The menu gets the app session, the MediaPlayerMenu style and END gravity, and is shown
        // against the settings button.
        val menu = OMenu(
            requireContext(), appSession,
            R.style.MediaPlayerMenu, Gravity.END
        ).apply {
            addMenuItem(
                OMenuItem(
                    "Change Speed",
                    iconRes = R.drawable.ic_video_playback_speed
                ) { showSpeedDialog() }
            )
            addMenuItem(
                OMenuItem(
                    "Delete From Cache",
                    iconRes = R.drawable.ic_video_playback_remove_from_cache
                ) { deleteCachedVideo() }
            )
        }
        menu.show(anchor)

    }

    /**
     * Deletion is deferred: this only sets deleteCacheOnExit, and onDestroyView deletes by file
     * id. Only a fully cached video can be flagged; otherwise a toast appears and nothing changes.
     */
    private fun deleteCachedVideo() {
        if (!isCurrentVideoUrlCached()) {
            OToast.makeText(
                requireContext(), "Video is not fully cached",
                0, 4
            ).show()
            return
        }
        viewModel.deleteCacheOnExit = true
    }

    /**
     * The checked row comes from selectedSpeed, the index saved on the last pick, so the dialog
     * reopens on the current choice. The index maps to a rate, e.g. 3 gives 1.25f, which is
     * applied to the player at once.
     */
    private fun showSpeedDialog() {
        MaterialAlertDialogBuilder(
            requireContext(), R.style.MediaPlayerSpeedDialog
        ).setSingleChoiceItems(
            arrayOf("0.25", "0.5", "Normal", "1.25", "1.5", "2"), viewModel.selectedSpeed
        ) { dialog, which ->
            viewModel.speed = 1f
            when (which) {
                0 -> viewModel.speed = 0.25f
                1 -> viewModel.speed = 0.5f
                2 -> viewModel.speed = 1f
                3 -> viewModel.speed = 1.25f
                4 -> viewModel.speed = 1.5f
                5 -> viewModel.speed = 2f
            }
            viewModel.selectedSpeed = which
            mPlayer.playbackParameters = PlaybackParameters(viewModel.speed)
            dialog.dismiss()
        }.setNegativeButton("Cancel", null).setTitle("Choose Speed").show()
    }

    /*** Called When fullscreenButton clicked */

    private fun toggleFullScreen() {
        // Switches between portrait with system UI shown and landscape with it hidden, swaps the
        // icon to the next tap's action and stores the state for onResume and onViewCreated to
        // restore.
        if (viewModel.fullscreen) {
            showSystemUI(mainContainer)
            fullscreenButton.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_video_playback_fullscreen_open
                )
            )
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            viewModel.fullscreen = false
        } else {
            hideSystemUI(mainContainer)
            fullscreenButton.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(), R.drawable.ic_video_playback_fullscreen_close
                )
            )
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            viewModel.fullscreen = true
        }
    }

    /**
     * Builds a progressive source, keyed by the file URL, that reads from SimpleCache first and
     * falls back to HTTP. It registers this fragment for that key's span events, prepares without
     * resetting position and reports the initial cache status. videoStarted is set last to mark
     * playback as begun for later recreation.
     */
    private fun startVideo() {
        val dataSourceFactory: DataSource.Factory = CacheDataSource.Factory().setUpstreamDataSourceFactory(
                DefaultHttpDataSource.Factory()
            ).setCache(simpleCache)

        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory)
            .createMediaSource(MediaItem.fromUri(args.currentFile.url))
        simpleCache.addListener(args.currentFile.url, this)
        mPlayer.setMediaSource(mediaSource, false)
        mPlayer.prepare()
        checkCacheStatus()
        viewModel.videoStarted = true
    }

    private fun checkCacheStatus() {
        // A URL missing from the cache keys has never been cached, so the badge reads "New Video";
        // otherwise the percentage shows, floored at 0 because an unknown content length gives a
        // negative value.
        val isSaved = simpleCache.keys.contains(args.currentFile.url)
        if (!isSaved) {
            updateCacheIndicator("New Video")
        } else {
            updateCacheIndicator("Caching: ${getCachePercentage(getUrlCachedLength()).toInt().coerceAtLeast(0)}%")
        }
    }

    /**
     * Posts to the view lifecycle scope so span callbacks can call it. A fully cached URL shows
     * the grey "Cached" badge whatever text and color are passed.
     */
    private fun updateCacheIndicator(text: String, colorRes: Int = R.color.mainAppColor) {
        viewLifecycleOwner.lifecycleScope.launch {
            if (isCurrentVideoUrlCached()) {
                cacheValue.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(requireContext(), R.color.default_color),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                cacheValue.setTextColor(Color.parseColor("#6f6969"))
                cacheValue.text = "Cached"
            } else {
                cacheValue.background.setColorFilter(
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                        ContextCompat.getColor(requireContext(), colorRes),
                        BlendModeCompat.SRC_ATOP
                    )
                )
                cacheValue.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                cacheValue.text = text
            }

        }
    }

    /**
     * Counts bytes cached from offset 0 up to the content length in the cache metadata, and counts
     * the URL as cached when the percentage, truncated to Int, reaches 100.
     */
    private fun isCurrentVideoUrlCached(): Boolean {
        val contentMetaDataLength = ContentMetadata.getContentLength(
            simpleCache.getContentMetadata(args.currentFile.url)
        )
        val cacheLength = simpleCache.getCachedBytes(
            args.currentFile.url, 0, contentMetaDataLength
        )
        val cacheProgress = getCachePercentage(cacheLength)
        return cacheProgress.toInt() >= 100
    }

    /**
     * Divides cached bytes by the content length from cache metadata. Values of 99 or more whose
     * fractional part is at least 0.9 become 100: 9,995 of 10,000 gives 99.95 and returns 100,
     * while 9,950 of 10,000 stays 99.5. With no stored length ContentMetadata returns
     * C.LENGTH_UNSET (-1), so the result is zero or negative.
     */
    private fun getCachePercentage(cacheLength: Long): Double {
        val contentMetaDataLength = ContentMetadata.getContentLength(
            simpleCache.getContentMetadata(args.currentFile.url)
        )
        val cachePercentage = cacheLength.toDouble().div(contentMetaDataLength).times(100)
        return if (cachePercentage >= 99 && cachePercentage % 1 >= 0.9) 100.toDouble()
        else cachePercentage
    }

    /**
     * The same metadata-bounded byte count as isCurrentVideoUrlCached, returned raw for the
     * percentage and for saving.
     */
    private fun getUrlCachedLength(): Long {
        val contentMetaDataLength = ContentMetadata.getContentLength(
            simpleCache.getContentMetadata(args.currentFile.url)
        )
        return simpleCache.getCachedBytes(args.currentFile.url, 0, contentMetaDataLength)
    }

    /** To Execute Action When Options Contains Any Forced Options */

    private fun doIfHeadPhoneForcedOnCurrentMember(
        action: () -> Unit
    ) {
        // Runs the action only when the file has HEADPHONE_ONLY and the current user is not
        // excluded; unlike the watermark helper there is no fallback.
        if (args.currentFile.fileOptions.containsOption(
                OptionName.HEADPHONE_ONLY
            ) && currentMemberIsNotExcludedFrom(OptionName.HEADPHONE_ONLY)
        ) {
            action()
        }
    }

    /**
     * otherWise runs whenever the watermark does not apply: the file lacks WATERMARKED or the user
     * is excluded from it.
     */
    private fun doIfWatermarkForcedOnCurrentMember(
        action: () -> Unit, otherWise: () -> Unit = {}
    ) {
        doIfOptionForcedOnCurrentMember(OptionName.WATERMARKED, action, otherWise)
    }

    /** General fun for forcedOn verification */

    private fun doIfOptionForcedOnCurrentMember(
        optionName: OptionName, action: () -> Unit, otherWise: () -> Unit = {}
    ) {
        // The missing-option and excluded-member cases both reach otherWise, so callers get
        // exactly one of the two callbacks.
        if (args.currentFile.fileOptions.containsOption(
                optionName
            )
        ) {
            if (currentMemberIsNotExcludedFrom(optionName)) action()
            else otherWise()
        } else otherWise()
    }

    private fun currentMemberIsNotExcludedFrom(optionName: OptionName): Boolean {
        // Exclusions are matched against the session user's uid.
        return !args.currentFile.fileOptions.isExcluded(optionName, userSession.uid)
    }

    /*** Cache Listener and Savers */

    override fun onSpanAdded(cache: Cache, span: CacheSpan) {
        // Each new span refreshes the badge; a negative percentage, from an unknown content
        // length, skips the update. Once fully cached, every later span saves the cache state
        // again with true and the cached length.
        val cachePercentage = getCachePercentage(getUrlCachedLength()).toInt()
        if (cachePercentage >= 0) {
            updateCacheIndicator("Caching: $cachePercentage%")
        }
        if (isCurrentVideoUrlCached()) {
            viewModel.saveCache(
                args.currentGroup,
                args.currentFile,
                isCurrentVideoUrlCached(),
                getUrlCachedLength()
            )
        }
    }

    override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
        // If the key is still present after a removal, other spans remain and the badge shows
        // deletion in progress; once the key is gone the URL's cache is fully deleted.
        if (simpleCache.keys.contains(args.currentFile.url)) {
            updateCacheIndicator("Deleting Cache", R.color.warning_color_darker)
        } else {
            updateCacheIndicator("Cache Deleted", R.color.error_color_darker)
        }
    }

    override fun onSpanTouched(cache: Cache, oldSpan: CacheSpan, newSpan: CacheSpan) {}

    /*** Lifecycle fun */

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saves the position, clamped at 0; onViewCreated seeks back to it when videoStarted is
        // set.
        viewModel.videoPosition = max(0L, mPlayer.currentPosition)
    }

    override fun onResume() {
        super.onResume()
        // Restores orientation from screenRotation and system UI from the fullscreen flag on every
        // resume.
        activity?.requestedOrientation = viewModel.screenRotation
        if (viewModel.fullscreen) hideSystemUI(mainContainer)
        else showSystemUI(mainContainer)
    }

    override fun onPause() {
        super.onPause()
        // Cache state is saved on every pause, whether or not the file is fully cached.
        viewModel.saveCache(
            args.currentGroup, args.currentFile, isCurrentVideoUrlCached(), getUrlCachedLength()
        )
    }

    override fun onDestroyView() {
        // The deferred delete runs first, the cache listener is removed before the player is
        // released, and the controller listener is cleared before the binding is dropped.
        super.onDestroyView()
        setSecureScreen(false)
        if (viewModel.deleteCacheOnExit) {
            viewModel.deleteCachedFile(args.currentFile.id)
        }
        simpleCache.removeListener(args.currentFile.url, this)
        mPlayer.release()
        videoPlayer.setControllerVisibilityListener(null)
        _binding = null
    }


    companion object {
        private const val TAG = "VideoPlayerFragment"
    }
}

/*
 * Runs a course video screen. It decides whether a lesson may be opened, gathers the participant,
 * the protection settings and the download URL, and plays the file through ExoPlayer over a disk
 * cache while metering the bytes moved into a bandwidth tracker. Construction starts the session
 * observers, attaches the player listener and the position poller, then calls openVideo. openVideo
 * either plays a complete local copy at once, or runs the views check and then the chain of
 * participant, configurations, URL and preparePlayer behind a bandwidth gate. Screen state lives
 * in one state flow changed only through copy updates, and one-off toasts go through a channel.
 * The top-level helpers at the end write that internal state so the gated open attempt can wait,
 * retry and resume the chain.
 */
package com.alnovex.ospace.app.courses.presentation.videoplayer.viewmodel

import android.media.AudioManager
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSource
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.datasource.FileDataSource
import androidx.media3.datasource.TransferListener
import androidx.media3.datasource.cache.Cache
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.CacheSpan
import androidx.media3.datasource.cache.ContentMetadata
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.navigation.toRoute
import com.google.firebase.firestore.FirebaseFirestore
import com.alnovex.ospace.app.BuildConfig
import com.alnovex.ospace.app.R
import com.alnovex.ospace.app.common.domain.models.AppSession
import com.alnovex.ospace.app.common.domain.models.DeviceType
import com.alnovex.ospace.app.common.domain.usecases.GetPlanStateFlowUseCase
import com.alnovex.ospace.app.common.domain.utils.Constants.CACHE_EXPIRATION_TIME_IN_MILLIS
import com.alnovex.ospace.app.common.domain.utils.Constants.MAX_OFFLINE_FILES_COUNT
import com.alnovex.ospace.app.common.domain.utils.Either
import com.alnovex.ospace.app.common.domain.utils.isProbablyArabic
import com.alnovex.ospace.app.common.presentation.utils.UiText
import com.alnovex.ospace.app.courses.data.repositories.local.CourseLocalDatabase
import com.alnovex.ospace.app.courses.domain.models.content.TagsRestrictions
import com.alnovex.ospace.app.courses.domain.models.requests.CanOpenFileRequest
import com.alnovex.ospace.app.courses.domain.models.requests.GetFileUrlRequest
import com.alnovex.ospace.app.courses.domain.repositories.CourseFileRepository
import com.alnovex.ospace.app.courses.domain.usecases.content.GetFileConfigurationsUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.CanOpenFileUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.GetEnrollmentFlowUseCase
import com.alnovex.ospace.app.courses.domain.usecases.enrollment.SaveFileViewUseCase
import com.alnovex.ospace.app.courses.presentation.videoplayer.navigation.VideoPlayerRoute
import com.alnovex.ospace.app.courses.presentation.videoplayer.uimodels.VideoPlayerUiEvent
import dagger.hilt.android.lifecycle.HiltViewModel
import java.net.URL
import java.util.Locale
import javax.inject.Inject
import javax.inject.Named
import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * Owns the injected player and speech engine for one screen; both are released in onCleared, so
 * nothing may use them after this view model is cleared.
 */
@HiltViewModel
@OptIn(UnstableApi::class)
class VideoPlayerViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    @Named("videoPlayerDataStore") val videoPlayerDataStore: DataStore<Preferences>,
    val player: ExoPlayer,
    private val simpleCache: SimpleCache,
    internal val textToSpeech: TextToSpeech,
    private val audioManager: AudioManager,
    internal val appSession: AppSession,
    private val canOpenFileUseCase: CanOpenFileUseCase,
    private val getPlanStateFlowUseCase: GetPlanStateFlowUseCase,
    private val getEnrollmentFlowUseCase: GetEnrollmentFlowUseCase,
    internal val saveFileViewUseCase: SaveFileViewUseCase,
    private val getFileConfigurationsUseCase: GetFileConfigurationsUseCase,
    private val fileRepository: CourseFileRepository,
    private val courseLocalDatabase: CourseLocalDatabase,
    private val database: FirebaseFirestore
) : ViewModel() {

    /**
     * Route arguments decoded once from the saved state; every lookup, request and database write
     * below is keyed by these ids.
     */
    internal val args = savedStateHandle.toRoute<VideoPlayerRoute>()

    /**
     * Internal so the observers and top-level helpers in this package can write it. All writes use
     * update with copy, so player callbacks, the poller and coroutines each change their own
     * fields without dropping the others' changes.
     */
    internal val _uiState = MutableStateFlow(VideoPlayerUiState())
    val uiState = _uiState.asStateFlow()

    /**
     * A default Channel is a rendezvous channel, so send suspends until the screen collects; that
     * is why every send here runs inside a launched coroutine. receiveAsFlow gives each event to
     * only one collector.
     */
    internal val _uiEventsChannel = Channel<VideoPlayerUiEvent>()
    val uiEventsChannel = _uiEventsChannel.receiveAsFlow()

    /**
     * Built on first access, not at construction. debounceIntervalMillis is read from the session
     * once at that moment, so later changes to the debounce time do not reach this tracker. Bytes
     * from both data sources, offline saves and lifecycle pauses all feed it.
     */
    internal val bandwidthTracker: DebounceBandwidthTracker by lazy {
        DebounceBandwidthTracker(
            coroutineScope = viewModelScope,
            localStorage = videoPlayerDataStore,
            database = database,
            userId = args.courseInstructorUid,
            getPlanStateFlowUseCase = getPlanStateFlowUseCase,
            debounceIntervalMillis = appSession.debounceTime.value
        )
    }

    /**
     * Pending completion of a burst of forward or backward taps; each new tap cancels and replaces
     * it.
     */
    private var seekJob: Job? = Job()
    /**
     * The listener starts the speaking loop only while this is null; initAudioOverlay sets it back
     * to null when the overlay is disabled or the user is excluded.
     */
    private var audioOverlayJob: Job? = null
    /**
     * The cache key and listener registered by preparePlayer, removed when replaced or cleared.
     */
    private var cacheListener: Pair<String, Cache.Listener>? = null
    /**
     * Set true by the speech engine's onStart callback and false by onDone for overlay utterances.
     */
    internal val isSpeaking = MutableStateFlow(false)



    /**
     * The observers run as children of one coroutine in viewModelScope, so they all stop together
     * when the view model is cleared.
     */
    init {
        viewModelScope.launch {
            launch { observeRecording(this@VideoPlayerViewModel) }
            launch { observeVirtualDisplayExist(this@VideoPlayerViewModel) }
            launch { observeHeadphoneConnected(this@VideoPlayerViewModel) }
            launch { observeBluetoothHeadsetConnected(this@VideoPlayerViewModel) }
            launch { observeMicrophoneConnected(this@VideoPlayerViewModel) }
            launch { observeSpeakersOn(this@VideoPlayerViewModel) }
            launch { observeNetworkConnection() }
            // Playback pauses whenever a gating condition blocks it.
            launch { observeAllowedToPlay() }

        }
        // The listener and poller are attached before openVideo can reach preparePlayer, so the
        // first callbacks of the new media are not missed.
        initPlayer()
        openVideo()

    }

    /**
     * Handles screen actions on the caller's thread and launches coroutines only for work that
     * suspends or sends events.
     */
    fun onIntent(intent: VideoPlayerUiIntent) {
        when (intent) {

            VideoPlayerUiIntent.TogglePlayState -> {
                // Pausing is always possible; starting needs isAllowedToPlay, and a blocked start
                // produces a toast instead.
                if (_uiState.value.playerState.isPlaying) {
                    player.pause()
                } else if (_uiState.value.isAllowedToPlay) {
                    player.play()
                } else {
                    viewModelScope.launch {
                        _uiEventsChannel.send(
                            VideoPlayerUiEvent.ShowToast(
                                UiText.DynamicString("Please address any issues preventing the video from playing. Check the notifications in the top-right corner for details.")
                            )
                        )
                    }
                }
            }


            VideoPlayerUiIntent.ToggleControlsState -> {
                updatePlayerState { it.copy(showControls = !it.showControls) }
            }

            VideoPlayerUiIntent.SeekForward -> {
                // Seeking does nothing while playback is blocked.
                if (!uiState.value.isAllowedToPlay) return

                // A tap adds 10 s to the pending offset instead of seeking at once; three taps
                // inside the window leave fastForwardBy at 30 s.
                updatePlayerState { playerState ->
                    playerState.copy(
                        isSeeking = true,
                        fastForwardBy = playerState.fastForwardBy + 10.seconds,
                        isFastForwarding = true,
                        isRewinding = false,
                    )
                }
                // Restarting the 250 ms timer on every tap merges rapid taps into one seek, issued
                // 250 ms after the last tap.
                seekJob?.cancel()
                seekJob = viewModelScope.launch {
                    delay(250)
                    onIntent(VideoPlayerUiIntent.SeekInteractionCompleted)
                }
            }

            VideoPlayerUiIntent.SeekBackward -> {
                if (!uiState.value.isAllowedToPlay) return
                // rewindBy grows negative, so two taps make it -20 s; it is added, not subtracted,
                // when the seek runs.
                updatePlayerState { playerState ->
                    playerState.copy(
                        isSeeking = true,
                        rewindBy = playerState.rewindBy - 10.seconds,
                        isFastForwarding = false,
                        isRewinding = true,
                    )
                }
                seekJob?.cancel()
                seekJob = viewModelScope.launch {
                    delay(250)
                    onIntent(VideoPlayerUiIntent.SeekInteractionCompleted)
                }
            }

            is VideoPlayerUiIntent.SeekBarPositionChanged -> {
                // Only moves the bar. isSeeking stops the poller from overwriting the dragged
                // position, and the player moves only when SeekInteractionCompleted is handled.
                updatePlayerState { playerState ->
                    playerState.copy(
                        isSeeking = true,
                        currentPosition = intent.position,
                    )
                }
            }

            VideoPlayerUiIntent.SeekInteractionCompleted -> {
                // The target is bar position plus forward offset plus the negative rewind offset.
                // From 60 s, two forward taps and one back tap give 60 + 20 - 10 = 70 s, so
                // seekTo(70000).
                val state = _uiState.value.playerState
                player.seekTo(
                    state.currentPosition.inWholeMilliseconds +
                            state.fastForwardBy.inWholeMilliseconds +
                            state.rewindBy.inWholeMilliseconds
                )
                // Clearing isSeeking 50 ms later keeps the poller paused just after seekTo, so the
                // bar is not reset to the old position before the player reports the new one. Both
                // offsets go back to zero for the next burst.
                viewModelScope.launch {
                    delay(50)
                    updatePlayerState { playerState ->
                        playerState.copy(
                            isSeeking = false,
                            fastForwardBy = 0.seconds,
                            rewindBy = 0.seconds,
                            isFastForwarding = false,
                            isRewinding = false
                        )
                    }
                }
            }

            is VideoPlayerUiIntent.PlaybackSpeedChanged -> {
                // The player speed and the stored speed change together so the menu shows the
                // value actually applied.
                player.setPlaybackSpeed(intent.playbackSpeed.speed)
                updatePlayerState { playerState ->
                    playerState.copy(
                        playbackSpeed = intent.playbackSpeed
                    )
                }
            }


            VideoPlayerUiIntent.SaveForOfflineView -> {
                viewModelScope.launch {
                    Log.d(TAG, "SaveForOfflineView: ${args.fileId}")
                    val filesCount = courseLocalDatabase.fileDao().getOfflineFilesCount()
                    // At most 12 files are stored offline.
                    if (filesCount >= MAX_OFFLINE_FILES_COUNT) {
                        _uiEventsChannel.send(
                            VideoPlayerUiEvent.ShowToast(
                                UiText.StringResource(R.string.max_offline_files_reached)
                            )
                        )
                        return@launch
                    }
                    // Saving for offline charges the whole file once, as content length times
                    // cacheMultiplier. Later cache reads of a copy saved for offline are not
                    // charged (see the read listener in preparePlayer). A length still at 0
                    // charges nothing, yet the file is marked saved.
                    var contentLength = (_uiState.value.cacheStatus.contentLength *
                            appSession.cacheMultiplier.value).toLong()

                    while (contentLength > 0) {
                        // onBytesTransferred takes an Int, so the total goes in chunks of at most
                        // Int.MAX_VALUE: 5,000,000,000 bytes arrive as 2,147,483,647 twice, then
                        // 705,032,706.
                        val chunk = minOf(contentLength, Int.MAX_VALUE.toLong()).toInt()
                        bandwidthTracker.onBytesTransferred(chunk)
                        contentLength -= chunk
                    }

                    // The timestamp written here is what openVideo compares with
                    // CACHE_EXPIRATION_TIME_IN_MILLIS on later opens.
                    courseLocalDatabase.fileDao().updateOfflineStatus(
                        fileId = args.fileId,
                        isSaved = true,
                        savedForOfflineAt = System.currentTimeMillis()
                    )
                    _uiState.update {
                        it.copy(
                            cacheStatus = it.cacheStatus.copy(savedForOfflineView = true)
                        )
                    }

                }
            }

            VideoPlayerUiIntent.RemoveFromOfflineView -> {
                viewModelScope.launch {
                    // Only the saved flag and its timestamp are cleared; this branch leaves the
                    // cached bytes in the cache.
                    courseLocalDatabase.fileDao().updateOfflineStatus(
                        fileId = args.fileId,
                        isSaved = false,
                        savedForOfflineAt = null
                    )
                    _uiState.update {
                        it.copy(
                            cacheStatus = it.cacheStatus.copy(savedForOfflineView = false)
                        )
                    }

                }
            }

            VideoPlayerUiIntent.OnLifeCyclePause -> {
                viewModelScope.launch {
                    // Pending metered bytes are flushed in a coroutine while the player is paused
                    // at once.
                    bandwidthTracker.finalize()
                }
                player.pause()
            }

            VideoPlayerUiIntent.OnLifeCycleResume -> {
                if (uiState.value.isAllowedToPlay && player.isPlaying) {
                    player.play()
                }
            }
        }
    }

    private fun initPlayer() {
        // Turns player callbacks into screen state.
        player.addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                // Any state value not listed is treated as Idle.
                val newStatus = when (playbackState) {
                    Player.STATE_IDLE -> PlaybackStatus.Idle
                    Player.STATE_BUFFERING -> PlaybackStatus.Buffering
                    Player.STATE_READY -> PlaybackStatus.Ready
                    Player.STATE_ENDED -> PlaybackStatus.Ended
                    else -> PlaybackStatus.Idle
                }
                // On the first Ready while the total length is unknown, it is read from the
                // metadata the cache wrote while loading. C.LENGTH_UNSET (-1) is stored as 0, so
                // the read is tried again at the next Ready.
                if (newStatus == PlaybackStatus.Ready && _uiState.value.cacheStatus.contentLength == 0L) {
                    val key = generateKey(_uiState.value.videoUrl)

                    _uiState.update { state ->
                        val contentLength = ContentMetadata.getContentLength(
                            simpleCache.getContentMetadata(
                                key
                            )
                        )
                        val sanitizedContentLength =
                            if (contentLength == C.LENGTH_UNSET.toLong()) 0L else contentLength
                        state.copy(
                            cacheStatus = state.cacheStatus.copy(
                                contentLength = sanitizedContentLength
                            )
                        )
                    }
                }
                // player.duration is C.TIME_UNSET before the media is ready, so the duration is
                // taken only at Ready and only while the stored value is not yet positive.
                updatePlayerState { playerState ->
                    playerState.copy(
                        totalDuration = if (newStatus == PlaybackStatus.Ready && playerState.totalDuration.inWholeMilliseconds <= 0) {
                            player.duration.milliseconds
                        } else {
                            playerState.totalDuration
                        },
                        playbackStatus = newStatus,
                    )
                }
                // Runs after totalDuration is stored, because the overlay interval is converted
                // using it. With the overlay off or excluded the job stays null, so this check
                // runs again at each later Ready.
                if (audioOverlayJob == null && newStatus == PlaybackStatus.Ready) initAudioOverlay()
            }

            override fun onIsPlayingChanged(isPlaying: Boolean) {
                super.onIsPlayingChanged(isPlaying)
                updatePlayerState { playerState ->
                    playerState.copy(
                        isPlaying = isPlaying,
                    )
                }
            }
        })
        // Loops the single item, so playback restarts instead of stopping at the end.
        player.repeatMode = Player.REPEAT_MODE_ONE

        // About 30 times a second (1 s / 30, about 33 ms) copies the playback and buffered
        // positions into state, except while a seek is pending, so the user's target is not
        // overwritten. The loop ends only when viewModelScope is cancelled.
        viewModelScope.launch(Dispatchers.Main) {
            while (isActive) {
                updatePlayerState { playerState ->
                    if (playerState.isNotSeeking) {
                        playerState.copy(
                            currentPosition = player.currentPosition.milliseconds,
                            bufferedPosition = player.bufferedPosition.milliseconds,
                        )
                    } else {
                        playerState
                    }
                }
                delay(1.seconds / 30)
            }
        }
    }

    /**
     * Chooses between playing straight from local data and the checked online path. Each doubtful
     * case, such as no row, no URL, an incomplete copy or an expired offline copy, falls back to
     * validateViewsCountThenOpen.
     */
    private fun openVideo() {
        viewModelScope.launch {
            // First step: check if file is saved in the db
            Log.d(TAG, "Fetching file by id: ${args.fileId}")
            val file = courseLocalDatabase.fileDao().getFileById(fileId = args.fileId)
            if (file == null) {
                Log.d(TAG, "File not found in the local database")
                validateViewsCountThenOpen()
                return@launch
            }
            Log.d(TAG, "Local file found: ${file.name}")
            if (file.url.isEmpty()) {
                Log.d(TAG, "No video URL/variant yet, need to fetch it from network")
                validateViewsCountThenOpen()
                return@launch
            }

            Log.d(TAG, "Video URL is not empty: ${file.url}")

            // if it is fully cached we can open it immediately otherwise we need to re-download it
            if (!file.isSavedForOfflineView) {
                // Same key function the cache key factory in preparePlayer uses, so the metadata
                // written during earlier playback is found here.
                val key = generateKey(file.url)
                val contentLength = ContentMetadata.getContentLength(
                    simpleCache.getContentMetadata(
                        key
                    )
                )
                val cachedBytes = simpleCache.getCachedBytes(
                    key, 0L, contentLength
                )
                // Only a known, positive length with every byte cached counts as complete. A
                // length of 10,000,000 with 10,000,000 cached opens directly; with 9,999,000
                // cached, or a length of -1, it goes through the views check.
                if (contentLength > 0 && contentLength - cachedBytes == 0L) {
                    Log.d(
                        TAG, "File is not saved for offline view But is cached, opening immediately"
                    )
                    _uiState.update {
                        it.copy(
                            isLoading = false, cacheStatus = it.cacheStatus
                        )
                    }
                    // Skips the views check but still goes through startOpeningFile and its
                    // bandwidth gate.
                    startOpeningFile()
                } else {
                    Log.d(
                        TAG, "File is not saved for offline view and not fully cached, validating view count"
                    )
                    validateViewsCountThenOpen()
                }
                Log.d(
                    TAG,
                    "Content length: $contentLength, Cached length: $cachedBytes"
                )
                return@launch
            }

            Log.d(TAG, "File is saved for offline view")


            // Second step: check if the video is fully cached
            val key = generateKey(file.url)

            val contentLength = ContentMetadata.getContentLength(
                simpleCache.getContentMetadata(
                    key
                )
            )
            val cachedBytes = simpleCache.getCachedBytes(
                key, 0L, contentLength
            )

            // An unknown length (-1) is stored as Long.MAX_VALUE, not -1.
            _uiState.update {
                it.copy(
                    cacheStatus = it.cacheStatus.copy(
                        contentLength = if (contentLength == -1L) Long.MAX_VALUE else contentLength,
                        alreadyCachedLength = cachedBytes,
                        savedForOfflineView = true
                    )
                )
            }
            Log.d(
                TAG,
                "Content length: $contentLength, Cached length: $cachedBytes"
            )
            // A copy that is no longer complete loses its offline flag in both the database and
            // state, then is loaded again through the checked path.
            if (!_uiState.value.cacheStatus.isCached) {
                courseLocalDatabase.fileDao().updateOfflineStatus(
                    fileId = args.fileId,
                    isSaved = false,
                    savedForOfflineAt = null
                )
                _uiState.update {
                    it.copy(
                        cacheStatus = it.cacheStatus.copy(savedForOfflineView = false)
                    )
                }
                Log.d(TAG, "File is not cached, need to download again")
                validateViewsCountThenOpen()
                return@launch
            }
            // Third step: check if the video was marked for offline more than 7 days ago
            if ((System.currentTimeMillis() - file.savedForOfflineAt!!) > CACHE_EXPIRATION_TIME_IN_MILLIS) {
                // The check above relies on savedForOfflineAt being set whenever the flag is,
                // which SaveForOfflineView does by writing both together. An expired copy is reset
                // the same way as an incomplete one.
                courseLocalDatabase.fileDao().updateOfflineStatus(
                    fileId = args.fileId,
                    isSaved = false,
                    savedForOfflineAt = null
                )
                _uiState.update {
                    it.copy(
                        cacheStatus = it.cacheStatus.copy(savedForOfflineView = false)
                    )
                }
                Log.d(TAG, "File needs to refresh")
                validateViewsCountThenOpen()
                return@launch
            }
            Log.d(TAG, "File is cached, preparing player")

            // Its result is discarded; the configurations are read back from the local database
            // below.
            getFileConfigurationsUseCase.invoke(courseId = args.courseId, fileId = args.fileId)

            // Both reads use !!, so this path requires a stored configuration row for the file and
            // a participant row for the course; a missing row throws.
            val fileConfigurations = courseLocalDatabase.fileConfigurationsDao()
                .getFileConfigurations(
                    fileId = file.id,
                )!!
            val participantInfo =
                courseLocalDatabase.participantInfoDao().getParticipantInfoByCourseId(
                    courseId = file.courseId
                )!!


            // isViewRecorded = true keeps the network listener from recording a view for this
            // local playback. The exclusion flags are worked out from the locally stored tags.
            _uiState.update {
                it.copy(
                    isLoading = false,
                    isViewRecorded = true,
                    isFetchingVideoUrl = false,
                    videoUrlFetchError = null,
                    videoUrl = file.url,
                    isFetchingParticipant = false,
                    participantFetchError = null,
                    participant = Participant(
                        username = participantInfo.username,
                        phoneNumber = participantInfo.phoneNumber,
                        email = participantInfo.email,
                        fullName = participantInfo.fullName,
                        inCourseName = participantInfo.inCourseName
                    ),
                    isFetchingVideoConfigs = false,
                    videoConfigsFetchError = null,
                    watermarkConfig = WatermarkConfigUi(
                        isEnabled = fileConfigurations.watermarkSettings.isEnabled,
                        text = fileConfigurations.watermarkSettings.text,
                        fallbackText = fileConfigurations.watermarkSettings.fallbackText,
                        position = fileConfigurations.watermarkSettings.position,
                        size = fileConfigurations.watermarkSettings.size,
                        opacity = fileConfigurations.watermarkSettings.opacity,
                        rotation = fileConfigurations.watermarkSettings.rotation,
                        isCurrentUserExcluded = isUserExcluded(
                            isEnabled = fileConfigurations.watermarkSettings.isEnabled,
                            tagRestrictions = fileConfigurations.watermarkSettings.tagsRestrictions,
                            currentUserTags = participantInfo.tags
                        )
                    ),
                    audioOverlayConfig = AudioOverlayConfigUi(
                        isEnabled = fileConfigurations.audioOverlaySettings.isEnabled,
                        text = fileConfigurations.audioOverlaySettings.text,
                        fallbackText = fileConfigurations.audioOverlaySettings.fallbackText,
                        interval = fileConfigurations.audioOverlaySettings.interval,
                        isCurrentUserExcluded = isUserExcluded(
                            isEnabled = fileConfigurations.audioOverlaySettings.isEnabled,
                            tagRestrictions = fileConfigurations.audioOverlaySettings.tagsRestrictions,
                            currentUserTags = participantInfo.tags
                        )
                    ),
                    headphoneConfig = HeadphoneConfigUi(
                        isEnabled = fileConfigurations.headphoneSettings.isEnabled,
                        isMicRequired = fileConfigurations.headphoneSettings.isMicRequired,
                        isCurrentUserExcluded = isUserExcluded(
                            isEnabled = fileConfigurations.headphoneSettings.isEnabled,
                            tagRestrictions = fileConfigurations.headphoneSettings.tagsRestrictions,
                            currentUserTags = participantInfo.tags
                        )
                    )
                )
            }
            // The URL is already known, so playback starts here without the fetch chain or the
            // bandwidth gate.
            preparePlayer()
        }
    }

    private suspend fun validateViewsCountThenOpen() {
        // Loading shows while the server is asked whether one more view is permitted.
        _uiState.update { it.copy(isLoading = true) }
        val canOpen =
            when (val result = canOpenFileUseCase.invoke(
                canOpenFileRequest = CanOpenFileRequest(
                    courseId = args.courseId,
                    fileId = args.fileId,
                )
            )) {
                is Either.Success -> result.value
                is Either.Error -> {
                    _uiState.update {
                        it.copy(
                            isLoading = false,
                            errorMessage = UiText.DynamicString("Error while validating views count")
                        )
                    }
                    // A failed check ends here with an error message, and nothing is opened.
                    return
                }
            }
        _uiState.update { it.copy(isLoading = false) }

        // A refused view shows the max views message; only an allowed view goes on to open the
        // file.
        if (!canOpen) {
            _uiState.update {
                it.copy(
                    isLoading = false,
                    errorMessage = UiText.StringResource(R.string.error_max_views_count)
                )
            }
            return
        }
        startOpeningFile()
    }

    /**
     * Starts the bandwidth session and its limit watcher, then opens the file once the
     * instructor's plan allows it.
     */
    private fun startOpeningFile() {
        // init runs before either coroutine below is launched, so both find the tracker session
        // already started.
        bandwidthTracker.init()
        viewModelScope.launch {
            // The limit watcher and the open attempt run as siblings under one parent coroutine in
            // viewModelScope.
            launch(block = BandwidthLimitWatcher(this@VideoPlayerViewModel))
            startOpeningFileCoroutine(this, this@VideoPlayerViewModel)
        }
    }

    // Mirrors a session condition into the app state that gates playback
    internal fun updateAppState(update: (AppState) -> AppState) {
        _uiState.update { it.copy(appState = update(it.appState)) }
    }

    /**
     * Each step runs only if the one before left no error in state: participant, then
     * configurations, then URL and preparePlayer. A failure stops the chain with its own error
     * field set.
     */
    internal suspend fun tryFetchParticipant() {
        fetchParticipant()
        if (_uiState.value.participantFetchError != null) return
        tryFetchVideoConfigs()
    }

    /**
     * Configurations come after the participant because their exclusion checks read the
     * participant's tags.
     */
    private suspend fun tryFetchVideoConfigs() {
        fetchVideoConfigs()
        if (_uiState.value.videoConfigsFetchError != null) return
        tryFetchVideoUrl()
    }

    private suspend fun tryFetchVideoUrl() {
        fetchVideoUrl()
        if (_uiState.value.videoUrlFetchError != null) return
        // The URL is written to the database only after the player is prepared with it, so the
        // next openVideo finds a non-empty url and can use the cache checks.
        preparePlayer()
        val videoUrl = uiState.value.videoUrl
        courseLocalDatabase.fileDao()
            .updateUrl(
                fileId = args.fileId,
                url = videoUrl
            )
    }

    /**
     * Takes only the first value of the enrollment flow, looked up by the course id.
     */
    private suspend fun fetchParticipant() {
        _uiState.update { it.copy(isFetchingParticipant = true) }
        when (val result = getEnrollmentFlowUseCase.invoke(
            enrollmentId = args.courseId
        ).first()) {
                is Either.Success -> {
                    val enrollment = result.value
                    _uiState.update {
                        it.copy(
                            isFetchingParticipant = false,
                            participantFetchError = null,
                            participant = Participant(
                                username = enrollment.participant.username,
                                phoneNumber = enrollment.participant.phoneNumber,
                                email = enrollment.participant.email,
                                fullName = enrollment.participant.fullName,
                                inCourseName = enrollment.participant.inCourseName,
                                tags = enrollment.participant.tags
                            )
                        )
                    }
                }
                is Either.Error -> {
                    _uiState.update {
                        it.copy(
                            isFetchingParticipant = false,
                            participantFetchError = UiText.DynamicString("Error while fetching participant")
                        )
                    }
                    Log.d(
                        TAG,
                        "fetchParticipant: ${_uiState.value.participantFetchError}"
                    )
                }
        }
    }

    private suspend fun fetchVideoConfigs() {
        _uiState.update { it.copy(isFetchingVideoConfigs = true) }
        when (val result = getFileConfigurationsUseCase.invoke(args.courseId, args.fileId)) {
                is Either.Success -> {
                    val videoConfigs = result.value
                    // These tags come from the participant fetched just before, which is why this
                    // function runs after fetchParticipant.
                    val currentUserTags = _uiState.value.participant.tags
                    val watermarkConfig = WatermarkConfigUi(
                        isEnabled = videoConfigs.watermarkSettings.isEnabled,
                        text = videoConfigs.watermarkSettings.text,
                        fallbackText = videoConfigs.watermarkSettings.fallbackText,
                        position = videoConfigs.watermarkSettings.position,
                        size = videoConfigs.watermarkSettings.size,
                        opacity = videoConfigs.watermarkSettings.opacity,
                        rotation = videoConfigs.watermarkSettings.rotation,
                        isCurrentUserExcluded = isUserExcluded(
                            isEnabled = videoConfigs.watermarkSettings.isEnabled,
                            tagRestrictions = videoConfigs.watermarkSettings.tagsRestrictions,
                            currentUserTags = currentUserTags
                        )
                    )
                    val audioOverlayConfig = AudioOverlayConfigUi(
                        isEnabled = videoConfigs.audioOverlaySettings.isEnabled,
                        text = videoConfigs.audioOverlaySettings.text,
                        fallbackText = videoConfigs.audioOverlaySettings.fallbackText,
                        interval = videoConfigs.audioOverlaySettings.interval,
                        isCurrentUserExcluded = isUserExcluded(
                            isEnabled = videoConfigs.audioOverlaySettings.isEnabled,
                            tagRestrictions = videoConfigs.audioOverlaySettings.tagsRestrictions,
                            currentUserTags = currentUserTags
                        )
                    )
                    val headphoneConfig = HeadphoneConfigUi(
                        isEnabled = videoConfigs.headphoneSettings.isEnabled,
                        isMicRequired = videoConfigs.headphoneSettings.isMicRequired,
                        isCurrentUserExcluded = isUserExcluded(
                            isEnabled = videoConfigs.headphoneSettings.isEnabled,
                            tagRestrictions = videoConfigs.headphoneSettings.tagsRestrictions,
                            currentUserTags = currentUserTags
                        )
                    )
                    _uiState.update {
                        it.copy(
                            isFetchingVideoConfigs = false,
                            videoConfigsFetchError = null,
                            watermarkConfig = watermarkConfig,
                            audioOverlayConfig = audioOverlayConfig,
                            headphoneConfig = headphoneConfig
                        )
                    }
                }
                is Either.Error -> {
                    _uiState.update {
                        it.copy(
                            isFetchingVideoConfigs = false,
                            videoConfigsFetchError = UiText.DynamicString("Error while fetching video configs")
                        )
                    }
                    Log.d(
                        TAG,
                        "fetchVideoConfigs: ${_uiState.value.videoConfigsFetchError} | ${result.error}"
                    )
                }
        }
    }

    private suspend fun fetchVideoUrl() {
        _uiState.update { it.copy(isFetchingVideoUrl = true) }
        when (val result = fileRepository.getFileDownloadDetails(
            request = GetFileUrlRequest(
                storageFileId = args.storageFileId,
                deviceType = DeviceType.Android
            )
        )) {
            is Either.Success -> {
                val fileDownloadDetails = result.value
                // 127.0.0.1 is replaced with the host that BuildConfig.DOWNLOAD_HOST gives: on the
                // emulator 10.0.2.2, the address of the localhost on the developer machine
                val downloadUrl = fileDownloadDetails.downloadUrl
                    .replace("127.0.0.1", BuildConfig.DOWNLOAD_HOST)
                _uiState.update {
                    it.copy(
                        isFetchingVideoUrl = false,
                        videoUrl = downloadUrl
                    )
                }
            }
            is Either.Error -> {
                _uiState.update {
                    it.copy(
                        videoUrlFetchError = UiText.DynamicString("Error while fetching video url")
                    )
                }
            }
        }
    }


    /**
     * Builds a cache-backed data source chain whose listeners meter bytes, record the first view
     * and count newly cached bytes, then hands the media to the player.
     */
    private fun preparePlayer() {
        val mediaId = generateKey(_uiState.value.videoUrl)
        // alreadyCachedLength records what was on disk before this playback, kept apart from
        // newlyCachedLength, which grows during it.
        _uiState.update {
            val contentLength = ContentMetadata.getContentLength(simpleCache.getContentMetadata(mediaId))
            it.copy(
                cacheStatus = it.cacheStatus.copy(
                    alreadyCachedLength = simpleCache.getCachedBytes(mediaId, 0L, contentLength)
                )
            )
        }
        val upstreamFactory = DefaultHttpDataSource.Factory().apply {
            setTransferListener(object : TransferListener {
                override fun onTransferInitializing(
                    source: DataSource,
                    dataSpec: DataSpec,
                    isNetwork: Boolean
                ) {}

                override fun onTransferStart(
                    source: DataSource,
                    dataSpec: DataSpec,
                    isNetwork: Boolean
                ) {
                }

                override fun onBytesTransferred(
                    source: DataSource,
                    dataSpec: DataSpec,
                    isNetwork: Boolean,
                    bytesTransferred: Int
                ) {
                    // Only network bytes are charged here, at networkMultiplier. The first network
                    // transfer also records the view, once, because isViewRecorded is set before
                    // the save is launched.
                    if (isNetwork) {
                        bandwidthTracker.onBytesTransferred(
                            (bytesTransferred * appSession.networkMultiplier.value).toInt()
                        )
                        if (!_uiState.value.isViewRecorded ) {
                            _uiState.update { it.copy(isViewRecorded = true) }
                            viewModelScope.launch {
                                saveFileViewAndReportError()
                            }
                        }
                    }
                    // newlyCachedLength grows with every transfer reported here, network or not.
                    _uiState.update {
                        it.copy(
                            cacheStatus = it.cacheStatus.copy(
                                newlyCachedLength = it.cacheStatus.newlyCachedLength + bytesTransferred
                            )
                        )
                    }
                }

                override fun onTransferEnd(
                    source: DataSource,
                    dataSpec: DataSpec,
                    isNetwork: Boolean
                ) {}
            })
        }

        // Cache entries are keyed by generateKey(url) unless the request carries its own key;
        // openVideo, initPlayer and preparePlayer all look metadata up with the same function.
        val cacheKeyFactory = CacheDataSource.Factory()
            .setCacheKeyFactory { dataSpec ->
                dataSpec.key ?: generateKey(dataSpec.uri.toString())
            }
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setCache(simpleCache)

        val cacheReadDataSourceFactory = FileDataSource.Factory().apply {
            setListener(object : TransferListener {
                override fun onTransferInitializing(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

                override fun onTransferStart(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}

                override fun onBytesTransferred(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean, bytesTransferred: Int) {
                    // Cache reads are charged at cacheMultiplier only for a complete copy that is
                    // not saved for offline. An offline copy was charged in full when saved, and a
                    // partial copy is charged only for its network bytes.
                    val shouldCountBandwidth =
                        !isNetwork && _uiState.value.cacheStatus.isCached && !_uiState.value.cacheStatus.savedForOfflineView
                    if (shouldCountBandwidth) {
                        bandwidthTracker.onBytesTransferred(
                            (bytesTransferred * appSession.cacheMultiplier.value).toInt()
                        )
                    }
                }

                override fun onTransferEnd(source: DataSource, dataSpec: DataSpec, isNetwork: Boolean) {}
            })
        }

        // Reads from the cache go through the listening FileDataSource factory, and fetches from
        // the network go through the HTTP one.
        val dataSourceFactory = cacheKeyFactory.setCacheReadDataSourceFactory(cacheReadDataSourceFactory)

        // Only one span listener is kept: the previous one is removed under its own key before the
        // new one is registered under the current key.
        cacheListener?.let { (key, listener) -> simpleCache.removeListener(key, listener) }
        val spanListener = object: Cache.Listener {
            override fun onSpanAdded(cache: Cache, span: CacheSpan) {}
            // A span removed from the cache is subtracted from newlyCachedLength.
            override fun onSpanRemoved(cache: Cache, span: CacheSpan) {
                _uiState.update {
                    it.copy(
                        cacheStatus = it.cacheStatus.copy(newlyCachedLength =  it.cacheStatus.newlyCachedLength - span.length)
                    )
                }
            }

            override fun onSpanTouched(
                cache: Cache,
                oldSpan: CacheSpan,
                newSpan: CacheSpan
            ) {
            }
        }
        simpleCache.addListener(mediaId, spanListener)
        cacheListener = mediaId to spanListener


        val progressiveMediaSource =
            ProgressiveMediaSource
                .Factory(dataSourceFactory)
                .createMediaSource(
                    MediaItem.fromUri(_uiState.value.videoUrl),
                )
        // resetPosition = false keeps the current position when the source is replaced.
        // playWhenReady follows the gate, so a blocked session prepares without starting.
        player.setMediaSource(progressiveMediaSource, false)
        player.prepare()
        player.playWhenReady = _uiState.value.isAllowedToPlay

        // If the metadata is not yet written right after prepare, 0 is stored, and the Ready
        // handler in initPlayer fills the length in later.
        _uiState.update {
            it.copy(
                cacheStatus = it.cacheStatus.copy(
                    contentLength =
                    ContentMetadata.getContentLength(simpleCache.getContentMetadata(mediaId))
                        .takeIf { length -> length != C.LENGTH_UNSET.toLong() } ?: 0L
                )
            )
        }
    }

    private fun updatePlayerState(update: (PlayerState) -> PlayerState) {
        _uiState.update { it.copy(playerState = update(it.playerState)) }
    }


    /**
     * Starts the spoken overlay, or stops it when the config turns it off.
     */
    private fun initAudioOverlay() {
        val audioOverlayConfig = _uiState.value.audioOverlayConfig
        // Disabled or excluded: speech is stopped, the loop cancelled and the job set to null.
        if (!audioOverlayConfig.isEnabled || audioOverlayConfig.isCurrentUserExcluded) {
            textToSpeech.stop()
            audioOverlayJob?.cancel()
            audioOverlayJob = null
            return
        }
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
            override fun onStart(utteranceId: String?) {
                Log.d(TAG, "initAudioOverlay: onStart: $utteranceId")
                isSpeaking.value = true
            }

            override fun onDone(utteranceId: String?) {
                Log.d(TAG, "initAudioOverlay: onDone: $utteranceId")
                isSpeaking.value = false
            }

            @Deprecated("Deprecated in Java")
            override fun onError(utteranceId: String?) = Unit

        })

        // The interval is converted using the video's total duration, which is why this runs only
        // after the duration is known.
        val intervalInMs =
            audioOverlayConfig.interval.toMillis(uiState.value.playerState.totalDuration.inWholeMilliseconds)
        Log.d(
            TAG,
            "initAudioOverlay: totalDuration: ${_uiState.value.playerState.totalDuration.inWholeMilliseconds}"
        )
        Log.d(
            TAG,
            "initAudioOverlay: intervalInMs: ${intervalInMs.milliseconds.inWholeSeconds}"
        )
        // The text is built from the participant fields. Text detected as Arabic switches the
        // engine to ar; any other text keeps the engine's current language.
        val audioOverlayText = _uiState.value.audioOverlayConfig.audioOverlayText(
            _uiState.value.participant
        )
        if (audioOverlayText.isProbablyArabic()) {
            textToSpeech.setLanguage(Locale.forLanguageTag("ar"))
        }
        // Speech runs at 0.75 of the normal rate of 1.0.
        textToSpeech.setSpeechRate(0.75f)
        // The loop waits one full interval before the first utterance. It runs in viewModelScope,
        // so it ends with the screen.
        audioOverlayJob = viewModelScope.launch {
            speakAudioOverlay(this@VideoPlayerViewModel, intervalInMs, audioOverlayText)
        }
    }

    /**
     * Overlay volume moves opposite to media volume and has a floor: 1 - min(current/max, 0.45).
     * At 5 of 10 it is 1 - 0.45 = 0.55; at 2 of 10 it is 0.8; at 0 it is 1.0. It never drops below
     * 0.55.
     */
    internal fun getSpeakVolume(): Float {
        val currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val normalizedVolume = currentVolume / maxVolume.toFloat()

        val reduceDuringVideoPlayback = 0.45f

        return 1 - minOf(normalizedVolume, reduceDuringVideoPlayback)
    }

    /**
     * Returns true when the feature should not apply to this user. A disabled feature always
     * counts as excluded, and missing restrictions exclude nobody.
     */
    fun isUserExcluded(
        isEnabled: Boolean,
        tagRestrictions: TagsRestrictions?,
        currentUserTags: List<String>
    ): Boolean {
        if (!isEnabled) return true
        // This is how the logic works:
        // If include all is true, we include all users except the exception list
        // If include all is false, we don't include anyone except the exception list

        if (tagRestrictions?.exception == null) return false

        // With no exceptions listed, includeAll alone decides: true excludes nobody, false
        // excludes everyone.
        if (tagRestrictions.exception.isEmpty()) {
            val isExcluded = !tagRestrictions.includeAll
            Log.d(TAG, "isUserExcluded: isExcluded: $isExcluded")
            return isExcluded
        }
        Log.d(TAG, "isUserExcluded: currentUserTags: $currentUserTags")
        // Any one shared tag is a match. With includeAll = false and exceptions [vip], a user
        // tagged vip gets false (feature applies) and an untagged user gets true.
        val currentUserInExceptList = tagRestrictions.exception.any {
            currentUserTags.contains(it)
        }
        Log.d(TAG, "isUserExcluded: currentUserInExceptList: $currentUserInExceptList")
        return if (tagRestrictions.includeAll) {
            currentUserInExceptList
        } else {
            !currentUserInExceptList
        }
    }

    /**
     * Drops the first path segment, joins the rest with underscores and cuts the last extension: a
     * path /a/b/c.mp4 gives b_c. A string that URL cannot parse is returned unchanged as its own
     * key.
     */
    fun generateKey(url: String): String {
        return runCatching {
            val path = URL(url).path
            path.split("/").filter { it.isNotEmpty() }.drop(1).joinToString("_")
                .substringBeforeLast('.')
        }.getOrNull() ?: url
    }


    /**
     * viewModelScope is already cancelled at this point, so the last bytes are flushed in a
     * scope of their own that nothing cancels.
     */
    override fun onCleared() {
        // Removing the cache listener stops span callbacks into this cleared state; release and
        // shutdown free the player and the speech engine.
        super.onCleared()
        CoroutineScope(Dispatchers.IO + NonCancellable).launch {
            bandwidthTracker.finalize()
        }
        cacheListener?.let { (key, listener) -> simpleCache.removeListener(key, listener) }
        cacheListener = null
        player.release()
        textToSpeech.stop()
        textToSpeech.shutdown()
    }

    companion object {
        private const val TAG = "VideoPlayerViewModel"
    }

}

/**
 * The form in which the Observe* session collectors update the app state.
 */
internal fun updateAppState(viewModel: VideoPlayerViewModel, update: (AppState) -> AppState) =
    viewModel.updateAppState(update)

/**
 * The open attempt that startOpeningFileCoroutine gives five seconds: it waits for a bandwidth
 * state below the limit, then fetches the participant, which goes on to open the file.
 */
internal suspend fun startOpeningFileResult(viewModel: VideoPlayerViewModel, scope: CoroutineScope): Job {
    // Suspends until AvailableBandwidthFilter emits once; first() then stops collecting the
    // tracker state.
    flow { viewModel.bandwidthTracker.state.collect(AvailableBandwidthFilter(this)) }.first()
    // The participant fetch runs in the given scope, and its Job is returned to the caller.
    return scope.launch(block = ParticipantFetchAction(viewModel))
}

/**
 * The retry once the limit has lifted: the waiting message goes and the open attempt runs again.
 */
internal suspend fun awaitBandwidthAvailabilityLaunch(viewModel: VideoPlayerViewModel) {
    // Clearing errorMessage takes the waiting message off the screen before the retry.
    viewModel._uiState.update { it.copy(errorMessage = null) }
    // coroutineScope makes this suspend until the new attempt and everything it launches in that
    // scope finish.
    coroutineScope { startOpeningFileCoroutine(this, viewModel) }
}

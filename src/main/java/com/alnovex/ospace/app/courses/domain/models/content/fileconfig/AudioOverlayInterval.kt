package com.alnovex.ospace.app.courses.domain.models.content.fileconfig

/** How often the audio overlay plays during the video, as a fraction of video duration. */
enum class AudioOverlayInterval(val percentage: Double) {
    VeryShort(0.01),
    Short(0.05),
    Medium(0.10),
    Long(0.20),
    VeryLong(0.50);

    /**
     * Truncates toward zero, e.g. a 120000 ms video with Medium gives 12000 ms; a zero-length
     * video gives 0.
     */
    fun toMillis(videoDurationMillis: Long): Long =
        (videoDurationMillis * percentage).toLong()
}

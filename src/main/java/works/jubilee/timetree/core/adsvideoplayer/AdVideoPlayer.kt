/*
 * Plays one ad video through ExoPlayer, streaming through a shared 50 MB on-disk cache, and
 * reports play, repeat, completion, progress and tracking events to registered listeners.
 * initialize builds the player, or reuses an existing one, and registers with AdTickTimer; each
 * tick samples the position, feeds AdVideoTracker and reports progress. Player state changes drive
 * onPlay, onRepeat and onComplete, and let the tracker reset its impression timers. release stores
 * the position, and update restores saved state, so a later initialize can resume. It can also
 * reshow the end frame of an already finished video.
 */
package works.jubilee.timetree.core.adsvideoplayer

import androidx.media3.common.Player
import androidx.media3.common.MediaItem

import android.content.Context
import android.net.Uri

import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource

import java.io.File
import java.util.Locale

class AdVideoPlayer(impressionTimeMillis: Long) {
    interface PlayerActionListener {
        fun onComplete()
        fun onRepeat()
        fun onPlay()
        fun onProgress(progress: Float)
        fun onTrackingImpression()
        fun onTrackingPlaytimeHalf()
        fun onTrackingPlaytimeQuarter()
        fun onTrackingPlaytimeThreeQuarter()
        fun onTrackingPlaytimeComplete()
        fun onTrackingPlaytimeRecord(playTime: Int)
    }

    companion object {
        private const val VOLUME_MUTE_ON = 0F
        private const val VOLUME_MUTE_OFF = 1F
        /**
         * One instance is kept for the process, because SimpleCache locks its directory and a
         * second instance on the same folder fails.
         */
        private object SimpleCacheHolder {
            // 50MB
            private const val MAX_CACHE: Long = 50L * 1024L * 1024L
            private var cache: SimpleCache? = null
            /**
             * The directory is fixed by the context of the first call; later contexts are ignored.
             */
            fun instance(context: Context): SimpleCache {
                (cache ?: SimpleCache(File(context.cacheDir, "ads_video"), androidx.media3.datasource.cache.LeastRecentlyUsedCacheEvictor(MAX_CACHE), null, null, false, false)).also {
                    cache = it
                    return it
                }
            }

        }
    }

    private val actionListener = mutableListOf<PlayerActionListener>()
    fun addActionListener(listener: PlayerActionListener) {
        actionListener += listener
    }
    fun delActionListener(listener: PlayerActionListener) {
        actionListener -= listener
    }

    /**
     * Set when playback ends and cleared when the player is ready again, which is reported as a
     * repeat.
     */
    var complete: Boolean = false
        private set
    /**
     * Last sampled or restored position, returned while no player exists and used as the seek
     * target in initialize.
     */
    private var position: Long = 0L
    val currentPosition: Long
        get() = exoPlayer?.run { currentPosition } ?: position
    private var exoPlayer: ExoPlayer? = null
    val player: ExoPlayer? get() = exoPlayer
    /**
     * Highest whole-second play time reported so far; starting at -1 lets a first value of 0
     * seconds be reported.
     */
    private var playtimeRecorded: Int = -1
    /**
     * True while a finished video is being replayed only to show its end frame; ticks and listener
     * events are skipped then.
     */
    private var needLastFrame: Boolean = false
    private val adVideoTracker: AdVideoTracker = AdVideoTracker(impressionTimeMillis, object : AdVideoTracker.TrackerListener {
        override fun onImpression() {
            actionListener.forEach { it.onTrackingImpression() }
        }
        override fun onPlaytimeComplete() {
            actionListener.forEach { it.onTrackingPlaytimeComplete() }
        }
        override fun onPlaytimeHalf() {
            actionListener.forEach { it.onTrackingPlaytimeHalf() }
        }
        override fun onPlaytimeQuarter() {
            actionListener.forEach { it.onTrackingPlaytimeQuarter() }
        }
        override fun onPlaytimeThreeQuarter() {
            actionListener.forEach { it.onTrackingPlaytimeThreeQuarter() }
        }
    })
    private val eventListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // In end-frame mode, ready starts playback and ended pauses and leaves the mode, and
            // no listener or tracker is told.
            if (needLastFrame) {
                when (playbackState) {
                    // ended
                    4 -> {
                        needLastFrame = false
                        exoPlayer?.run {
                            this.playWhenReady = false
                        }
                    }
                    // ready
                    3 -> {
                        exoPlayer?.run {
                            this.playWhenReady = true
                        }
                    }
                }
            } else {
                exoPlayer?.run {
                    adVideoTracker.state(this.playWhenReady, this.playbackState)
                }
                when (playbackState) {
                    // ready
                    3 -> {
                        if (playWhenReady) {
                            actionListener.forEach { it.onPlay() }
                        }
                        // Becoming ready while complete means playback was restarted, for example
                        // by replay(), so this counts as a repeat.
                        if (complete) {
                            complete = false
                            actionListener.forEach { it.onRepeat() }
                        }
                    }
                    // ended
                    4 -> {
                        // The guard reports each ending once, and pausing keeps the player on the
                        // end frame.
                        if (!complete) {
                            exoPlayer?.run {
                                this.playWhenReady = false
                            }
                            complete = true
                            actionListener.forEach { it.onComplete() }
                            adVideoTracker.complete()
                        }
                    }
                }
            }
        }
    }
    private val timerListener = object : AdTickTimer.TickListener {
        override fun onTick(tick: Long) {
            exoPlayer?.run {
                // run is inline, so this return leaves onTick.
                if (needLastFrame) {
                    return
                }
                position = currentPosition
                adVideoTracker.play(position, contentDuration)
                // For example, 7500 ms into a 30000 ms video gives 0.25.
                val percentage = position.toFloat() / contentDuration
                actionListener.forEach { it.onProgress(percentage) }
            }
        }
    }
    fun initialize(context: Context, url: String, play: Boolean, mute: Boolean) {
        // True only when the video had finished and no player exists, as after release() or a
        // restoring update().
        needLastFrame = complete && exoPlayer == null
        // Minimum 5 s and maximum 50 s buffered; playback starts after 1 s, or after 2 s following
        // a rebuffer.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(
            5_000,
            50_000,
            1_000,
            2_000
        ).build()
        // An existing player is reused as is, ignoring url, play and mute, but the timer listener
        // is still registered.
        exoPlayer = (exoPlayer ?: ExoPlayer.Builder(context).setLoadControl(loadControl).build().apply {
            addListener(eventListener)
            // repeat off
            repeatMode = 0
            volume = if (mute) VOLUME_MUTE_ON else VOLUME_MUTE_OFF
            playWhenReady = play
            setMediaSource(
                ProgressiveMediaSource.Factory(
                    CacheDataSource.Factory()
                        .setCache(SimpleCacheHolder.instance(context))
                        .setUpstreamDataSourceFactory(
                            DefaultDataSource.Factory(context, androidx.media3.datasource.DefaultHttpDataSource.Factory())
                        )
                        .setFlags(CacheDataSource.FLAG_BLOCK_ON_CACHE or CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
                )
                    .createMediaSource(MediaItem.fromUri(Uri.parse(url)))
            )
            prepare()
            // For example, a finished video saved at 30000 seeks to 29980, plays to the end and
            // pauses there in end-frame mode.
            seekTo(position - if (complete) 20L /* for end frame compensating */ else 0L)
        }).also {
            AdTickTimer.addOnActionListener(timerListener)
        }
    }
    fun mute(on: Boolean) {
        exoPlayer?.run {
            volume = if (on) VOLUME_MUTE_ON else VOLUME_MUTE_OFF
        }
    }
    /**
     * Ticks are only wanted while playing, so timer registration follows the play state.
     */
    fun play(on: Boolean) {
        exoPlayer?.run {
            if (playWhenReady != on) {
                playWhenReady = on
                if (playWhenReady) {
                    AdTickTimer.addOnActionListener(timerListener)
                } else {
                    AdTickTimer.removeOnActionListener(timerListener)
                }
            }
        }
    }
    fun playing(): Boolean {
        return exoPlayer?.run {
            playWhenReady
        } ?: false
    }
    fun replay() {
        exoPlayer?.run {
            playWhenReady = true
            position = 0L
            seekTo(0L)
        }
    }
    /**
     * The position is saved first for a later initialize; listeners are cleared, so callers must
     * add them again.
     */
    fun release() {
        exoPlayer?.run {
            position = currentPosition
            playWhenReady = false
            removeListener(eventListener)
            release()
        }
        exoPlayer = null
        actionListener.clear()
        AdTickTimer.removeOnActionListener(timerListener)
    }
    /**
     * Remaining time as m:ss, for example 95000 ms gives "1:35"; empty when there is no player or
     * the duration is unknown.
     */
    fun leftTime(): String {
        return exoPlayer?.run {
            // duration unset
            if (contentDuration == -9223372036854775807L) null
            else (contentDuration - contentPosition).run { String.format(Locale.US, "%d:%02d", (this / 1000) / 60, (this / 1000) % 60) }
        } ?: ""
    }
    fun trackingVisible(rate: Float) {
        adVideoTracker.visible(rate)
    }
    /**
     * Together with the two counts below, this is the tracker state a caller can save and later
     * pass back to update().
     */
    val trackingForward: Boolean get() = adVideoTracker.forward
    val trackingPlayerCount: Int get() = adVideoTracker.playCount
    val trackingPlayerCountFull: Int get() = adVideoTracker.playCountFull
    /**
     * Call before initialize, so that complete and position decide the end-frame mode and the seek
     * target.
     */
    fun update(complete: Boolean, position: Long, playCount: Int, playCountFull: Int, forward: Boolean) {
        this.complete = complete
        this.position = position
        adVideoTracker.update(position, playCount, playCountFull, forward)
    }
    /**
     * After at least one full play the whole duration counts, otherwise the current position; it
     * is reported only when its whole seconds grow, so 12500 ms reports 12 when the last report
     * was at most 11.
     */
    fun recordPlaytime() {
        val recordedPlayTime = exoPlayer?.run {
            // duration unset
            if (contentDuration == -9223372036854775807L) {
                null
            } else {
                if (trackingPlayerCount > 0) contentDuration else currentPosition
            }
        } ?: 0L
        // No player or an unknown duration gives 0, and nothing is reported.
        if (recordedPlayTime != 0L) {
            val recordedPlayTimeSeconds: Int = (recordedPlayTime / 1000).toInt()
            if (recordedPlayTimeSeconds > playtimeRecorded) {
                playtimeRecorded = recordedPlayTimeSeconds
                actionListener.forEach {
                    it.onTrackingPlaytimeRecord(playtimeRecorded)
                }
            }
        }
    }
}

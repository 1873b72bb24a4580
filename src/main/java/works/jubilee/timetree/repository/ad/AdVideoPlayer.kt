/*
 * Wraps one ExoPlayer for an ad video and passes its state changes and periodic ticks on to
 * registered ActionListeners and to an ImpressionTracker, whose callbacks are sent back out to the
 * same listeners. initialize creates or reuses the player. On first creation it prepares a cached
 * progressive source and seeks to the saved position. release saves that position and drops the
 * player and all listeners, so a later initialize resumes where playback stopped. Progress ticks
 * come from TickDispatcher: the listener is added in initialize and play(true), and removed in
 * play(false) and release.
 */
package works.jubilee.timetree.repository.ad

import android.content.Context
import android.net.Uri
import app.resources3.DrawableIds
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.cache.CacheDataSource
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.DefaultLoadControl
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import works.jubilee.timetree.repository.TaskList
import works.jubilee.timetree.util.TickDispatcher
import java.io.File
import java.util.Locale

class AdVideoPlayer(impressionTimeMillis: Long) {
    private var exoPlayer: ExoPlayer? = null
    private val actionListener = TaskList<ActionListener>()
    var complete = false
        private set
    private var needLastFrame = false
    private var position = 0L
    /**
     * Highest whole-second playtime reported so far; starting at -1 lets a first value of 0 (under
     * 1000 ms) still be reported.
     */
    private var playtimeRecorded = -1
    /**
     * Each tracker callback is sent to every registered listener.
     */
    private val adVideoTracker = ImpressionTracker(impressionTimeMillis, object : ImpressionTracker.ImpressionListener {
        override fun onImpression() {
            actionListener.tasks.forEach {
                it.onTrackingImpression()
            }
        }

        override fun onPlaytimeHalf() {
            actionListener.tasks.forEach {
                it.onTrackingPlaytimeHalf()
            }
        }

        override fun onPlaytimeQuarter() {
            actionListener.tasks.forEach {
                it.onTrackingPlaytimeQuarter()
            }
        }

        override fun onPlaytimeComplete() {
            actionListener.tasks.forEach {
                it.onTrackingPlaytimeComplete()
            }
        }

        override fun onPlaytimeThreeQuarter() {
            actionListener.tasks.forEach {
                it.onTrackingPlaytimeThreeQuarter()
            }
        }
    })
    private val eventListener = object : Player.Listener {
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            // A finished video is played up to its end once more so that its last frame is shown
            if (needLastFrame) {
                when (playbackState) {
                    Player.STATE_READY -> exoPlayer?.playWhenReady = true
                    Player.STATE_ENDED -> {
                        // Once the end is reached again, the flag is cleared and playback paused,
                        // so the last frame stays on screen and later events are handled normally.
                        needLastFrame = false
                        exoPlayer?.playWhenReady = false
                    }
                }
                return
            }

            // The tracker gets the player's current flags rather than the callback arguments.
            exoPlayer?.let {
                adVideoTracker.state(it.playWhenReady, it.playbackState)
            }

            when (playbackState) {
                Player.STATE_READY -> {
                    if (playWhenReady) {
                        actionListener.tasks.forEach {
                            it.onPlay()
                        }
                    }

                    // Reaching READY while complete means playback restarted, for example after
                    // replay seeks to 0, so onRepeat fires once and complete is reset.
                    if (complete) {
                        complete = false

                        actionListener.tasks.forEach {
                            it.onRepeat()
                        }
                    }
                }

                Player.STATE_ENDED -> {
                    // The guard makes onComplete and the tracker's complete fire only once per
                    // run, even if ENDED is reported again.
                    if (!complete) {
                        exoPlayer?.playWhenReady = false
                        complete = true

                        actionListener.tasks.forEach {
                            it.onComplete()
                        }
                        adVideoTracker.complete()
                    }
                }
            }
        }
    }
    private val timerListener = object : TickDispatcher.TickListener {
        override fun onTick(tick: Long) {
            exoPlayer?.let {
                // While the last frame is being replayed, ticks change neither the saved position
                // nor the tracker.
                if (needLastFrame) {
                    return
                }

                position = it.currentPosition

                adVideoTracker.play(position, it.contentDuration)

                // Example: 7,500 ms of a 30,000 ms video gives 0.25.
                val progress = position.toFloat() / it.contentDuration

                actionListener.tasks.forEach { actionListener ->
                    actionListener.onProgress(progress)
                }
            }
        }
    }

    val player get() = exoPlayer
    val trackingForward get() = adVideoTracker.forward
    val trackingPlayerCount get() = adVideoTracker.playCount
    val trackingPlayerCountFull get() = adVideoTracker.playCountFull

    fun addActionListener(listener: ActionListener) {
        actionListener.add(listener)
    }

    fun delActionListener(listener: ActionListener) {
        actionListener.del(listener)
    }

    fun initialize(context: Context, url: String, play: Boolean, mute: Boolean) {
        // True only when a completed video is being re-created after release; the event listener
        // then replays to the end.
        needLastFrame = complete && exoPlayer == null

        // Buffers at least 5 s and at most 50 s, and starts playback after 2.5 s of buffer, or 5 s
        // after a rebuffer.
        val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(5000, 50000, 2500, 5000).build()

        // When a player already exists it is reused as is, so the play and mute arguments have no
        // effect on it.
        val player = exoPlayer ?: ExoPlayer.Builder(context).setLoadControl(loadControl).build().apply {
            addListener(eventListener)
            repeatMode = Player.REPEAT_MODE_OFF
            volume = if (mute) VOLUME_MUTE_ON else VOLUME_MUTE_OFF
            playWhenReady = play
        }

        // A media source is set only on a freshly built player, not on a reused one.
        if (exoPlayer == null) {
            Uri.parse(url)?.also { uri ->
                DefaultDataSource.Factory(context, com.google.android.exoplayer2.upstream.DefaultHttpDataSource.Factory()).let { ds ->
                    CacheDataSource.Factory().apply {
                        setCache(CacheHolder.instance(context))
                        setUpstreamDataSourceFactory(ds)
                        // Reads from upstream if the cache errors, and waits on a locked cache
                        // span instead of bypassing it.
                        setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR or CacheDataSource.FLAG_BLOCK_ON_CACHE)
                    }
                }.let { create ->
                    ProgressiveMediaSource.Factory(create).createMediaSource(MediaItem.fromUri(uri))
                }?.also { source ->
                    player.setMediaSource(source)
                    player.prepare()
                    // A completed video seeks 20 ms before its saved position so that ENDED is
                    // reached again and the last frame is drawn. Example: 30,000 becomes 29,980.
                    player.seekTo(position - if (complete) 20 else 0)
                }
            }
        }

        exoPlayer = player

        TickDispatcher.addOnActionListener(timerListener)
    }

    fun mute(on: Boolean) {
        exoPlayer?.volume = if (on) VOLUME_MUTE_ON else VOLUME_MUTE_OFF
    }

    fun play(on: Boolean) {
        exoPlayer?.also {
            // State and tick registration change only when the requested value differs from the
            // current one.
            if (it.playWhenReady != on) {
                it.playWhenReady = on

                if (it.playWhenReady) {
                    TickDispatcher.addOnActionListener(timerListener)
                } else {
                    TickDispatcher.removeOnActionListener(timerListener)
                }
            }
        }
    }

    fun playing() = exoPlayer?.playWhenReady ?: false

    fun release() {
        exoPlayer?.also {
            // The position is saved before release so that currentPosition and a later initialize
            // continue from it.
            position = it.currentPosition
            it.playWhenReady = false
            it.removeListener(eventListener)
            it.release()
        }

        exoPlayer = null

        // Listeners are dropped here, so callers must add them again after the next initialize.
        actionListener.clear()

        TickDispatcher.removeOnActionListener(timerListener)
    }

    fun replay() {
        exoPlayer?.also {
            it.playWhenReady = true
            // On a completed video, this seek leads to READY, which fires onRepeat.
            it.seekTo(0)
            position = 0
        }
    }

    fun leftTime(): String {
        return exoPlayer?.takeIf {
            it.contentDuration != C.TIME_UNSET
        }?.let {
            val time = it.contentDuration - it.contentPosition
            // Example: 95,000 ms left gives "1:35". With no player or an unknown duration the
            // result is an empty string.
            String.format(Locale.US, "%d:%02d", (time / 1000) / MINUTES, (time / 1000) % MINUTES)
        }.orEmpty()
    }

    fun trackingVisible(rate: Float) {
        adVideoTracker.visible(rate)
    }

    fun recordPlaytime() {
        val time = exoPlayer?.takeIf {
            it.contentDuration != C.TIME_UNSET
        }?.let {
            // After at least one counted play, the full duration counts as played; otherwise the
            // current position does.
            if (trackingPlayerCount > 0) {
                it.contentDuration
            } else {
                currentPosition
            }
        } ?: 0L

        // With no player or an unknown duration, time is 0 and nothing is reported.
        if (time == 0L) {
            return
        }

        (time / 1000).toInt().also {
            // Only a strictly larger second count is reported, so values go out in increasing
            // order and each at most once.
            if (it > playtimeRecorded) {
                playtimeRecorded = it

                actionListener.tasks.forEach { actionListener ->
                    actionListener.onTrackingPlaytimeRecord(playtimeRecorded)
                }
            }
        }
    }

    /**
     * Restores state kept elsewhere. The player itself is not touched, so this takes effect
     * through the next initialize seek.
     */
    fun update(complete: Boolean, position: Long, playCount: Int, playCountFull: Int, forward: Boolean) {
        this.complete = complete
        this.position = position
        adVideoTracker.update(position, playCount, playCountFull, forward)
    }

    /**
     * Falls back to the saved position when no player exists.
     */
    val currentPosition get() = exoPlayer?.currentPosition ?: position

    /**
     * Holds one SimpleCache for the process, created lazily, so the same folder is never opened by
     * a second instance.
     */
    private object CacheHolder {
        private var cache: SimpleCache? = null
        /**
         * 50 MiB; once this is exceeded, the least recently used content is evicted.
         */
        private const val MAX_CACHE = 50 * 1024 * 1024L

        fun instance(context: Context) =
            (cache ?: SimpleCache(File(context.cacheDir, "ad_video"), LeastRecentlyUsedCacheEvictor(MAX_CACHE), null, null, false, false)).also {
                cache = it
            }
    }

    interface ActionListener {
        fun onComplete()
        fun onPlay()
        fun onProgress(progress: Float)
        fun onRepeat()
        fun onTrackingImpression()
        fun onTrackingPlaytimeComplete()
        fun onTrackingPlaytimeHalf()
        fun onTrackingPlaytimeQuarter()
        fun onTrackingPlaytimeRecord(playTime: Int)
        fun onTrackingPlaytimeThreeQuarter()
    }

    companion object {
        private const val VOLUME_MUTE_ON = 0F
        private const val VOLUME_MUTE_OFF = 1F
        /**
         * Used as 60 seconds per minute when formatting the remaining time.
         */
        private const val MINUTES = 60L

        val muteOnIcon = DrawableIds.ic_volume_off
        val muteOffIcon = DrawableIds.ic_volume
    }
}

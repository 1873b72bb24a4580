/*
 * Shows an ad video in Compose by wrapping one remembered ExoPlayer in a media3 PlayerView and
 * steering that player from the flags of an AdsVideoPlayerState. Separate launched effects react
 * to the controller's play, pause, mute and complete values. The player's listener sets complete
 * when playback ends, which shows the optional end-card image and reports the full duration as
 * progress. While the video plays and is not complete, a polling flow writes the current position
 * back into the controller and passes it to onProgress.
 */
package works.jubilee.timetree.components.ads.ui.composable

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import works.jubilee.timetree.components.ads.impression.onFocusableState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds

@SuppressLint("OpaqueUnitKey")
@Composable
fun AdsVideoPlayer(
    controller: AdsVideoPlayerState,
    modifier: Modifier,
    drawable: Drawable? = null,
    onProgress: (position: Long, duration: Long) -> Unit,
    onImpression: () -> Unit,
    onClick: (() -> Unit)?
) {
    val context = LocalContext.current
    var isShowEndCard by remember { mutableStateOf(false) }
    // The player is built once, using the controller's url and repeatable values as they are at
    // that moment, so later changes to either do not reach it.
    val exoPlayer = remember {
        ExoPlayer.Builder(context).build().apply {
            repeatMode = if (controller.repeatable) Player.REPEAT_MODE_ONE else Player.REPEAT_MODE_OFF
            val mediaItems = buildList { add(MediaItem.Builder().setUri(controller.url).build()) }
            setMediaItems(mediaItems)
            prepare()
            addListener(object : Player.Listener {
                override fun onPlaybackStateChanged(playbackState: Int) {
                    super.onPlaybackStateChanged(playbackState)
                    when (playbackState) {
                        Player.STATE_ENDED -> controller.complete = true
                    }
                }
            })
        }
    }
    // The focusable-state callback maps to the controller: true calls resume and false calls
    // pause.
    val playerModifier = modifier
        .onFocusableState(focusableRate = 1F) { play -> if (play) controller.resume() else controller.pause() }
        .then(
            when {
                // The click saves the current position first, so the play effect can seek back to
                // that point when playback restarts.
                onClick != null -> Modifier.clickable(
                    onClick = {
                        controller.position = exoPlayer.currentPosition
                        onClick()
                    }
                )

                else -> Modifier
            }
        )
    AndroidView(
        factory = {
            PlayerView(context).apply {
                player = exoPlayer
                layoutParams = FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
                useController = false
            }
        },
        modifier = playerModifier
    )
    // Keyed on Unit, so the single remembered player is released exactly once, when this
    // composable leaves composition.
    DisposableEffect(Unit) {
        onDispose { exoPlayer.release() }
    }
    // Declared after the AndroidView, so the end card covers the video. It shows only after
    // completion and only when a drawable was given.
    if (isShowEndCard && drawable != null)
        Image(
            painter = rememberDrawablePainter(drawable = drawable),
            contentDescription = "",
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.FillWidth
        )
    // Starting playback seeks to the stored position, and stopping stores the current one.
    // Together this makes a restart resume where playback left off.
    LaunchedEffect(controller.play) {
        when {
            controller.play -> exoPlayer.seekTo(controller.position)
            else -> controller.position = exoPlayer.currentPosition
        }
        exoPlayer.playWhenReady = controller.play
    }
    // When pause clears, playback resumes only if play is still true.
    LaunchedEffect(controller.pause) {
        when {
            controller.pause -> exoPlayer.pause()
            controller.play -> exoPlayer.play()
        }
    }
    LaunchedEffect(controller.mute) {
        exoPlayer.volume = when {
            controller.mute -> 0F
            else -> 1F
        }
    }
    // On completion, the stored position jumps to the duration and progress is reported as full.
    // For a 30000 ms video, onProgress gets (30000, 30000) even if the last poll saw 29000.
    LaunchedEffect(controller.complete) {
        isShowEndCard = controller.complete
        if (controller.complete) {
            val duration = exoPlayer.duration
            controller.position = duration
            onProgress(duration, duration)
        }
    }
    // Keyed on both flags, so collection is cancelled as soon as play turns false or complete
    // turns true.
    LaunchedEffect(controller.play, controller.complete) {
        val canObserveProgress = controller.play && !controller.complete
        if (canObserveProgress) {
            progressFlow(player = exoPlayer).collect { (position, duration) ->
                controller.position = position
                onProgress(position, duration)
            }
        }
    }
}

/**
 * Polls the player forever until the collector is cancelled. Each updateFrequency tick emits a
 * (position, duration) pair, and ticks are skipped while the player is not playing. flowOn keeps
 * the player reads on the main dispatcher.
 */
internal fun progressFlow(
    player: Player,
    updateFrequency: Duration = 1.seconds
) = flow {
    while (true) {
        if (player.isPlaying) {
            emit(player.currentPosition to player.duration)
        }
        delay(updateFrequency)
    }
}.flowOn(Dispatchers.Main)

/*
 * Shows an image with an audio player overlay made of a seek slider, elapsed and total time labels
 * and a play/pause button pinned to the bottom. ImageAudioPreview keeps no state of its own: the
 * caller passes currentTime and isPlaying in and receives changes through setCurrentTime and
 * setIsPlaying. A LaunchedEffect copies the player's position into that caller state, and
 * PlayerControls reads it back through a provider lambda. Dragging the slider marks playback as
 * stopped and writes the dragged position, and the player seeks only when the drag ends.
 * formatDuration turns the millisecond values into mm:ss labels.
 */
package works.jubilee.timetree.norrotia.images.composable

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import android.content.res.Configuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.roundToLong
import works.jubilee.timetree.core.compose.ThemeVariant
import works.jubilee.timetree.core.compose.ThemedWithConfigurationOverride
import works.jubilee.timetree.core.compose.dpToSp
import works.jubilee.timetree.norrotia.images.view.AudioPlayerView
import works.jubilee.timetree.norrotia.images.view.ExoAudioPlayer
import app.resources3.DrawableIds
import app.theme.AppTheme

/**
 * Delay between position reads, giving roughly 30 updates per second while playing.
 */
private const val UPDATE_INTERVAL_MILLIS = 33L
/**
 * With 4, only one in four slider changes during a drag reaches setCurrentTime.
 */
private const val RENDER_SKIP_INTERVAL = 4

@Composable
fun ImageAudioPreview(
    modifier: Modifier = Modifier,
    audioPlayer: ExoAudioPlayer,
    imageBitmap: ImageBitmap?,
    isPlaying: Boolean,
    currentTime: Long,
    totalDuration: Long,
    setCurrentTime: (Long) -> Unit,
    setIsPlaying: (Boolean) -> Unit,
    onClick: () -> Unit,
    logAudioPlayTap: () -> Unit,
) {
    // Poll the player position while playing; runs once when paused to sync the position
    LaunchedEffect(isPlaying) {
        // A change of isPlaying cancels this loop and starts a new one, and isActive ends the loop
        // once it is cancelled.
        do {
            setCurrentTime(audioPlayer.currentPosition)
            delay(UPDATE_INTERVAL_MILLIS)
        } while (isPlaying && isActive)
    }

    Box(modifier) {
        AudioPlayerView(player = audioPlayer.player)
        ImagePreview(Modifier.fillMaxSize(), onClick, imageBitmap)
        // Arguments are positional; the trailing lambda is togglePlaying.
        PlayerControls(
            isPlaying,
            totalDuration,
            { currentTime },
            {
                // Setting isPlaying to false restarts the effect above without polling, so the
                // player position no longer overwrites the dragged value.
                setIsPlaying(false)
                setCurrentTime(it)
            },
            {
                // Seeks once per drag, to the currentTime of the latest composition, which holds
                // the last forwarded drag value.
                audioPlayer.seekTo(currentTime)
            },
        ) {
            // The tap is logged only when starting playback, not when pausing.
            if (!isPlaying) {
                logAudioPlayTap()
            }
            audioPlayer.togglePlaying()
        }
    }
}

@Composable
private fun BoxScope.PlayerControls(
    isPlaying: Boolean,
    totalDuration: Long,
    currentTimeProvider: () -> Long,
    setCurrentTime: (Long) -> Unit,
    onValueChangeFinished: () -> Unit,
    togglePlaying: () -> Unit
) {
    // The provider is called once for the key and again inside remember only when that key
    // changes, so currentTime always equals the provider's present value.
    val currentTime = currentTimeProvider().let { viewModel ->
        remember(viewModel) {
            currentTimeProvider()
        }
    }

    // Kept across recompositions and starting at 0, so the first change of a drag is forwarded.
    var countForSkippingRender by remember {
        mutableIntStateOf(0)
    }

    // Forces night mode so the theme colors used inside, such as the background, come from the
    // night configuration.
    ThemedWithConfigurationOverride(
        {
            uiMode = Configuration.UI_MODE_NIGHT_YES
        },
        ThemeVariant.Normal,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(color = AppTheme.colors.background)
                .padding(top = 24.dp)
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            // Slider values are milliseconds as floats, from 0 up to totalDuration.
            Slider(
                value = currentTime.toFloat(),
                onValueChange = {
                    // Only forward every RENDER_SKIP_INTERVAL-th change to limit recompositions while dragging
                    if (countForSkippingRender % RENDER_SKIP_INTERVAL == 0) {
                        // The counter is never reset, so changes 0, 4, 8 and so on are forwarded
                        // and 1 to 3 are dropped, continuing across separate drags.
                        setCurrentTime(it.roundToLong())
                    }
                    countForSkippingRender++
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(20.dp)
                    .padding(horizontal = 16.dp),
                valueRange = 0f..totalDuration.toFloat(),
                onValueChangeFinished = onValueChangeFinished,
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = Color.White,
                    inactiveTrackColor = Color.White.copy(alpha = 0.3f),
                ),
            )
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp),
            ) {
                // Elapsed time at the left edge and total duration at the right, both as mm:ss.
                Text(
                    text = formatDuration(currentTime),
                    modifier = Modifier
                        .align(Alignment.CenterStart),
                    color = Color.White,
                    fontSize = dpToSp(8),
                    fontWeight = FontWeight.Bold,
                )
                Text(
                    text = formatDuration(totalDuration),
                    modifier = Modifier
                        .align(Alignment.CenterEnd),
                    color = Color.White,
                    fontSize = dpToSp(8),
                    fontWeight = FontWeight.Bold,
                )
            }

            Spacer(modifier = Modifier.size(20.dp))

            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 24.dp)
                    .padding(bottom = 48.dp),
            ) {
                IconButton(
                    onClick = togglePlaying,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(36.dp),
                ) {
                    // The icon shows pause while playing and play otherwise.
                    Image(
                        painter = painterResource(
                            id = if (isPlaying) {
                                DrawableIds.ic_pause
                            } else {
                                DrawableIds.ic_play
                            },
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(36.dp),
                    )
                }
            }
        }
    }
}

/**
 * For 125000 ms, minutes is 2 and seconds is 125 - 120 = 5, giving "02:05"; minutes do not wrap at
 * an hour, so 3700000 ms gives "61:40". Locale.US keeps the digits ASCII.
 */
private fun formatDuration(milliseconds: Long): String {
    val minutes = TimeUnit.MILLISECONDS.toMinutes(milliseconds)
    val seconds = TimeUnit.MILLISECONDS.toSeconds(milliseconds) -
        TimeUnit.MINUTES.toSeconds(minutes)
    return String.format(Locale.US, "%02d:%02d", minutes, seconds)
}

/*
 * Plays a bundled sticker video as a muted, looping, autoplaying monthly ad inside a rounded
 * border, and reports impressions on the outer box. When the player signals play, the player
 * state's current fields are copied into an AdsTimeTreeVideoPlayModel. That model is handed to
 * onClick together with the Boolean from onPlay as firstPlay.
 */
package works.jubilee.timetree.components.ads.ui.ad.timetree

import resources.ImageResources
import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme
import works.jubilee.timetree.components.ads.impression.onPixelImpression
import works.jubilee.timetree.components.ads.impression.onViewableImpression
import works.jubilee.timetree.components.ads.ui.composable.AdsVideoPlayer
import works.jubilee.timetree.components.ads.ui.composable.AdsVideoPlayerState
import works.jubilee.timetree.components.ads.ui.composable.rememberAdsVideoPlayerStateComposition
import works.jubilee.timetree.domain.ads.model.timetree.AdsTimeTreeVideoPlayModel

@Composable
fun AdsTimeTreeAdMonthlyDefaultAdSticker(
    modifier: Modifier = Modifier,
    uuid: String,
    onPixelImpression: () -> Unit,
    onViewableImpression: () -> Unit,
    onClick: (model: AdsTimeTreeVideoPlayModel, firstPlay: Boolean) -> Unit
) {
    // The url uses the android.resource scheme with the ImageResources id as its path, so the
    // player loads the video from the app's own resources.
    val url = Uri.Builder().scheme("android.resource")
        .path(ImageResources.timetree_monthly_video_sticker.toString())
        .build().toString()

    // The state starts muted, autoplaying and looping from position 0. Its play, complete,
    // position and mute fields are read later to build the play model.
    val videoPlayerState = rememberAdsVideoPlayerStateComposition(
        url = url,
        muted = true,
        autoPlay = true,
        initialPosition = 0,
        loop = true
    )

    Box(
        modifier = modifier
            .onPixelImpression { onPixelImpression() }
            .onViewableImpression(1f, 1000L, onViewableImpression),
        contentAlignment = Alignment.TopStart
    ) {
        // onAction and onProgress are no-ops here, so only the play signal reaches the caller. The
        // model captures the state's values at the moment the callback runs.
        VideoPlayer(
            state = videoPlayerState,
            onAction = {},
            onProgress = { _ -> },
            onPlay = {
                val model = AdsTimeTreeVideoPlayModel(
                    uuid = uuid,
                    isPlay = videoPlayerState.play,
                    isComplete = videoPlayerState.complete,
                    position = videoPlayerState.position,
                    mute = videoPlayerState.mute
                )
                onClick(model, it)
            }
        )
    }
}

@Composable
private fun VideoPlayer(
    state: AdsVideoPlayerState,
    onAction: () -> Unit,
    onProgress: (Float) -> Unit,
    onPlay: (Boolean) -> Unit,
) {
    // Fills the given space and draws a 0.33dp theme border with 12dp corners around the player.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .border(
                width = 0.33.dp,
                color = AppTheme.colors.border,
                shape = RoundedCornerShape(12.dp)
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // At full width the player keeps a 10 to 1.85 width-to-height ratio, so 1000px wide gives
        // about 185px tall. Passing null for onDuration leaves duration unreported.
        AdsVideoPlayer(
            state = state,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(10f / 1.85f),
            onDuration = null,
            onProgress = { current, duration ->
                // Playback position as a fraction of the duration, clamped to 0..1
                val percentage = (current.toFloat() / duration.toFloat()).coerceIn(
                    minimumValue = 0f,
                    maximumValue = 1f,
                )
                onProgress(percentage)
            },
            onComplete = {},
            onPlay = onPlay,
        )
    }
}

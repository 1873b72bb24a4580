/*
 * Creates an AdsVideoPlayerState that lasts across recompositions and copies the play, position
 * and mute arguments into it through effects. A new state is built only when url or repeatable
 * changes; each effect then applies its current argument to that new instance.
 */
package works.jubilee.timetree.components.ads.ui.composable

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

@Composable
fun rememberAdsVideoPlayerStateComposition(
    url: String,
    repeatable: Boolean,
    play: Boolean = false,
    position: Long = 0,
    mute: Boolean = true,
): AdsVideoPlayerState {
    // A change of url or repeatable drops the old instance together with its pause, position and
    // complete values.
    val state = remember(url, repeatable) {
        AdsVideoPlayerState(
            url = url,
            repeatable = repeatable,
        )
    }
    // Keying on state reruns this for the new instance when url or repeatable changes.
    LaunchedEffect(key1 = state, key2 = play) {
        if (play) {
            state.start()
        } else {
            state.stop()
        }
    }
    // The position is written only when this argument or the state changes, so a value set on the
    // state elsewhere stays until the caller passes a different position.
    LaunchedEffect(key1 = state, key2 = position) {
        state.position = position
    }
    LaunchedEffect(key1 = state, key2 = mute) {
        state.mute = mute
    }
    return state
}

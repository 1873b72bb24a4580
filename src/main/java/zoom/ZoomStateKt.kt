package zoom

import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.exponentialDecay
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Size

/**
 * Creates a [ZoomState] that is remembered across compositions.
 *
 * Changes to the provided values for [maxScale], [contentSize], [velocityDecay]
 * will **not** result in [ZoomState] being recreated or recomposed.
 *
 * @param maxScale the maximum scale that can be applied to the content.
 * @param contentSize the size of the content before applying scale.
 * @param velocityDecay the decay animation spec for fling behaviour.
 * @param minScale the minimum scale that can be applied to the content.
 */
@Composable
fun rememberZoomState(
    maxScale: Float = 5f,
    contentSize: Size = Size.Zero,
    velocityDecay: DecayAnimationSpec<Float> = exponentialDecay(),
    minScale: Float = 1f,
): ZoomState {
    // remember has no keys, so the first composition's arguments stay fixed; wrapping the call
    // site in key() with new values is what forces a new ZoomState.
    return remember {
        ZoomState(
            maxScale = maxScale,
            contentSize = contentSize,
            velocityDecay = velocityDecay,
            minScale = minScale,
        )
    }
}

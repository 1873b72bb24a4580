/*
 * Hands a PixelImpressionCheck, built from onImpression's shared states, to
 * LifecycleCoroutines.repeatOnResumed for the given owner. Unlike the full check, it takes no
 * visible time.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.core.coroutines.LifecycleCoroutines

internal suspend fun pixelImpressionEffect(
    lifecycleOwner: LifecycleOwner,
    onCheckPixelImpression: () -> Boolean,
    pixelVisible: MutableState<Boolean>,
    isDrawerVisible: MutableState<Boolean>,
    pixelImpressionDetected: MutableState<Boolean>,
) {
    // onImpression relaunches this when pixel or drawer visibility changes, cancelling the prior
    // run.
    LifecycleCoroutines.repeatOnResumed(
        lifecycleOwner = lifecycleOwner,
        PixelImpressionCheck(
            onCheckPixelImpression = onCheckPixelImpression,
            pixelVisible = pixelVisible,
            isDrawerVisible = isDrawerVisible,
            pixelImpressionDetected = pixelImpressionDetected,
        )
    )
}

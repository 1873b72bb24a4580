/*
 * Hands a FullImpressionCheck, built from onImpression's shared states and the required visible
 * time, to LifecycleCoroutines.repeatOnResumed for the given owner. onImpression relaunches this
 * whenever full visibility or drawer visibility changes, which cancels the previous run.
 */
package works.jubilee.timetree.ui.mainstreet

import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import works.jubilee.timetree.core.coroutines.LifecycleCoroutines

internal suspend fun fullImpressionEffect(
    lifecycleOwner: LifecycleOwner,
    fullImpressionTime: Long,
    onCheckFullImpression: () -> Boolean,
    fullyVisible: MutableState<Boolean>,
    isDrawerVisible: MutableState<Boolean>,
    fullImpressionDetected: MutableState<Boolean>,
) {
    // The states go in as MutableState objects, so the check sees current values and can record
    // detection back into onImpression.
    LifecycleCoroutines.repeatOnResumed(
        lifecycleOwner = lifecycleOwner,
        FullImpressionCheck(
            fullImpressionTime = fullImpressionTime,
            onCheckFullImpression = onCheckFullImpression,
            fullyVisible = fullyVisible,
            isDrawerVisible = isDrawerVisible,
            fullImpressionDetected = fullImpressionDetected,
        )
    )
}

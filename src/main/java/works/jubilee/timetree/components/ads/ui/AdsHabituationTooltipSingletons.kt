/*
 * Holds a reassignable composable lambda that calls AdsHabituationTooltip with one fixed string
 * argument.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.runtime.Composable

internal object AdsHabituationTooltipSingletons {
    // File: AdsHabituationTooltip.kt
    // Line: 115
    internal var lambda1: @Composable () -> Unit = {
        AdsHabituationTooltip("ピカチュウだ")
    }
}

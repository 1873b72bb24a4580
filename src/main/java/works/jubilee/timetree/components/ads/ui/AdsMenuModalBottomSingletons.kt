/*
 * Holds a reassignable composable lambda that calls AdsMenuModalBottom, passing two empty lambdas
 * as its arguments.
 */
package works.jubilee.timetree.components.ads.ui

import androidx.compose.runtime.Composable

internal object AdsMenuModalBottomSingletons {
    // File: AdsMenuModalBottom.kt
    // Line: 164
    internal var lambda1: @Composable () -> Unit = {
        AdsMenuModalBottom({}, {})
    }
}

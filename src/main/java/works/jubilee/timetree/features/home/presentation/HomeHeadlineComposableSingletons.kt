/*
 * Holds two composable lambdas for the headline placeholder, created once and reused; the themed
 * one draws the same placeholder inside AppTheme.
 */
package works.jubilee.timetree.features.home.presentation

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.headline.ui.HeadlineDefaultPlaceholder
import works.jubilee.timetree.core.compose.AppTheme

internal object HomeHeadlineComposableSingletons {
    val headlinePlaceholder: @Composable () -> Unit = {
        HeadlineDefaultPlaceholder()
    }
    val themedHeadlinePlaceholder: @Composable () -> Unit = {
        AppTheme { headlinePlaceholder() }
    }
}

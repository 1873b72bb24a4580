/*
 * Holds reusable composable lambdas that draw the default headline placeholder, either on its own
 * or wrapped in the app theme.
 */
package works.jubilee.timetree.ui.eventdetail

import androidx.compose.runtime.Composable
import app.resources5.Styles
import works.jubilee.timetree.components.headline.ui.HeadlineDefaultPlaceholder
import works.jubilee.timetree.core.compose.AppTheme

/**
 * Composable lambdas for the event detail headline content.
 */
internal object ComposableSingletons5 {
    val headlinePlaceholderLambda: @Composable () -> Unit = {
        HeadlineDefaultPlaceholder(
            Styles.ThemeOverlay_New_Variant,
            true,
        )
    }

    val eventDetailHeadlineThemedLambda: @Composable () -> Unit = {
        AppTheme {
            // Reuses the bare placeholder lambda, so both entries draw the same placeholder and
            // only the surrounding AppTheme differs.
            headlinePlaceholderLambda()
        }
    }
}

package works.jubilee.timetree.features.home.presentation

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.headline.ui.HeadlineDefaultPlaceholder
import works.jubilee.timetree.core.compose.AppTheme

/**
 * Provides Composable lambdas for the home headline content.
 */
object HomeHeadlineComposables {

    /**
     * A Composable lambda that shows the [HeadlineDefaultPlaceholder] with its default arguments.
     */
    val placeholderPreviewLambda: @Composable () -> Unit = @Composable {
        HeadlineDefaultPlaceholder()
    }

    /**
     * A Composable lambda that shows the headline placeholder wrapped in [AppTheme].
     */
    val appThemePreviewLambda: @Composable () -> Unit = @Composable {
        // Only this lambda adds AppTheme around the placeholder; the other composes it without
        // that wrapper.
        AppTheme {
            // Reuses placeholderPreviewLambda, so any change to that lambda also changes this
            // themed version.
            placeholderPreviewLambda()
        }
    }
}

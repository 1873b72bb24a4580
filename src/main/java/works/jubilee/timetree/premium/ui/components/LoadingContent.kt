/*
 * Defines the premium loading placeholder and a design-time preview that renders it inside
 * ScreenTheme.
 */
package works.jubilee.timetree.premium.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview
import resources.R
import works.jubilee.timetree.core.compose.ScreenTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Loading placeholder drawn inside the premium loading highlight theme overlay.
 */
@Composable
internal fun LoadingContent() {
    ThemedWith(R.style.ThemeOverlay_Premium_Loading_Highlight) {}
}

@Preview
@Composable
fun LoadingContentPreview() {
    ScreenTheme {
        LoadingContent()
    }
}

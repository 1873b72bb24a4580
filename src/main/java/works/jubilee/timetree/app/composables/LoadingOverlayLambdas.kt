/*
 * Holds one composable lambda. It draws the text "Content" at the top of a full-size box, then
 * shows a visible loading overlay after it.
 */
package works.jubilee.timetree.app.composables

import app.theme.AppTextStyles.Companion.asPrimary
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.AppTextStyles
import app.theme.AppTheme

internal object LoadingOverlayLambdas {
    internal val `lambda$-684426338`: @Composable () -> Unit = {
                Box(modifier = Modifier.fillMaxSize()) {
                    // The text is pinned to the box's top center and uses the theme's h2 style
                    // passed through asPrimary.
                    Text(
                        text = "Content",
                        style = AppTheme.typography.h2.asPrimary(),
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                }
            
                // Loading overlay on top
                LoadingOverlay(visible = true)
            }
}

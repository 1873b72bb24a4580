/*
 * Draws a small pill-shaped bar, 33 by 2.33 dp, filled with the theme's onSurface colour at 33%
 * alpha, after whatever modifier the caller passes.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors

@Composable
fun BottomSheetHandle(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so its padding or alignment wraps the pill. requiredSize
    // then ignores parent constraints, keeping the bar 33 by 2.33 dp even in a smaller slot, and
    // clipping before background rounds its ends.
    Spacer(
        modifier
            .then(
                Modifier
                    .requiredSize(
                        33.dp,
                        2.33.dp,
                    )
                    .clip(CircleShape)
                    .background(
                        LocalAppColors.current.materialColors.onSurface.copy(
                            alpha = 0.33f
                        )
                    )
            )
    )
}

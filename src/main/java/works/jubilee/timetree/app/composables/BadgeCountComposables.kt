/*
 * Provides BadgeCount samples as composable lambdas. badgeCountSamples stacks four badge variants
 * in a Column padded 10 dp on all sides, and badgeCountSurface wraps that same content in a
 * Material Surface.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BadgeCountComposables {
    val badgeCountSamples: @Composable () -> Unit = {
        Column(
            modifier = Modifier
                .padding(all = 10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Relies only on the defaults of BadgeCount.
            BadgeCount()
            BadgeCount(count = 1)
            // Passes a count larger than maxCount, 100 against 99.
            BadgeCount(count = 100, maxCount = 99)
            BadgeCount(text = "NEW")
        }
    }

    val badgeCountSurface: @Composable () -> Unit = {
        Surface(content = badgeCountSamples)
    }
}

/*
 * Wraps the back callback as a composable icon: an IconButton that calls onBackClick and uses
 * content stored in SyveMexStoreDetailSingletons.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable

internal class TopBarBackLambda(private val onBackClick: () -> Unit) {
    @Composable
    operator fun invoke() {
        IconButton(
            onClick = onBackClick,
            content = SyveMexStoreDetailSingletons.lambda2096049317,
        )
    }
}

/*
 * Draws one placeholder feed row inside a lazy list item. It passes Content a color built from two
 * theme layer colors, then adds a fixed gap.
 */
package works.jubilee.timetree.norrotia.discovery.ui.composables

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
fun LazyItemScope.FeedPlaceholderItemContent(
) {
    // Read by delegation through the imported getValue, so recomposition picks up the current
    // value of the returned state.
    val color by placeholderColor(
        AppTheme.colors.layer3,
        AppTheme.colors.layer1,
    )
    Content(color)

    // Puts 16dp below each row, separating consecutive placeholders.
    Spacer(
        modifier = Modifier.height(
            height = 16.dp,
        ),
    )
}

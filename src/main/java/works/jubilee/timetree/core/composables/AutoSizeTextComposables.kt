/*
 * Holds five composable functions that each draw AutoSizeText across all available space inside a
 * Surface tinted with a MaterialTheme color, using body1 typography. They share no state and need
 * no call order. Each differs from the first in only a few arguments: a minimum size with ellipsis
 * overflow, a single-line limit, a full width percentage, or a line height style that is centered
 * and trimmed.
 */
package works.jubilee.timetree.core.composables

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp

internal object AutoSizeTextComposables {
    @Composable
    fun AutoSizeTextPreview() {
        Surface(color = MaterialTheme.colors.primary) {
            AutoSizeText(
                modifier = Modifier.fillMaxSize(),
                text = "This is a bunch of text that will be auto sized",
                alignment = Alignment.CenterStart,
                style = MaterialTheme.typography.body1,
            )
        }
    }

    /**
     * Passes minTextSize of 14 sp together with TextOverflow.Ellipsis on the same sentence as the
     * first function.
     */
    @Composable
    fun AutoSizeTextWithMinSizePreview() {
        Surface(color = MaterialTheme.colors.primary) {
            AutoSizeText(
                modifier = Modifier.fillMaxSize(),
                text = "This is a bunch of text that will be auto sized",
                minTextSize = 14.sp,
                alignment = Alignment.CenterStart,
                overflow = TextOverflow.Ellipsis,
                style = MaterialTheme.typography.body1,
            )
        }
    }

    /**
     * Switches to the secondary color and centered alignment, and sets maxLines = 1 so the
     * sentence is held to one line.
     */
    @Composable
    fun AutoSizeTextWithDesiredSizePreview() {
        Surface(color = MaterialTheme.colors.secondary) {
            AutoSizeText(
                modifier = Modifier.fillMaxSize(),
                text = "This is a bunch of text that will be auto sized",
                alignment = Alignment.Center,
                maxLines = 1,
                style = MaterialTheme.typography.body1,
            )
        }
    }

    /**
     * Draws only the letter "m" on the error color, with percentageWidth = 1f.
     */
    @Composable
    fun AutoSizeTextCasing() {
        Surface(color = MaterialTheme.colors.error) {
            AutoSizeText(
                modifier = Modifier.fillMaxSize(),
                text = "m",
                alignment = Alignment.Center,
                style = MaterialTheme.typography.body1,
                percentageWidth = 1f,
            )
        }
    }

    /**
     * Copies body1 with a LineHeightStyle that is centered and trimmed at both ends, and applies
     * it to the single descender letter "y".
     */
    @Composable
    fun AutoSizeTextLineHeight() {
        Surface(color = MaterialTheme.colors.error) {
            AutoSizeText(
                modifier = Modifier.fillMaxSize(),
                text = "y",
                alignment = Alignment.Center,
                style = MaterialTheme.typography.body1.copy(lineHeightStyle = LineHeightStyle(
                    alignment = LineHeightStyle.Alignment.Center, trim = LineHeightStyle.Trim.Both)),
            )
        }
    }
}

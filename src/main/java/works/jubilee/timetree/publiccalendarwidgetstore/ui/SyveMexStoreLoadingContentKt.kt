/*
 * Draws a fixed loading skeleton for the widget store: a lazy list of six identical rows, each
 * with a square image placeholder beside four text bars and a pill-shaped button placeholder.
 * Every shape uses the accompanist placeholder modifier with visible fixed to true, filled with
 * the design system's layer3 color and fading toward layer1, so nothing here ever switches to real
 * content. The last function renders the list inside the core compose AppTheme wrapper.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import app.theme.AppTheme as DesignSystem
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun SyveMexStoreLoadingContent() {
    // fillMaxSize makes the list take the whole area the caller gives it, so the skeleton rows
    // start at the top of that space.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
    ) {
        // The count is fixed at six and the item index is ignored, so every row is identical and
        // the number does not follow how many widgets will later load.
        items(6) {
            WidgetItemLoadingContent()
        }
    }
}

// Skeleton of a single widget item shown while the store is loading.
@Composable
internal fun WidgetItemLoadingContent() {
    // Height 184dp minus 16dp padding on top and bottom leaves 152dp of content height, exactly
    // the height of the square placeholder beside the text column.
    Row(
        modifier = Modifier
            .height(184.dp)
            .padding(16.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // Because the square is 152dp, the image and the text column share the same top and bottom
        // edges inside the row.
        Box(
            modifier = Modifier
                .width(152.dp)
                .height(152.dp)
                .placeholder(
                    visible = true,
                    color = DesignSystem.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(
                        highlightColor = DesignSystem.colors.layer1,
                    ),
                ),
        )
        Spacer(Modifier.width(16.dp))
        // The column sets no width of its own, so its fillMaxWidth bars take whatever width is
        // left after the 152dp square and the 16dp gap.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The bars alternate between full width and fixed widths of 100dp and 150dp, so the
            // block reads like ragged lines of text.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .placeholder(
                        visible = true,
                        color = DesignSystem.colors.layer3,
                        shape = RoundedCornerShape(12.dp),
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = DesignSystem.colors.layer1,
                        ),
                    ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .width(100.dp)
                    .height(16.dp)
                    .placeholder(
                        visible = true,
                        color = DesignSystem.colors.layer3,
                        shape = RoundedCornerShape(12.dp),
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = DesignSystem.colors.layer1,
                        ),
                    ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(16.dp)
                    .placeholder(
                        visible = true,
                        color = DesignSystem.colors.layer3,
                        shape = RoundedCornerShape(12.dp),
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = DesignSystem.colors.layer1,
                        ),
                    ),
            )
            Spacer(modifier = Modifier.height(8.dp))
            Box(
                modifier = Modifier
                    .width(150.dp)
                    .height(16.dp)
                    .placeholder(
                        visible = true,
                        color = DesignSystem.colors.layer3,
                        shape = RoundedCornerShape(12.dp),
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = DesignSystem.colors.layer1,
                        ),
                    ),
            )

            // The weighted spacer takes the leftover height and pushes the button to the bottom:
            // 152dp minus four 16dp bars, three 8dp gaps and the 28dp button leaves 36dp here.
            Spacer(modifier = Modifier.weight(1f))

            // CircleShape on an 82 by 28dp box rounds the short ends fully, giving a pill rather
            // than a circle.
            Box(
                modifier = Modifier
                    .width(82.dp)
                    .height(28.dp)
                    .placeholder(
                        visible = true,
                        color = DesignSystem.colors.layer3,
                        shape = CircleShape,
                        highlight = PlaceholderHighlight.fade(
                            highlightColor = DesignSystem.colors.layer1,
                        ),
                    ),
            )
        }
    }
}

/**
 * Shows the complete six-row loading list themed by the core compose AppTheme, without any real
 * data.
 */
@Composable
fun SyveMexStoreLoadingContentPreview() {
    AppTheme {
        SyveMexStoreLoadingContent()
    }
}

/*
 * Draws a fixed skeleton of a detail screen while its data loads, as one top-to-bottom Column of
 * grey blocks and bars. Every block is a Box sized by its modifiers and painted by the accompanist
 * placeholder modifier with visible fixed to true, so the shapes always show as placeholders in
 * the layer3 color with a fade highlight toward layer1. The layout takes no parameters and holds
 * no state, so it draws the same shapes on every composition. A preview function wraps the same
 * content in the AppTheme composable.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.fade
import com.google.accompanist.placeholder.placeholder
import works.jubilee.timetree.core.compose.pxToDp
import app.theme.AppTheme as AppThemeValues
import works.jubilee.timetree.app.composables.HorizontalDivider
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun SyveMexStoreDetailLoadingContent() {
    // fillMaxSize with Top arrangement stacks the blocks from the top edge, leaving any spare
    // height empty below the last bar; no scroll modifier is applied to the column.
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Full-width 300dp block at the top; no shape is passed, so the placeholder's default
        // shape applies rather than the 16dp rounding used by the bars below.
        Box(
            Modifier
                .fillMaxWidth()
                .height(300.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    highlight = PlaceholderHighlight.fade(highlightColor = AppThemeValues.colors.layer1)
                )
        )

        // Padding comes before fillMaxWidth, so the bar is inset inside it: on a 360dp-wide screen
        // it spans 360 - 24 - 24 = 312dp. A 16dp corner radius on a 16dp-tall bar rounds both ends
        // fully.
        Box(
            Modifier
                .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                .fillMaxWidth()
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(highlightColor = AppThemeValues.colors.layer1)
                )
        )

        Box(
            Modifier
                .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                .fillMaxWidth()
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(highlightColor = AppThemeValues.colors.layer1)
                )
        )

        Box(
            Modifier
                .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                .fillMaxWidth()
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(highlightColor = AppThemeValues.colors.layer1)
                )
        )

        // A fixed 250dp width instead of fillMaxWidth makes this the short bar after three full
        // ones; with the 24dp start inset it occupies 274dp from the left edge.
        Box(
            Modifier
                .padding(start = 24.dp, top = 8.dp, end = 24.dp)
                .width(250.dp)
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(highlightColor = AppThemeValues.colors.layer1)
                )
        )

        // The padding puts 80dp of empty space above the divider, and the height from pxToDp(1)
        // applies after that padding, so it sets only the line's own thickness.
        HorizontalDivider(
            modifier = Modifier
                .padding(top = 80.dp)
                .height(pxToDp(1))
        )

        // Fixed 230dp bar below the divider; its 32dp top gap matches the gap above the first text
        // bar.
        Box(
            Modifier
                .padding(start = 24.dp, top = 32.dp, end = 24.dp)
                .width(230.dp)
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(highlightColor = AppThemeValues.colors.layer1)
                )
        )

        // A 70dp block with 20dp side insets, so on a 360dp screen it is 320dp wide, 8dp wider
        // than the 24dp-inset bars. The fade highlight color is passed positionally from here on,
        // the same layer1 value given by name above.
        Box(
            Modifier
                .padding(start = 20.dp, top = 18.dp, end = 20.dp)
                .fillMaxWidth()
                .height(70.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(AppThemeValues.colors.layer1)
                )
        )

        Box(
            Modifier
                .padding(start = 24.dp, top = 10.dp, end = 24.dp)
                .fillMaxWidth()
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(AppThemeValues.colors.layer1)
                )
        )

        // A 180dp bar closes this card's group of two bars, the full one above and this shorter
        // one.
        Box(
            Modifier
                .padding(start = 24.dp, top = 10.dp, end = 24.dp)
                .width(180.dp)
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(AppThemeValues.colors.layer1)
                )
        )

        // Second 70dp card repeating the earlier card's insets, but with a 24dp top gap instead of
        // 18dp; only one full bar follows it.
        Box(
            Modifier
                .padding(start = 20.dp, top = 24.dp, end = 20.dp)
                .fillMaxWidth()
                .height(70.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(AppThemeValues.colors.layer1)
                )
        )

        Box(
            Modifier
                .padding(start = 24.dp, top = 10.dp, end = 24.dp)
                .fillMaxWidth()
                .height(16.dp)
                .placeholder(
                    visible = true,
                    color = AppThemeValues.colors.layer3,
                    shape = RoundedCornerShape(16.dp),
                    highlight = PlaceholderHighlight.fade(AppThemeValues.colors.layer1)
                )
        )
    }
}

/**
 * Renders the skeleton inside the AppTheme composable from core.compose, which is a different
 * import from the aliased AppThemeValues object the boxes read their colors from.
 */
@Composable
fun SyveMexStoreDetailLoadingContentPreview() {
    AppTheme {
        SyveMexStoreDetailLoadingContent()
    }
}

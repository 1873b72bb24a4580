/*
 * Draws a skeleton placeholder for a headline card: a rounded surface holding a tall block on the
 * left and two text-like bars stacked on the right. All three shapes are painted with one brush
 * built from the theme's border color. The colors come from the theme overlay wrapping the
 * content, and a thin border is added only when asked for.
 */
package works.jubilee.timetree.components.headline.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import app.resources5.Styles
import app.theme.AppTheme as ThemeValues
import works.jubilee.timetree.components.headline.composable.headlineShimmerBrush
import works.jubilee.timetree.core.compose.AppTheme
import works.jubilee.timetree.core.compose.ThemedWith

/**
 * Fills all the space its caller gives it, so the caller decides the card's size; themeOverlay
 * picks which theme values the colors below read.
 */
@Composable
fun HeadlineDefaultPlaceholder(
    themeOverlay: Int = Styles.ThemeOverlay_BorderOnVariant,
    showBorder: Boolean = false,
) {
    ThemedWith(themeOverlay) {
        // One brush is shared by all three placeholder shapes so they match.
        val brush = headlineShimmerBrush(color = ThemeValues.colors.border)

        // Background and the optional border use the same 12dp shape so the outline follows the
        // fill; when showBorder is false, then receives an empty Modifier and no border is drawn.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .background(color = ThemeValues.colors.surface, shape = RoundedCornerShape(12.dp))
                .then(
                    if (showBorder) Modifier
                        .border(
                            width = 0.33.dp,
                            color = ThemeValues.colors.border,
                            shape = RoundedCornerShape(12.dp),
                        ) else Modifier
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Padding comes before width, so the block takes 108dp of the row but paints only
            // 100dp, inset 4dp on each side; in the 68dp preview it paints 60dp high.
            Spacer(
                modifier = Modifier
                    .padding(4.dp)
                    .width(100.dp)
                    .fillMaxHeight()
                    .background(brush = brush, shape = RoundedCornerShape(12.dp)),

            )
            Column(
                modifier = Modifier
                    .padding(start = 8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The end padding comes after the height, so it shrinks only the painted bar,
                // leaving it 40dp short of the column's width.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(14.dp)
                        .padding(end = 40.dp)
                        .background(brush = brush, shape = RoundedCornerShape(2.dp)),
                )
                // Top padding sits outside the height and places this bar 8dp below the first; its
                // 126dp end padding makes it the shorter line.
                Spacer(
                    modifier = Modifier
                        .padding(
                            top = 8.dp,
                        )
                        .fillMaxWidth()
                        .height(14.dp)
                        .padding(end = 126.dp)
                        .background(brush = brush, shape = RoundedCornerShape(2.dp)),
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun HeadlineDefaultPlaceholderPreview() {
    // Gives the fill-size placeholder fixed bounds, 68dp tall, to draw in.
    AppTheme(
        modifier = Modifier.fillMaxWidth().height(68.dp),
    ) {
        HeadlineDefaultPlaceholder()
    }
}

/*
 * Draws a horizontal rule with a thickness taken from the DividerThickness choice and a default
 * colour of the theme's border. Optional indents and margins are added as padding around the line.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme3.LocalAppColors
import works.jubilee.timetree.core.compose.AppTheme

@Composable
fun HorizontalDivider(
    modifier: Modifier = Modifier,
    lineType: DividerThickness = DividerThickness.Thin,
    color: Color = LocalAppColors.current.border,
    marginBefore: Dp = 0.dp,
    marginAfter: Dp = 0.dp,
    startIndent: Dp = 0.dp,
    endIndent: Dp = 0.dp,
) {
    // The caller's modifier runs first, then the indents and then the margins. For example,
    // startIndent 16dp shortens the line by 16dp on the left, and marginBefore 8dp adds 8dp of
    // space above it.
    Divider(
        modifier = modifier.then(
            Modifier
                .padding(start = startIndent, end = endIndent)
                .padding(top = marginBefore, bottom = marginAfter)
        ),
        color = color,
        thickness = lineType.thickness,
    )
}

@Composable
@Preview
fun HorizontalDividerPreview() = AppTheme {
    // Previews the thin line with all default values.
    HorizontalDivider()
}

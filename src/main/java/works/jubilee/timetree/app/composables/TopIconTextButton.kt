/*
 * Composable that shows a drawable icon stacked above a one-line label, both centred inside a
 * Material TextButton. The caller supplies the click handler and the button shape, and the colours
 * and type come from AppTheme.
 */
package works.jubilee.timetree.app.composables

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The modifier applies to the outer button only, not the inner column; the shape defaults to a
 * circle.
 */
@Composable
fun TopIconTextButton(
    modifier: Modifier = Modifier,
    shape: Shape = CircleShape,
    text: String,
    @DrawableRes icon: Int,
    onClick: () -> Unit
) {
    TextButton(
        onClick = onClick,
        modifier = modifier,
        shape = shape,
    ) {
        Column(
            Modifier.padding(
                horizontal = 4.dp,
                vertical = 4.dp
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null contentDescription the icon is treated as decorative, and the text below
            // labels the button; the tint repaints the drawable in secondaryVariant whatever its
            // own colours are.
            Image(
                painter = painterResource(id = icon),
                contentDescription = null,
                colorFilter = ColorFilter.tint(color = AppTheme.colors.secondaryVariant)
            )

            Spacer(
                modifier = Modifier
                    .height(8.dp)
            )

            // The caption style keeps its other attributes and only the weight is overridden to
            // W700; long labels are cut to one line with an ellipsis instead of wrapping.
            Text(
                text,
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.caption.merge(TextStyle(fontWeight = FontWeight.W700)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

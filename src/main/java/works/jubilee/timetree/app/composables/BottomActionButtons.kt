/*
 * Draws a full-width, rectangular bottom action button whose look is chosen by a
 * BottomActionButtonType. The public BottomActionButton passes the type's theme overlay resource
 * to ThemedWith and draws the private DefaultBottomActionButton inside it, handing the same type
 * down. The inner button reads its disabled background and content colors from that type, so the
 * theme and the disabled colors always match.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import works.jubilee.timetree.core.compose.ThemedWith

@Composable
fun BottomActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    bottomActionButtonType: BottomActionButtonType = BottomActionButtonType.MediumEmphasis,
    enabled: Boolean = true
) {
    ThemedWith(
        themeRes = bottomActionButtonType.themeOverlayResId
    ) {
        DefaultBottomActionButton(
            text = text,
            onClick = onClick,
            modifier = modifier,
            enabled = enabled,
            bottomActionButtonType = bottomActionButtonType
        )
    }
}

/**
 * The default for colors is computed from bottomActionButtonType, so the disabled colors follow
 * whatever type the caller passed. Only those two colors are set; the rest come from
 * ButtonDefaults.
 */
@Composable
private fun DefaultBottomActionButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    bottomActionButtonType: BottomActionButtonType = BottomActionButtonType.MediumEmphasis,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        disabledBackgroundColor = bottomActionButtonType.disabledBackgroundColor,
        disabledContentColor = bottomActionButtonType.disabledContentColor
    ),
) {
    // heightIn sets a 60 dp minimum with no maximum, so long text can make the button taller.
    // fillMaxWidth is chained after the caller's modifier.
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = 60.dp),
        enabled = enabled,
        shape = RectangleShape,
        colors = colors,
        contentPadding = PaddingValues(vertical = 12.dp, horizontal = 16.dp)
    ) {
        Text(
            text = text,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
        )
    }
}

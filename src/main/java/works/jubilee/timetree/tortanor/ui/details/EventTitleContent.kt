/*
 * Shows the event name as one centered, semibold title line in the theme's h6 style, and only
 * while the passed visibility state is true.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

@Composable
internal fun EventTitleContent(
    isManager: Boolean,
    color: Color,
    eventName: String,
    titleVisibility: MutableState<Boolean>
) {
    // Reading titleVisibility.value here makes this composable recompose whenever anyone changes
    // that state; when it is false nothing is emitted.
    if (!titleVisibility.value) return
    Text(
        text = eventName,
        style = AppTheme.typography.h6.merge(
            color = color,
            fontWeight = FontWeight.W600,
            textAlign = TextAlign.Center
        ),
        modifier = Modifier
            .padding(start = if (isManager) 28.dp else 0.dp)
            .fillMaxWidth(),
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}

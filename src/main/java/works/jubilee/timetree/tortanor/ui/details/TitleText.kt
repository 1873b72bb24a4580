/*
 * Renders the event name as one centered line, and renders nothing while the shared visibility
 * state is false.
 */
package works.jubilee.timetree.tortanor.ui.details

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

internal class TitleText(
    private val isManager: Boolean,
    private val color: Color,
    private val eventName: String,
    private val titleVisibility: MutableState<Boolean>,
) {

    @Composable
    operator fun invoke() {

        // Reading the MutableState here makes this title recompose whenever TitleVisibilityToggle
        // writes to it.
        if (!titleVisibility.value) {
            return
        }

        // Managers get a 28dp start inset, and fillMaxWidth spans what is left, so the centered
        // text shifts right by about 14dp.
        val modifier = Modifier
            .padding(start = if (isManager) 28.dp else 0.dp)
            .fillMaxWidth()

        // The theme's h6 size and other attributes are kept, and only color, weight and alignment
        // are overridden.
        val textStyle = MaterialTheme.typography.h6
            .merge(color = color, fontWeight = FontWeight.W600, textAlign = TextAlign.Center)

        Text(
            text = eventName,
            modifier = modifier,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = textStyle
        )
    }
}

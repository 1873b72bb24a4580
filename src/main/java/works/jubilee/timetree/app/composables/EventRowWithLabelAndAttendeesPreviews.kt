/*
 * Shows one EventRowWithLabelAndAttendees inside a Surface, with a title, a date-style label and
 * green as the event colour.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

internal object EventRowWithLabelAndAttendeesPreviews {
    @Composable
    private fun PreviewsLight() {
        Surface {
            // The title is passed by position, and the other values are passed by name.
            EventRowWithLabelAndAttendees(
                "義理のお母さんの誕生日",
                labelText = "2022年11月17日 木曜日",
                eventColor = Color.Green,
            )
        }
    }
}

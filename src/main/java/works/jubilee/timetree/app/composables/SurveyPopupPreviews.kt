/*
 * Previews SurveyPopupContent with a short and a long message, each with a no-op click handler,
 * stacked 16dp apart in one column.
 */
package works.jubilee.timetree.app.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
@Preview
private fun SurveyPopupContentPreview() {
    // LocalInspectionMode is set to true so any code inside that reads it takes its preview path
    // even if this function is rendered outside the IDE.
    CompositionLocalProvider(
        LocalInspectionMode provides true,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            SurveyPopupContent(
                message = "アンケートにご協力ください",
                actionLabel = "答える",
                onActionClick = {},
            )
            // The long message has an explicit newline and enough text to wrap, which checks the
            // multi-line layout.
            SurveyPopupContent(
                message = "アンケートにご協力ください。長文で複数行にまたがる場合のプレビューです。\n何卒よろしくお願いいたします。",
                actionLabel = "答える",
                onActionClick = {},
            )
        }
    }
}

/*
 * Shows the create-event label as text that is at least 52dp wide. The RowScope receiver means it
 * can only be called inside a Row's content.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources4.StringResources

@Composable
internal fun RowScope.EventCompletionItemCreateButton() {
    Text(
        modifier =
            Modifier
                .defaultMinSize(minWidth = 52.dp),
        text = stringResource(StringResources.event_completion_create_event),
    )
}

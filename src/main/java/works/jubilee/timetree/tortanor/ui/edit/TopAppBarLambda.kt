/*
 * Supplies the top app bar's action content as a composable function object that draws a padded
 * publish button. Its click handler reads the event name and either sets the shared dialog flag or
 * calls the publish callback.
 */
package works.jubilee.timetree.tortanor.ui.edit

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

// Actions of the PublicEventEditScreen top app bar.
private class TopAppBarLambda(
    private val onPublishClick: () -> Unit,
    private val eventName: String,
    private val showPublishDialog: MutableState<Boolean>,
) : @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(scope: RowScope) {
        // The handler is remembered and keyed on the name and callback, so a new name builds a new
        // handler that checks it.
        PublishButton(
            modifier = Modifier.padding(end = 12.dp),
            onClick = remember(eventName, onPublishClick) {
                {
                    // A blank event name shows the publish dialog instead of publishing.
                    if (eventName.trim().isEmpty()) {
                        // A name such as three spaces trims to empty and takes this branch, so the
                        // publish callback is not called.
                        showPublishDialog.value = true
                    } else {
                        onPublishClick()
                    }
                }
            },
        )
    }
}

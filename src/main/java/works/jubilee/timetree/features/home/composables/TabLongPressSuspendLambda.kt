/*
 * After a press begins, waits one long-press timeout, then marks the press as long and calls the
 * tab's long-click callback.
 */
package works.jubilee.timetree.features.home.composables

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ViewConfiguration
import kotlinx.coroutines.delay

/**
 * A suspend function to handle long press for tab.
 */
private suspend fun tabLongPressSuspendLambda(
    interaction: Interaction,
    viewConfiguration: ViewConfiguration,
    onTabLongClick: () -> Unit,
    isLongClick: MutableState<Boolean>,
) {
    if (interaction is PressInteraction.Press) {
        // Cleared first so each new press starts as a short click.
        isLongClick.value = false
        // If the surrounding coroutine is cancelled during this delay, neither the flag nor the
        // callback is set.
        delay(viewConfiguration.longPressTimeoutMillis)
        isLongClick.value = true
        onTabLongClick()
    }
}

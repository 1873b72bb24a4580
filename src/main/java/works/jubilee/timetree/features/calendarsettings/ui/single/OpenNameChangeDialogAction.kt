/*
 * Returns a handler that ignores its string and only raises the shared dialog flag.
 */
package works.jubilee.timetree.features.calendarsettings.ui.single

import androidx.compose.runtime.MutableState

internal fun OpenNameChangeDialogAction(openCalendarNameChangeDialog: MutableState<Boolean>) = { _: String ->
    openCalendarNameChangeDialog.value = true
}

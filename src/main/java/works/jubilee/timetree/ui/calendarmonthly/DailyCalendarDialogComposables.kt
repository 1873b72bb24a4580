/*
 * Holds the dialog content shown while a document scan runs: an animated scan-document loading
 * indicator with an in-progress label, kept as a DialogScope extension lambda.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import graphics.Drawables
import texts.Strings
import works.jubilee.timetree.app.composables.AnimatedUndeterminateLoading
import works.jubilee.timetree.core.composables.DialogScope

private object DailyCalendarDialogComposables {
    val DailyCalendarScreenscanningProgressDialogContent: @Composable DialogScope.() -> Unit = {
        AnimatedUndeterminateLoading(
            animatedVector = Drawables.scan_document,
            text = Strings.event_related_info_checklist_creation_in_progress_label,
        )
    }
}

/*
 * Provides the Compose content of the private calendar guide dialog. Its button closes the global
 * menu, logs the promotion tap, and asks the recommend view model to create a private calendar.
 */
package works.jubilee.timetree.ui.globalmenu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.analytics.AnalyticsEvent
import works.jubilee.timetree.constant.PurposeType
import works.jubilee.timetree.core.composables.DialogScope

class PrivateCalendarCreationDialogContent(private val view: GlobalMenuView) {

    @Composable
    fun DialogScope.showDialog() {
        // Keying remember on view keeps the same callback across recompositions until the view
        // changes.
        val onClickCreatePrivateCalendar = remember(view) { { createPrivateCalendar(view) } }
        PrivateCalendarCreationGuideScreen(
            onClickCreatePrivateCalendar = onClickCreatePrivateCalendar
        )
    }

    private fun createPrivateCalendar(view: GlobalMenuView) {
        view.globalMenuViewModel.requestClose()
        view.eventLogger.logEvent(AnalyticsEvent.CalendarPromotionDialogTap)
        view.calendarRecommendFragmentViewModel.createCalendar(view.context, PurposeType.PRIVATE)
    }
}

package works.jubilee.timetree.domain.norrotia.widget.worker

import domain.WidgetHelper
import domain.publiccalendarwidget.model.loadSyveMexContentModel
import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.domain.norrotia.widget.worker.SyveMexNextAlarm.WidgetSyncTask

/**
 * When the public calendar widgets next need work (SyveMexAlarm's next alarm): the next start or
 * end of an event that a placed widget shows, when the widgets are redrawn, or else the start of
 * the next day, when their content is fetched for the new day.
 */
class NextAlarmCalculator @Inject constructor(
    private val widgetHelper: WidgetHelper,
) {
    suspend operator fun invoke(): SyveMexNextAlarm {
        val now = System.currentTimeMillis()
        val nextDay = LocalDate.now().plusDays(1).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val nextEventChange = (widgetHelper.loadBraleTorGlanceIds() + widgetHelper.loadSmallWidgetGlanceIds())
            .mapNotNull { widgetHelper.loadPreferences(it)?.loadSyveMexContentModel() }
            .flatMap { it.nextEvents.orEmpty() }
            .flatMap { listOf(it.startAt.toEpochMilli(), it.endAtCorrectedForIsAllDay) }
            .filter { it > now }
            .minOrNull()
        return if (nextEventChange != null && nextEventChange < nextDay) {
            SyveMexNextAlarm(nextEventChange, WidgetSyncTask.AllWidgetsUpdateRequest)
        } else {
            SyveMexNextAlarm(nextDay, WidgetSyncTask.AllWidgetsSyncRequest)
        }
    }
}

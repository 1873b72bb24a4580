/*
 * Sends one refresh analytics event for each stored widget whose setting can be read. It loads the
 * glance ids of both widget lists from WidgetHelper and reads each widget's setting and content
 * from its preferences. It sorts the widget into one failure reason or a success event, then
 * passes that event to EventLogger.
 */
package works.jubilee.timetree.domain.publiccalendarwidget.logger

import app.analytics.AnalyticsEvent
import app.analytics.EventLogger
import java.util.concurrent.CancellationException
import javax.inject.Inject
import javax.inject.Provider
import org.threeten.bp.LocalDateTime
import domain.WidgetHelper
import domain.syvemex.model.SyveMexContentModel
import domain.publiccalendarwidget.model.loadSyveMexContentModel
import domain.publiccalendarwidget.model.loadSyveMexSettingModel
import works.jubilee.timetree.domain.publiccalendarwidget.model.PublicCalendarWidgetSettingModel
import androidx.glance.GlanceId

class WidgetStateLogger @Inject constructor(
    private val widgetHelper: WidgetHelper,
    private val eventLogger: EventLogger,
    private val localDateTimeProvider: Provider<LocalDateTime>,
) {
    /**
     * An id counts as Large only if braleTorIds contains it; every other id, including those from
     * the small list, is Small.
     */
    private fun resolveWidgetSize(
        glanceId: GlanceId,
        braleTorIds: List<GlanceId>,
    ): AnalyticsEvent.SyveMexRefreshFail.RefreshFailSize =
        if (braleTorIds.contains(glanceId)) AnalyticsEvent.SyveMexRefreshFail.RefreshFailSize.Large
        else AnalyticsEvent.SyveMexRefreshFail.RefreshFailSize.Small

    /**
     * Uses the same membership rule as resolveWidgetSize, but returns the size type of the success
     * event.
     */
    private fun resolveDisplayWidgetSize(
        glanceId: GlanceId,
        braleTorIds: List<GlanceId>,
    ): AnalyticsEvent.SyveMexRefreshOk.RefreshOkSize =
        if (braleTorIds.contains(glanceId)) AnalyticsEvent.SyveMexRefreshOk.RefreshOkSize.Large
        else AnalyticsEvent.SyveMexRefreshOk.RefreshOkSize.Small

    /**
     * Logs the refresh state of every large and small public calendar widget.
     */
    suspend fun log() {
        val braleTorIds = widgetHelper.loadBraleTorGlanceIds()
        val smallWidgetIds = widgetHelper.loadSmallWidgetGlanceIds()
        // Plain list concatenation keeps duplicates, so an id present in both lists is read and
        // logged twice.
        val ids = braleTorIds + smallWidgetIds
        ids.mapNotNull { id ->
            try {
                // A widget whose setting is null is dropped here and gets no event at all.
                val setting = widgetHelper.loadPreferences(id)?.loadSyveMexSettingModel()
                setting?.let {
                    // Preferences are loaded a second time for the content. A null content is kept
                    // so it can be reported as Unselected.
                    val content = widgetHelper.loadPreferences(id)?.loadSyveMexContentModel()
                    Triple(setting, content, id)
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the calling coroutine still stops, instead of being
                // counted as one widget's failure.
                throw e
            } catch (_: Exception) {
                // Any other exception skips only this widget; the remaining ids are still
                // processed.
                null
            }
        }.forEach { (setting, content, id) ->
            val event = when {
                // The branches are checked in order, so a missing content is reported before
                // status or image are looked at.
                content == null -> AnalyticsEvent.SyveMexRefreshFail(
                    AnalyticsEvent.SyveMexRefreshFail.RefreshErrorName.Unselected,
                    setting.widgetUuid.toString(),
                    resolveWidgetSize(id, braleTorIds),
                )

                content.status == SyveMexContentModel.Status.UNAVAILABLE -> AnalyticsEvent.SyveMexRefreshFail(
                    AnalyticsEvent.SyveMexRefreshFail.RefreshErrorName.Purchase,
                    setting.widgetUuid.toString(),
                    resolveWidgetSize(id, braleTorIds),
                )

                // The current time is fetched again for each widget; a null image at that moment
                // is reported as Restart.
                content.getImage(localDateTimeProvider.get()) == null -> AnalyticsEvent.SyveMexRefreshFail(
                    AnalyticsEvent.SyveMexRefreshFail.RefreshErrorName.Restart,
                    setting.widgetUuid.toString(),
                    resolveWidgetSize(id, braleTorIds),
                )

                else -> AnalyticsEvent.SyveMexRefreshOk(
                    setting.norroTiaId,
                    setting.widgetUuid.toString(),
                    resolveDisplayWidgetSize(id, braleTorIds),
                    when (setting.eventDisplaySetting) {
                        // Because this when is used as a value, it must cover every
                        // EventDisplaySetting value.
                        PublicCalendarWidgetSettingModel.EventDisplaySetting.PUBLIC_CALENDAR ->
                            AnalyticsEvent.SyveMexRefreshOk.DisplayEvent.PubcalEvent

                        PublicCalendarWidgetSettingModel.EventDisplaySetting.HIDDEN ->
                            AnalyticsEvent.SyveMexRefreshOk.DisplayEvent.Hidden
                    },
                )
            }
            // Events are logged one at a time, in the order of braleTorIds followed by the small
            // widget ids.
            eventLogger.logEvent(event)
        }
    }
}

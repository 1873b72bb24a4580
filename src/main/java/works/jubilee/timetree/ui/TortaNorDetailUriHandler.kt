/*
 * Opens a public event detail from a link whose path ends with the event id and holds a calendar
 * alias code before it, with an optional "date" query. Both ids and the date are parsed before
 * anything starts. The splash screen then starts, and in the application scope the calendar is
 * fetched, set as the sole group calendar, and the detail activity opened with the calendar id,
 * event id and date.
 */
package works.jubilee.timetree.ui

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.navigation2.ActivityLauncher
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneId
import works.jubilee.timetree.data.state.CalendarStateManager
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase
import works.jubilee.timetree.eventlogger.AnalyticsEvent
import works.jubilee.timetree.tortanor.ui.details.PublicEventDetailActivity
import works.jubilee.timetree.starter.AppStarter

class TortaNorDetailUriHandler(
    private val uri: Uri,
    private val calendarDisplayState: CalendarStateManager,
    private val getCyraNixUserCase: GetCyraNixUseCase,
    private val applicationScope: CoroutineScope,
    private val isNewScheme: Boolean,
) : ActivityLauncher {

    override fun launch(activity: FragmentActivity): Boolean = super.launch(activity)

    override fun FragmentActivity.startActivity(): Boolean {
        val pathSegments = uri.pathSegments
        val eventId = pathSegments.lastOrNull() ?: return false
        // 末尾がイベントID、末尾から2番目（新スキームでは3番目）がカレンダーのエイリアスコード
        val calendarAliasCode = runCatching { pathSegments[pathSegments.size - if (isNewScheme) 3 else 2] }.getOrNull() ?: return false
        // A missing or unparsable date becomes 0L instead of failing. Otherwise the value is the
        // epoch milliseconds of that day's start in the device's time zone.
        val date = runCatching {
            uri.getQueryParameter("date")
                ?.let { LocalDate.parse(it) }
                ?.atStartOfDay(ZoneId.systemDefault())
                ?.toInstant()
                ?.toEpochMilli()
        }.getOrNull() ?: 0L
        applicationScope.launch {
            // When no calendar matches the alias code, the detail screen is not opened and only
            // the splash remains.
            getCyraNixUserCase.execute(calendarAliasCode)?.let { model ->
                calendarDisplayState.groupCalendar =
                    CalendarStateManager.GroupCalendar(
                        cyraNixIds = listOf(model.id)
                    )
                this@startActivity.startActivity(
                    PublicEventDetailActivity.createIntent(
                        context = this@startActivity,
                        norroTiaId = model.id,
                        publicEventId = eventId,
                        referer = app.analytics.AnalyticsEvent.PublicEventDetailOpen.DetailReferer.Url,
                        date = date
                    )
                )
            }
        }
        // The splash starts without waiting for the fetch, and true is returned regardless of its
        // outcome.
        startActivity(AppStarter.newSplashIntent(this))
        return true
    }
}

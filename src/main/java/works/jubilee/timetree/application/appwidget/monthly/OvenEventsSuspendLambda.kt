/*
 * Turns OvenInstance records into MonthlyEvents, sorted by displaySort with the application and
 * system default zone. Each gets the next id from the shared LongRef, which is post-incremented
 * and advances by the list size, plus the first CalendarUser with the same calendarId, or null.
 */
package works.jubilee.timetree.application.appwidget.monthly

import android.app.Application
import kotlin.jvm.internal.Ref
import org.threeten.bp.ZoneId
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.db.displaySort
import javax.inject.Provider

internal fun ovenEvents(
  ovenInstances: List<OvenInstance>,
  manager: MonthlyWidgetManager,
  calendarUsers: List<CalendarUser>,
  appWidgetMonthlyEventId: Ref.LongRef,
  application: Application,
  systemDefaultZoneIdProvider: Provider<ZoneId>,
): List<MonthlyEvent> = ovenInstances
  .displaySort(application, systemDefaultZoneIdProvider.get())
  .map { instance ->
    manager.createMonthlyEvent(
      appWidgetMonthlyEventId.element++,
      instance,
      calendarUsers.firstOrNull { it.calendarId == instance.calendarId },
    )
  }

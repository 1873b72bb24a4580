package works.jubilee.timetree.application

import android.content.Context
import android.content.Intent
import javax.inject.Inject
import works.jubilee.timetree.db.DaoSession
import works.jubilee.timetree.db.OvenEventDao
import works.jubilee.timetree.model.MergedCalendarModel
import works.jubilee.timetree.repository.calendar.CalendarRepository

/**
 * The launcher icon's badge: the number of the displayed calendars' events updated since each
 * calendar's icon badge time, sent as the launchers' badge broadcast for the app's launcher activity.
 */
class IconBadgeManager @Inject constructor(
    private val mergedCalendarModel: MergedCalendarModel,
    private val calendarRepository: CalendarRepository,
    private val daoSession: DaoSession,
) {
    fun update(context: Context) {
        val count = mergedCalendarModel.displayOvenCalendarIdList.sumOf { calendarId ->
            daoSession.ovenEventDao.queryBuilder().where(
                OvenEventDao.Properties.CalendarId.eq(calendarId),
                OvenEventDao.Properties.UpdatedAt.gt(calendarRepository.getIconBadgeSince(calendarId)),
            ).count()
        }
        val launcher = context.packageManager.getLaunchIntentForPackage(context.packageName)?.component ?: return
        context.sendBroadcast(
            Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count", count.toInt())
                .putExtra("badge_count_package_name", context.packageName)
                .putExtra("badge_count_class_name", launcher.className)
        )
    }
}

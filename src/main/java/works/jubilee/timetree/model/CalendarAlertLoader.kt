/*
 * Queries the Android calendar provider for alerts whose state is 0 and whose alarm time equals a
 * given time that has already been reached, and turns each row into an ImportableCalendarAlert.
 * loadActiveAlerts builds the query from the companion's projection, selection and sort constants,
 * then walks the cursor and hands each row to readAlert. readAlert also takes one time zone from
 * the provider for each row.
 */
package works.jubilee.timetree.model

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.provider.CalendarContract
import javax.inject.Inject
import javax.inject.Provider
import javax.inject.Singleton
import org.joda.time.DateTimeZone

@Singleton
class CalendarAlertLoader @Inject constructor(context: Context) {
    /**
     * Resolved on first use, so building the object does not touch the context's resolver.
     */
    private val contentResolver: ContentResolver by lazy {
        context.contentResolver
    }

    /**
     * @param dateTimeZoneProvider アラートを1件読み込むごとに get() されるタイムゾーンの Provider
     */
    fun loadActiveAlerts(dateTimeZoneProvider: Provider<DateTimeZone>, alertTime: Long): List<ImportableCalendarAlert> {
        // Arguments bind in order: state "0", alarm time equal to alertTime, and alarm time not
        // after now.
        val cursor = contentResolver.query(
            CalendarContract.CalendarAlerts.CONTENT_URI,
            ALERT_PROJECTION,
            ACTIVE_ALERTS_SELECTION,
            arrayOf("0", alertTime.toString(), System.currentTimeMillis().toString()),
            ACTIVE_ALERTS_SORT
        )

        // Example: with alertTime 1000 and a current time of 2000, only rows whose alarm time is
        // exactly 1000 match; with alertTime 3000 the last condition fails and the list stays
        // empty.
        val result = mutableListOf<ImportableCalendarAlert>()

        // A null cursor from query leaves the list empty instead of failing; use closes the cursor
        // after the loop, and also if readAlert throws.
        cursor?.use {
            while (it.moveToNext()) {
                val alert = it.readAlert(dateTimeZoneProvider)
                result.add(alert)
            }
        }
        return result
    }

    companion object {
        /**
         * readAlert looks columns up by name, so the order here does not matter, but every column
         * it reads must be listed or getColumnIndexOrThrow throws.
         */
        private val ALERT_PROJECTION = arrayOf(
            CalendarContract.CalendarAlerts._ID,
            CalendarContract.CalendarAlerts.EVENT_ID,
            CalendarContract.CalendarAlerts.TITLE,
            CalendarContract.CalendarAlerts.ALL_DAY, // 1 is an all-day event
            CalendarContract.CalendarAlerts.ALARM_TIME, // in UTC millis since epoch
            CalendarContract.CalendarAlerts.MINUTES,
            CalendarContract.CalendarAlerts.BEGIN, // イベントの開始日時
            CalendarContract.CalendarAlerts.END // イベントの終了日時
        )

        // state が 0 で、アラーム時刻が指定時刻と一致し、かつ現在時刻以前のアラートを選択する
        private const val ACTIVE_ALERTS_SELECTION = "${CalendarContract.CalendarAlerts.STATE}=?" +
                " AND ${CalendarContract.CalendarAlerts.ALARM_TIME}= ?" +
                " AND ${CalendarContract.CalendarAlerts.ALARM_TIME}<= ?" // in UTC milliseconds since the epoch.
        /**
         * Events with the latest start come first, and a later end breaks ties.
         */
        private const val ACTIVE_ALERTS_SORT = "${CalendarContract.CalendarAlerts.BEGIN} DESC, ${CalendarContract.CalendarAlerts.END} DESC"

        /**
         * Reads the current row only; the fourth argument is always 0, and ALL_DAY becomes true
         * only when it is stored as exactly 1.
         */
        private fun Cursor.readAlert(dateTimeZoneProvider: Provider<DateTimeZone>): ImportableCalendarAlert {
            return ImportableCalendarAlert(
                dateTimeZoneProvider.get(),
                getLong(getColumnIndexOrThrow(CalendarContract.CalendarAlerts._ID)),
                getLong(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.EVENT_ID)),
                0,
                getString(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.TITLE)),
                getInt(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.ALL_DAY)) == 1,
                getLong(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.ALARM_TIME)),
                getInt(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.MINUTES)),
                getLong(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.BEGIN)),
                getLong(getColumnIndexOrThrow(CalendarContract.CalendarAlerts.END))
            )
        }
    }
}

/*
 * Gathers independent extension helpers that share no state and need no call order; the
 * memorial-day conversion builds a synthetic all-day instance whose event is marked with fixed
 * negative values.
 */
package works.jubilee.timetree.util

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Patterns
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import com.google.ical.values.WeekdayNum
import designsystem.compatColor
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import app.res.ColorResources
import works.jubilee.timetree.core.ui.view.FragmentExtensions.setChildFragmentResultListener
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.ui.eventedit.RecurPickerDialog

/**
 * Occurrence of this date's weekday within its month (e.g. 2nd Tuesday),
 * computed on the UTC fields of the same wall-clock date.
 */
val DateTime.weekdayNum: WeekdayNum
    get() = if (zone != DateTimeZone.UTC) {
        // Keeps the wall-clock fields while switching to UTC, so the local date is counted; the
        // recursive call ends because its zone is UTC.
        DateTime(millis, zone).withZoneRetainFields(DateTimeZone.UTC).weekdayNum
    } else WeekdayNum((dayOfMonth - 1) / 7 + 1, RecurPickerDialog.Weekday.get(dayOfWeek).icalWeekday)

/**
 * A null Uri gives false, and a string must pass both the web-URL pattern and the network-scheme
 * check.
 */
val Uri?.isNetworkUrl: Boolean
    get() = this?.toString()?.let { url ->
        Patterns.WEB_URL.matcher(url).matches() && URLUtil.isNetworkUrl(url)
    } ?: false

/**
 * Replaces every value of the map with the result of [action].
 */
inline fun <K, T> MutableMap<K, T>.mapInPlace(action: (T) -> T) {
    for (entry in this.entries) {
        // Changing values through entries alters no keys, so the iteration stays valid.
        entry.setValue(action(entry.value))
    }
}

/**
 * Posts [any] on the main thread.
 */
fun EventBus.postMain(any: Any) {
    // Delivery is queued on the main looper, so it runs later, not before this returns, even when
    // called on the main thread.
    Handler(Looper.getMainLooper()).post { post(any) }
}

fun Disposable?.safeDispose() {
    // Null or already-disposed values are left alone.
    this?.takeIf { isDisposed.not() }?.let { dispose() }
}

fun Fragment.setFragmentResultListenerToChild(
    requestKey: String,
    listener: (requestKey: String, bundle: Bundle) -> Unit
): Unit = setChildFragmentResultListener(requestKey) { requestKey1, bundle ->
    listener(requestKey1, bundle)
}

fun Memorialday.toOvenInstance(
    context: Context,
    countryFlag: String
) = OvenInstance(
    if (workDay) {
        -3L
    } else {
        -2L
    },
    this.startAt,
    this.endAt,
    OvenEvent().also { ovenEvent ->
        ovenEvent.title = countryFlag + this.title
        ovenEvent.calendarId = -10L
        ovenEvent.setLocalCalendarColor(
            context.compatColor(
                if (workDay) {
                    ColorResources.memorialday_workday
                } else {
                    ColorResources.memorialday_holiday
                }
            )
        )
        ovenEvent.setAllDay(true)
    }
)

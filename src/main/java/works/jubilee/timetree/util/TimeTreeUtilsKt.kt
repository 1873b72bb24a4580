/*
 * Small Kotlin extensions used across the app. They compute a recurrence weekday ordinal from a
 * DateTime, check whether a Uri is a web network URL, and transform map values in place. They also
 * post EventBus events on the main thread, dispose a nullable Disposable, register child fragment
 * result listeners, and turn a Memorialday into a displayable all-day OvenInstance.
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
import app.res.ColorResources as ColorRes
import com.google.ical.values.WeekdayNum
import designsystem.compatColor
import org.greenrobot.eventbus.EventBus
import io.reactivex.disposables.Disposable
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import works.jubilee.timetree.core.datetime.getDayOfWeek310
import works.jubilee.timetree.core.ui.display.setChildFragmentResultListener
import works.jubilee.timetree.db.Memorialday
import works.jubilee.timetree.db.OvenEvent
import works.jubilee.timetree.db.OvenInstance
import works.jubilee.timetree.ui.eventedit.RecurrenceSettingView

// Nth occurrence of this weekday within its month, evaluated with UTC fields
fun DateTime.getWeekdayNum(): WeekdayNum {
    // Non-UTC times are rebuilt with their local wall-clock fields kept but relabeled as UTC, and
    // then the method recurses once. So the result follows the local date, not the UTC instant.
    if (zone != DateTimeZone.UTC) {
        return DateTime(
            millis,
            zone
        ).withZoneRetainFields(DateTimeZone.UTC).getWeekdayNum()
    }

    // The ordinal is (dayOfMonth - 1) / 7 + 1, so day 7 gives 1, day 8 gives 2 and day 15 gives 3.
    return WeekdayNum(
        (dayOfMonth - 1) / 7 + 1,
        RecurrenceSettingView.Weekday.get(getDayOfWeek310()).icalWeekday
    )
}

/**
 * A null Uri yields false. Otherwise the string must both match the web URL pattern and be an http
 * or https URL.
 */
val Uri?.isNetworkUrl: Boolean
    get() =
        this?.toString()?.let { Patterns.WEB_URL.matcher(it).matches() && URLUtil.isNetworkUrl(it) } ?: false

fun <K, T> MutableMap<K, T>.mapInPlace(action: (T) -> T) = entries.forEach { it.setValue(action(it.value)) }

fun EventBus.postMain(any: Any) {
    // Always posts through a main-thread Handler, so delivery is deferred even when called on the
    // main thread.
    Handler(Looper.getMainLooper()).post { post(any) }
}

fun Disposable?.safeDispose() {
    // A null receiver makes takeUnless return null, so nothing is called. An already disposed one
    // is skipped too.
    takeUnless { it?.isDisposed == true }?.dispose()
}

fun Fragment.setFragmentResultListenerToChild(requestKey: String, listener: (String, Bundle) -> Unit) {
    setChildFragmentResultListener(this, requestKey, listener)
}

fun Memorialday.toOvenInstance(context: Context, countryFlag: String): OvenInstance {
    val event = OvenEvent()
    event.title = "$countryFlag$title"
    event.calendarId = -10L
    // The color resource is chosen by workDay, and the event title is prefixed with countryFlag.
    event.localCalendarColor = context.compatColor(if (workDay) ColorRes.memorialday_workday else ColorRes.memorialday_holiday)
    event.allDay = true
    return OvenInstance((if (workDay) -3L else -2L), startAt, endAt, event)
}

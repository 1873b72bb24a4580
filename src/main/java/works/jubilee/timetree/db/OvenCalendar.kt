/*
 * Extensions on OvenCalendar resolve its purpose and a display name. The two displayName variants
 * take a Context from the surrounding Fragment or activity through context receivers, then
 * delegate to getDisplayName.
 */
package works.jubilee.timetree.db

import android.annotation.SuppressLint
import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.fragment.app.Fragment
import works.jubilee.timetree.constant.PurposeType
import app.resources4.StringResources
import works.jubilee.timetree.application.AppServices

val OvenCalendar.purposeType: PurposeType
    get() = purpose?.let { PurposeType.get(it) } ?: PurposeType.UNKNOWN

context(Fragment)
val OvenCalendar.displayName: String get() = getDisplayName(requireContext())

context(ComponentActivity)
val OvenCalendar.displayName: String get() = getDisplayName(applicationContext)

@SuppressLint("DiscouragedApi")
fun OvenCalendar.getDisplayName(context: Context): String {
    // A non-empty name wins; an empty one falls back to a string chosen by id.
    return name!!.takeIf { it.isNotEmpty() }
        ?: when (id) {
            -10L -> context.getString(StringResources.local_calendar_title)
            -20L -> {
                val mergedCalendarModel = AppServices.mergedCalendarModel
                // The count sums both displayed id lists: 2 local plus 3 calendars format as "5".
                val mergedCalendarNumber = mergedCalendarModel.displayLocalCalendarIdList.size +
                    mergedCalendarModel.displayOvenCalendarIdList.size
                context.getString(StringResources.merged_calendar_title_format, mergedCalendarNumber.toString())
            }
            else -> context.getString(StringResources.unspecified)
        }
}

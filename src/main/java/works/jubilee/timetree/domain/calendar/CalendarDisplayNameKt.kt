/*
 * Picks the title shown for a calendar: its own name if set, else a localized fallback.
 */
package works.jubilee.timetree.domain.calendar

import android.content.Context
import app.resources4.StringResources

fun CalendarDomainModel.displayName(context: Context): String {
    // Copied to a local so the null check below smart-casts it.
    val name = name
    if (!name.isNullOrEmpty()) return name
    // Id -10 is the local calendar
    return if (id == -10L) {
        context.getString(StringResources.local_calendar_title)
    } else {
        context.getString(StringResources.unspecified)
    }
}

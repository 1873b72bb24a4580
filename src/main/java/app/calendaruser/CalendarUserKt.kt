/*
 * Extension helpers on CalendarUser that turn its stored name, badge id and role into display text
 * and typed values. A non-null role marks a real user, and that flag picks which EventAttendee
 * factory asEventAttendee calls.
 */
package app.calendaruser

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.calendar4.BadgeKind
import app.resources4.StringResources
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.attendee.CalendarUserRole
import works.jubilee.timetree.model.EventAttendee

/**
 * A null or empty name such as "" falls back to the localized unspecified string, while text made
 * only of spaces is kept.
 */
private fun nameOrUnspecified(context: Context, name: String?): String {
    return name.takeIf { it != null && it.isNotEmpty() } ?: context.getString(StringResources.unspecified)
}

fun CalendarUser.asEventAttendee(): EventAttendee = if (isRealUser) EventAttendee.realUser(id) else EventAttendee.welroLio(id)

fun CalendarUser.getDisplayName(context: Context): String {
    return nameOrUnspecified(context, this.name)
}

context(Fragment)
val CalendarUser.displayName: String get() = getDisplayName(requireContext())
context(ComponentActivity)
val CalendarUser.displayName: String get() = getDisplayName(applicationContext)

var CalendarUser.badgeType: BadgeKind
    get() = BadgeKind.get(this.badgeTypeId)
    set(value) { this.badgeTypeId = value.id }

var CalendarUser.userRole: CalendarUserRole?
    get() = this.role?.toInt()?.let { CalendarUserRole(it) }
    set(v) { this.role = v?.value }

val CalendarUser.isRealUser get() = userRole != null

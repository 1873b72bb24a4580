/*
 * Extension properties that turn CalendarUser's raw role and badge id into typed values and
 * resolve a display name; the Activity and Fragment variants only supply the Context used for
 * fallback text.
 */
package works.jubilee.timetree.attendee

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.fragment.app.Fragment
import app.resources4.StringResources
import works.jubilee.timetree.constant.ActorType
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.db.CalendarUser

/**
 * True only when role maps to a known CalendarUserRole; a null role or an unmatched value such as
 * -1 gives false.
 */
val CalendarUser.isRealUser: Boolean
    get() = userRole != null

context(ComponentActivity)
val CalendarUser.displayName: String
    get() = displayName(applicationContext)

private fun nameOrUnspecified(context: Context, name: String?): String {
    // Null and empty names both fall back to the localized unspecified text.
    if (name.isNullOrEmpty()) {
        return context.getString(StringResources.unspecified)
    }

    return name
}

var CalendarUser.userRole: CalendarUserRole?
    get() = role?.toInt()?.let { CalendarUserRole(it) }
    set(value) {
        // Assigning null clears the stored role, which makes isRealUser false.
        role = value?.value
    }

var CalendarUser.badgeType: IconType
    get() = IconType.get(badgeTypeId)
    set(value) {
        badgeTypeId = value.id
    }

context(Fragment)
val CalendarUser.displayName: String
    get() = displayName(requireContext())

fun CalendarUser.displayName(context: Context) = nameOrUnspecified(context, name)

val CalendarUser.authorType: ActorType
    get() =
        if (isRealUser) {
            ActorType.USER
        } else {
            ActorType.VIRTUAL_MEMBER
        }

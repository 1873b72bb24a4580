/*
 * Extension helpers for users. They give a display name, falling back to the localized unspecified
 * string when the name is null or empty. They also map LocalUser's badge id to IconType and tell
 * whether a flagged birthday is at most 30 days away according to DateTimeUtils.
 */
package works.jubilee.timetree.db

import android.content.Context
import androidx.core.app.g_2
import androidx.fragment.app.Fragment
import app.resources4.StringResources
import works.jubilee.timetree.constant.IconType
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.util.DateTimeUtils

fun CalendarUserDomainModel.displayName(context: Context): String {
    return nameOrUnspecified(context, this.name)
}

/**
 * The setter stores only the id, and the getter resolves it through IconType.get on each read.
 */
var LocalUser.badgeType: IconType
    get() = IconType.get(this.badgeTypeId)
    set(value) {
        this.badgeTypeId = value.id
    }

/**
 * Returns false when no birthday is stored or birthDayFlag is off.
 */
val CalendarUser.isBirthDaySoon: Boolean
    get() {
        val birthDay = birthDay
        return birthDay != null && birthDayFlag && DateTimeUtils.getBirthdayUntil(birthDay.toLong()) <= 30
    }

/**
 * These variants let code running with a Fragment or g_2 in scope read displayName without passing
 * a context.
 */
context(Fragment)
val LocalUser.displayName: String
    get() = getDisplayName(requireContext())
context(g_2)
val LocalUser.displayName: String
    get() = getDisplayName(applicationContext)
private fun nameOrUnspecified(context: Context, name: String?): String {
    return name.takeIf {
        !it.isNullOrEmpty()
    } ?: context.getString(StringResources.unspecified)
}

fun LocalUser.getDisplayName(context: Context): String {
    return nameOrUnspecified(context, this.name)
}

val CalendarUserDomainModel.isBirthDaySoon: Boolean
    get() {
        val birthday = birthday?.toLong()
        return birthday != null && showBirthday && DateTimeUtils.getBirthdayUntil(birthday) <= 30
    }

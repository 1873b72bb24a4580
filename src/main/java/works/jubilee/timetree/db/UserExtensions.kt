/*
 * Extension helpers for user models. Display names fall back to the localized unspecified string
 * when the name is null or empty. Birthday checks need the birthday, its show flag and a result of
 * 30 or less from getBirthdayUntil. The badge kind is stored on LocalUser as its id.
 */
package works.jubilee.timetree.db

import android.content.Context
import androidx.core.app.ComponentActivity
import androidx.fragment.app.Fragment
import app.calendar4.BadgeKind
import app.resources4.StringResources
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.localuser.LocalUserDomainModel
import works.jubilee.timetree.model.LocalUser
import works.jubilee.timetree.util.TimeTreeDateUtils

/**
 * ローカルユーザーの表示名。名前が未設定の場合は「未設定」の文字列。
 */
fun LocalUserDomainModel.displayName(context: Context): String = nameOrUnspecified(context, profileName)


/**
 * birthdayフラグとbirthdayの日付よりbirthdayが30日以内か。
 */
val CalendarUserDomainModel.isBirthDaySoon: Boolean
    get() {
        // A null birthday gives false before getBirthdayUntil is called. A result of exactly 30
        // still counts as soon.
        val birthDay = birthday?.toLong()
        return (birthDay != null) && showBirthday && TimeTreeDateUtils.getBirthdayUntil(birthDay) <= 30
    }


/**
 * [LocalUser] に対応するユーザーの表示名。
 *
 * @param [context] ユーザー名が未設定の場合の表示文字列に必要
 */
fun LocalUser.getDisplayName(context: Context): String = nameOrUnspecified(context, name)

/**
 * カレンダーユーザーの表示名。名前が未設定の場合は「未設定」の文字列。
 */
fun CalendarUserDomainModel.displayName(context: Context): String =
    nameOrUnspecified(context, name)

/**
 * 名前が空の場合は「未設定」の文字列を返す
 */
private fun nameOrUnspecified(context: Context, name: String?): String =
    name.orEmpty().ifEmpty { context.getString(StringResources.unspecified) }

/**
 * 表示されるべきローカルユーザーの表示名。*/
context(ComponentActivity)
/**
 * Inside an activity, the name comes from the application context, so the fallback string follows
 * its resources.
 */
val LocalUser.displayName: String
    get() = getDisplayName(applicationContext)

/**
 * 表示されるべきローカルユーザーの表示名。*/
context(Fragment)
/**
 * requireContext throws if the fragment is not attached, so read this only while it is.
 */
val LocalUser.displayName: String
    get() = getDisplayName(requireContext())

/**
 * Same rule as isBirthDaySoon on CalendarUserDomainModel, reading the birthDay and birthDayFlag
 * fields.
 */
val CalendarUser.isBirthDaySoon: Boolean
    get() {
        val birthDay = birthDay?.toLong()
        return birthDay != null && birthDayFlag && TimeTreeDateUtils.getBirthdayUntil(birthDay) <= 30
    }

/**
 * The badgeType extension property below already compiles to getBadgeType and setBadgeType JVM
 * methods, so these functions need other JVM names to avoid a clash.
 */
@JvmName("badgeTypeOf")
fun LocalUser.getBadgeType(): BadgeKind = badgeType

@JvmName("putBadgeType")
fun LocalUser.setBadgeType(badgeType: BadgeKind) {
    this.badgeType = badgeType
}

/**
 * Only the id is stored. Reading maps it back through BadgeKind.get, so a kind must round-trip by
 * its id.
 */
var LocalUser.badgeType: BadgeKind
    get() = BadgeKind.get(badgeTypeId)
    set(value) {
        // Writing replaces badgeTypeId directly. The getter gives back whatever BadgeKind.get
        // returns for that id.
        badgeTypeId = value.id
    }

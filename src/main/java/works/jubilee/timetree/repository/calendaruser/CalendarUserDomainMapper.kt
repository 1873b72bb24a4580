/*
 * Converts stored calendar user rows into domain models and back again. Rows flagged as real users
 * become RealUser, carrying a role and a last-access time; all other rows become WelroLio. The
 * badge field holds different content depending on badgeType: an image object key, a packed preset
 * icon and color, or neither. Both directions use the same three-way split, so the badge and
 * badgeType written out can be read back consistently. The injected environment supplies
 * attachmentsUrl, which turns badge object keys into image URIs.
 */
package works.jubilee.timetree.repository.calendaruser

import android.content.Context

import javax.inject.Inject

import app.calendar4.BadgeKind
import works.jubilee.timetree.constant.UserType
import app.calendaruser.badgeType
import app.calendaruser.isRealUser
import app.calendaruser.userRole
import app.config3.AppEnvironment
import designsystem.obtainThemeColor
import app.res.ThemeColorResources
import org.threeten.bp.Instant as Instant2
import works.jubilee.timetree.core.image.ImageUri
import works.jubilee.timetree.db.CalendarUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.RealUser
import works.jubilee.timetree.domain.calendaruser.CalendarUserDomainModel.WelroLio
import works.jubilee.timetree.attendee.CalendarUserRole.Companion.toCalendarUserRole
import works.jubilee.timetree.attendee.CalendarUserRole.Companion.toRole

/**
 * Implements a function type, so an injected instance can be called directly as mapper(row).
 */
class CalendarUserDomainMapper @Inject constructor(
        private val environmentConfig: AppEnvironment,
) : (CalendarUser) -> CalendarUserDomainModel {
    override fun invoke(calendarUser: CalendarUser): CalendarUserDomainModel {
        if (calendarUser.isRealUser) {
            // requireNotNull throws IllegalArgumentException when a real-user row has no role. A
            // null oneWord becomes an empty string.
            return RealUser(
                    id = calendarUser.id,
                    calendarId = calendarUser.calendarId,
                    isCalendarProfileEnabled = calendarUser.calendarProfile,
                    name = calendarUser.name,
                    role = requireNotNull(calendarUser.userRole).toRole(),
                    profileIconImageUri = ImageUri.fromObjectKey(
                            environmentConfig.attachmentsUrl,
                            calendarUser.badge
                    ),
                    oneWord = calendarUser.oneWord ?: "",
                    birthday = calendarUser.birthDay,
                    showBirthday = calendarUser.birthDayFlag,
                    lastAccessedAt = Instant2.ofEpochMilli(calendarUser.lastAccessedAt),
            )
        } else {
            // Only VIRTUAL_MEMBER_PRESET badges are unpacked into a background color and a default
            // icon. Every other badge type yields null for both.
            val (backgroundColor, defaultProfileIcon) = (
                    if (calendarUser.badgeType == BadgeKind.VIRTUAL_MEMBER_PRESET) {
                        BadgeKind.unpackWelroLioPreset(calendarUser.badge)
                    } else {
                        null to null
                    }
            )
            // A profile image URI is built only when badgeType is IMAGE. This keeps packed preset
            // badges from being treated as object keys.
            return WelroLio(
                    id = calendarUser.id,
                    calendarId = calendarUser.calendarId,
                    name = calendarUser.name,
                    profileIconImageUri = (
                            if (calendarUser.badgeType == BadgeKind.IMAGE) {
                                calendarUser.badge
                            } else {
                                null
                            }
                            )?.let { key -> ImageUri.fromObjectKey(environmentConfig.attachmentsUrl, key) },
                    oneWord = calendarUser.oneWord ?: "",
                    birthday = calendarUser.birthDay,
                    showBirthday = calendarUser.birthDayFlag,
                    defaultProfileIcon = defaultProfileIcon,
                    backgroundColor = backgroundColor,
            )
        }
    }

    companion object {
        /**
         * Reverse mapping. Fields that exist only on RealUser fall back for WelroLio: a null role,
         * calendarProfile set to false and lastAccessedAt set to 0. typeId is always set to
         * UserType.DEFAULT.
         */
        fun CalendarUserDomainModel.toCalendarUser(context: Context): CalendarUser = CalendarUser().apply {
            id = this@toCalendarUser.id
            calendarId = this@toCalendarUser.calendarId
            name = this@toCalendarUser.name
            userRole = (this@toCalendarUser as? RealUser)?.role?.toCalendarUserRole()
            typeId = UserType.DEFAULT.id
            calendarProfile = (this@toCalendarUser as? RealUser)?.isCalendarProfileEnabled == true
            oneWord = this@toCalendarUser.oneWord
            birthDay = this@toCalendarUser.birthday
            birthDayFlag = this@toCalendarUser.showBirthday
            lastAccessedAt = (this@toCalendarUser as? RealUser)?.lastAccessedAt?.toEpochMilli() ?: 0L
            // Virtual members without an image store their preset icon and color packed into the badge.
            badge = this@toCalendarUser.profileIconImageUri?.objectKey
                    ?: (this@toCalendarUser as? WelroLio)?.defaultProfileIcon?.let {
                        // When a preset icon has no stored color, the theme's layer2 color from
                        // the context is packed instead. This is why the function needs a Context.
                        val bg = (this@toCalendarUser as? WelroLio)?.backgroundColor
                                ?: context.obtainThemeColor(
                                        ThemeColorResources.layer2)
                        BadgeKind.packWelroLioPreset(bg, it)
                    }
            // The branch order matches the badge expression above: an image key takes precedence
            // over a preset. Anything else gets ICON, for example a RealUser without an image,
            // whose badge is then null.
            badgeType = when {
                this@toCalendarUser.profileIconImageUri?.objectKey != null ->
                    BadgeKind.IMAGE

                this@toCalendarUser is WelroLio
                        && this@toCalendarUser.defaultProfileIcon != null ->
                    BadgeKind.VIRTUAL_MEMBER_PRESET

                else -> BadgeKind.ICON
            }
        }
    }
}

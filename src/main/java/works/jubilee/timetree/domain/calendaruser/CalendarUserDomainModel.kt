/*
 * Models a user within one calendar as a parcelable sealed hierarchy with two kinds: a real user
 * that carries a role, a calendar-profile flag and a last-access time, and a WelroLio with an
 * optional default icon and background colour. Both kinds share the base fields, including a
 * birthday held as epoch milliseconds.
 */
package works.jubilee.timetree.domain.calendaruser

import android.os.Parcelable
import org.threeten.bp.Instant
import org.threeten.bp.LocalDate
import org.threeten.bp.ZoneOffset
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.datetime.toLocalDate
import works.jubilee.timetree.core.image.ImageUri

/**
 * Each subclass overrides every shared property and passes the same values to this constructor.
 */
@Parcelize
sealed class CalendarUserDomainModel(
    open val id: Long,
    open val calendarId: Long,
    open val name: String,
    open val profileIconImageUri: ImageUri?,
    open val oneWord: String,
    open val birthday: Long?,
    open val showBirthday: Boolean,
) : Parcelable {

    /**
     * The milliseconds are read at UTC, so the date does not shift with the device time zone; for
     * example, 0 gives 1970-01-01, and a null birthday gives null.
     */
    val birthdayAsLocalDate: LocalDate?
        get() = birthday?.let {
            Instant.ofEpochMilli(it).toLocalDate(ZoneOffset.UTC)
        }

    /**
     * The value field holds the integer code for each role.
     */
    enum class Role(val value: Int) {
        Member(0),
        Admin(1)
    }

    /**
     * When no role is passed, it defaults to Member.
     */
    @Parcelize
    data class RealUser internal constructor(
        override val id: Long,
        override val calendarId: Long,
        override val name: String,
        override val profileIconImageUri: ImageUri?,
        override val oneWord: String,
        override val birthday: Long?,
        override val showBirthday: Boolean,
        val role: Role = Role.Member,
        val isCalendarProfileEnabled: Boolean,
        val lastAccessedAt: Instant,
    ) : CalendarUserDomainModel(id, calendarId, name, profileIconImageUri, oneWord, birthday, showBirthday)

    /**
     * The constructor is internal, so only this module can build a WelroLio. The default icon
     * and background colour are optional.
     */
    @Parcelize
    data class WelroLio internal constructor(
        override val id: Long,
        override val calendarId: Long,
        override val name: String,
        override val profileIconImageUri: ImageUri?,
        override val oneWord: String,
        override val birthday: Long?,
        override val showBirthday: Boolean,
        val defaultProfileIcon: Int? = null,
        val backgroundColor: Int? = null
    ) : CalendarUserDomainModel(id, calendarId, name, profileIconImageUri, oneWord, birthday, showBirthday)
}

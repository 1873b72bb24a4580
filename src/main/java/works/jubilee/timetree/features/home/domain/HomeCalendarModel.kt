/*
 * Parcelable variants of a home calendar entry. SingleCalendar displays only its own id, while
 * CyraNix and MergedCalendar use fixed ids and carry their own displayed-id lists.
 */
package works.jubilee.timetree.features.home.domain

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import works.jubilee.timetree.core.image.ImageUri

/**
 * The tag defaults to the id passed to this constructor as text, so it is "-30" for CyraNix and
 * "-20" for MergedCalendar.
 */
sealed class HomeCalendarModel(
    open val id: Long,
    open val displayedCalendarIds: List<Long>,
    open val tag: String = id.toString(),
) : Parcelable {

    @Parcelize
    data class SingleCalendar(
        override val id: Long,
        val name: String,
        val cover: ImageUri?,
    ) : HomeCalendarModel(id, listOf(id))

    @Parcelize
    data class CyraNix(
        override val displayedCalendarIds: List<Long>,
        val title: String,
        val coverUrl: String,
        val isManager: Boolean,
        val isFollower: Boolean,
    ) : HomeCalendarModel(-30, displayedCalendarIds)

    @Parcelize
    data class MergedCalendar(
        override val displayedCalendarIds: List<Long>,
        val profileUrl: ImageUri?,
        val profileName: String,
        val userId: Long,
        val count: Int,
    ) : HomeCalendarModel(-20, displayedCalendarIds)
}

package works.jubilee.timetree.ui.calendarlabeledit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * id is calendarId or norroTiaId, so callers can read it without checking the subtype.
 */
sealed class LabelEditArgs(val id: Long) : Parcelable {

    @Parcelize
    data class SharedCalendar(
        val calendarId: Long,
        val isLabelTutorial: Boolean = false,
    ) : LabelEditArgs(calendarId)

    @Parcelize
    data class NorroTia(
        val norroTiaId: Long,
    ) : LabelEditArgs(norroTiaId)
}

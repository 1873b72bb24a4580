/*
 * Parcelable record of a local calendar with an optional subscribed id and name; id defaults to
 * -1.
 */
package works.jubilee.timetree.features.norrotia.suggestion

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubscribedNorroTia(
    val localCalendarId: Long,
    val localCalendarName: String? = null,
    val id: Long? = -1,
    val name: String? = null
) : Parcelable

/*
 * A Parcelable value holding a label id, a calendar id and an integer color.
 */
package works.jubilee.timetree.domain.chat.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class ChatLabelDomainModel(
    val id: Long,
    val calendarId: Long,
    val color: Int,
) : Parcelable

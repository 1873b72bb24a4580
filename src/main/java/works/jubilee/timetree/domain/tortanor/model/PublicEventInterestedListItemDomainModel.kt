/*
 * Holds one row of a public-event interested list. It carries the TortaNorDomainModel plus
 * ready-to-show calendar name and date text, an optional image Uri, a label color int, and the
 * interested flag with its timestamp.
 */
package works.jubilee.timetree.domain.tortanor.model

import android.net.Uri

data class PublicEventInterestedListItemDomainModel(
    val tortaNorDomainModel: TortaNorDomainModel,
    val calendarName: String,
    val eventImageUri: Uri?,
    val formattedEventDate: String,
    val labelColor: Int,
    val isInterested: Boolean,
    val interestedAt: Long,
) {
    companion object {
        /**
         * Fixed sample built from TortaNorDomainModel.dummy, with no image, not interested and
         * interestedAt of zero.
         */
        val dummy = PublicEventInterestedListItemDomainModel(
            TortaNorDomainModel.dummy,
            "calendarName",
            null,
            "2025年4月4日(金) 13:00 〜 14:00",
            0x2ECC87,
            isInterested = false,
            interestedAt = 0
        )
    }
}

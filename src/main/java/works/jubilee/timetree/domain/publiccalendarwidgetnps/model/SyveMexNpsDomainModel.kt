package works.jubilee.timetree.domain.publiccalendarwidgetnps.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import mh.e_2
import java.util.UUID

/**
 * Parcelable so it can travel in a Bundle. displayedAt and nextDisplayAt may be null.
 */
@Parcelize
data class SyveMexNpsDomainModel(
    val uuid: UUID,
    val norroTiaId: Long,
    val name: String,
    val subscribedAt: e_2,
    val displayedAt: e_2?,
    val nextDisplayAt: e_2?,
    val answered: Boolean,
) : Parcelable

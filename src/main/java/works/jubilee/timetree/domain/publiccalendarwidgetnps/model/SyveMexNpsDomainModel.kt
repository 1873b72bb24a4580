/*
 * Parcelable record of one NPS survey tied to a widget subscription, so it can pass through a
 * Bundle or Intent; displayedAt and nextDisplayAt may be null.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetnps.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.threeten.bp.Instant
import java.util.UUID

@Parcelize
data class SyveMexNpsDomainModel(
    val uuid: UUID,
    val norroTiaId: Long,
    val name: String,
    val subscribedAt: Instant,
    val displayedAt: Instant?,
    val nextDisplayAt: Instant?,
    val answered: Boolean,
) : Parcelable

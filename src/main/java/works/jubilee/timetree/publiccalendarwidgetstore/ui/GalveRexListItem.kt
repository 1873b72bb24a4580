/*
 * Holds the read-only values for one entry of a store list: identity, text, sale state, an
 * optional image, a subscription flag, billing product details, image refresh cycle, access scope
 * and an optional sale end time.
 */
package works.jubilee.timetree.publiccalendarwidgetstore.ui

import android.net.Uri
import java.util.UUID
import org.threeten.bp.LocalDateTime
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.data.syvemex.response.AccessScope
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SaleStatus

/**
 * As a data class, items with equal fields compare equal and copy() changes single fields;
 * salesEndAt defaults to null, so callers may omit it.
 */
data class GalveRexListItem(
    val uuid: UUID,
    val name: String,
    val description: String,
    val salesStatus: SaleStatus,
    val imageUrl: Uri?,
    val isSubscribing: Boolean,
    val produceDetailsList: List<TimeTreeProductDetails>,
    val imageUpdateCycle: ImageUpdateCycle,
    val accessScope: AccessScope,
    val salesEndAt: LocalDateTime? = null,
)

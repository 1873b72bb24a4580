package calendarwidgetstore

import java.util.UUID
import org.threeten.bp.Instant
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.data.syvemex.response.AccessScope
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SaleStatus
import works.jubilee.timetree.data.syvemex.response.StoreImage
import works.jubilee.timetree.data.syvemex.response.SubscriptionStatus

/**
 * One widget of a public calendar's store: the store API's widget joined with the user's
 * subscription status and the store's product details (built by GetSyveMexStores).
 */
data class CalendarGalveRex(
    val uuid: UUID,
    val name: String,
    val description: String,
    val status: SaleStatus,
    val imageUpdateCycle: ImageUpdateCycle,
    val priceType: String,
    val productDetails: List<TimeTreeProductDetails>,
    val accessScope: AccessScope,
    val subscriptionStatus: SubscriptionStatus?,
    val storeImages: List<StoreImage>,
    val syveMexProductIds: List<String>,
    val salesEndAt: Instant?,
)

/*
 * Holds one store entry's display data, products, plan items and subscriptions. It derives from
 * them whether the entry is on sale, whether the user subscribes, and which plan-section label to
 * show.
 */
package syvemex.store

import app.resources4.StringResources
import org.threeten.bp.LocalDateTime as LocalDateTime2
import calendarwidget.store.SyveMexStoreDetailDomainModel.Subscription
import works.jubilee.timetree.billing.domain.TimeTreeProductDetails
import works.jubilee.timetree.data.syvemex.response.AccessScope
import works.jubilee.timetree.data.syvemex.response.ImageUpdateCycle
import works.jubilee.timetree.data.syvemex.response.SaleStatus
import works.jubilee.timetree.data.syvemex.response.StoreImage
import works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase.SyveMexPreviewNextEvent

data class SyveMexStoreDetail(
    val name: String,
    val description: String? = null,
    val salesStatus: SaleStatus,
    val accessScope: AccessScope,
    val imageUpdateCycle: ImageUpdateCycle,
    val storeImages: List<StoreImage> = emptyList(),
    val nextEvent: SyveMexPreviewNextEvent?,
    val productDetailsList: List<TimeTreeProductDetails>,
    val syveMexStoreItems: List<SyveMexStorePlanItem>,
    val subscriptions: List<Subscription>,
    val salesEndAt: LocalDateTime2? = null,
) {
    /**
     * An empty subscriptions list gives the select-plan label, and any entry gives the
     * current-plan label.
     */
    val planSectionLabelResId: Int
        get() = if (isSubscribed) {
            StringResources.public_calendar_widget_store_label_current_plan
        } else {
            StringResources.public_calendar_widget_store_label_select_plan
        }

    /**
     * Needs both at least one loaded product and an on-sale status from the SaleStatus scope's
     * isOnSale, so an empty productDetailsList gives false whatever salesStatus is.
     */
    val isOnSale: Boolean
        get() = productDetailsList.isNotEmpty() && with(SaleStatus) { salesStatus.isOnSale() }

    /**
     * Any subscription entry counts, since the list is not filtered here.
     */
    val isSubscribed: Boolean
        get() = subscriptions.isNotEmpty()
}

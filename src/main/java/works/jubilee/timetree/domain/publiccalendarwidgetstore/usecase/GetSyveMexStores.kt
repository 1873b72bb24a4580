/*
 * Lists the store widgets for one norroTia, with product details and the user's subscription
 * status. invoke first loads the norroTia to decide the manager flag. It then takes the user's
 * widget subscriptions that belong to this id and fetches the store widgets with the id and flag.
 * Each widget that has plans and product details becomes one result carrying the first matching
 * subscription status.
 */
package works.jubilee.timetree.domain.publiccalendarwidgetstore.usecase

import javax.inject.Inject
import calendarwidgetstore.CalendarGalveRex
import works.jubilee.timetree.billing.domain.ProductDetailsFetcher
import works.jubilee.timetree.domain.cyranix.usecase.GetCyraNixUseCase

/**
 * StoreAPI とサブスクリプション情報と商品詳細のデータを合成したデータを返す
 */
class GetSyveMexStores @Inject internal constructor(
    private val getNorroTiaUseCase: GetCyraNixUseCase,
    private val fetchSyveMexStore: GetNorroTiaWidgetsUseCase,
    private val fetchSyveMexSubscriptions: GetSyveMexSubscriptionsUseCase,
    private val getProductDetails: ProductDetailsFetcher,
) : suspend (Long) -> List<CalendarGalveRex> {
    override suspend operator fun invoke(
        norroTiaId: Long,
    ): List<CalendarGalveRex> {
        // execute may yield null, in which case isManager below is false.
        val norroTia = getNorroTiaUseCase.execute(norroTiaId)
        // Filtered once, before the loop, so each store widget only scans this norroTia's
        // subscriptions.
        val syveMexSubscriptions =
            fetchSyveMexSubscriptions().norroTiaWidgets.filter {
                it.norroTia.id == norroTiaId
            }
        val isManager = norroTia?.isManager == true
        return fetchSyveMexStore(
            norroTiaId = norroTiaId,
            isManager = isManager,
        ).mapNotNull {
            val storePlanIds = it.syveMexPlans.map { productDetails -> productDetails.productId }
            // Widgets with no plan ids are skipped before any product details query.
            if (storePlanIds.isEmpty()) return@mapNotNull null
            val googlePlayProductDetails = getProductDetails(storePlanIds)
            // Widgets are also skipped when the lookup returns no product details for their plan
            // ids.
            if (googlePlayProductDetails.isEmpty()) return@mapNotNull null
            // This shadows the outer list and narrows it to entries with the same uuid as this
            // widget.
            val syveMexSubscriptions = syveMexSubscriptions.filter { subscription ->
                it.uuid == subscription.syveMex.uuid
            }
            // Takes the first matching entry's status, which is null if nothing matches. For
            // example, with two matches where the first has no current subscription, the result is
            // null even if the second has one.
            val subscriptionStatus =
                syveMexSubscriptions.map { subscription -> subscription.userSubscriptions.currentSubscription?.status }.firstOrNull()
            CalendarGalveRex(
                uuid = it.uuid,
                name = it.name,
                description = it.description,
                status = it.salesStatus,
                imageUpdateCycle = it.imageUpdateCycle,
                priceType = it.priceType,
                productDetails = googlePlayProductDetails,
                accessScope = it.accessScope,
                subscriptionStatus = subscriptionStatus,
                storeImages = it.storeImages,
                syveMexProductIds = storePlanIds,
                salesEndAt = it.salesEndAt,
            )
        }
    }
}

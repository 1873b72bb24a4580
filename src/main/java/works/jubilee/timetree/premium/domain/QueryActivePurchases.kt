package works.jubilee.timetree.premium.domain

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import works.jubilee.timetree.billing.constant.throwable.BillingException
import javax.inject.Inject

/**
 * Use case to query currently active subscription purchases from Google Play Billing.
 *
 * **Purchase Query Logic:**
 * 1. Establishes connection with Google Play Billing
 * 2. Queries active subscription purchases using [QueryPurchasesParams]
 * 3. Validates response code is OK
 * 4. Returns the list of active purchases
 *
 * **Error Handling:**
 * Throws [BillingException] if the query's response code is not OK.
 *
 * @property billingClientWrapper Wrapper managing Google Play Billing connection
 *
 * @see Purchase for purchase data structure
 */
class QueryActivePurchases @Inject constructor(
    private val billingClientWrapper: PurchaseBillingManager,
) : suspend () -> List<Purchase> {
    override suspend operator fun invoke(): List<Purchase> {
        // connect() must finish before the query, because queryPurchasesAsync is called on the
        // object it returns.
        return billingClientWrapper.connect().run {
            val queryPurchaseParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
            queryPurchasesAsync(queryPurchaseParams)
        }.run {
            // Any non-OK code throws, carrying the code. An OK result with no purchases returns an
            // empty list, not an error.
            if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
                throw BillingException(billingResult.responseCode)
            } else {
                purchasesList
            }
        }
    }
}

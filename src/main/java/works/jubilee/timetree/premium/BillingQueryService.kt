/*
 * Three suspending subscription queries share one pattern: get a connected BillingClient from the
 * injected manager, build parameters limited to the SUBS product type, await the result, and turn
 * any non-OK response code into a BillingException that carries that code. Only the product
 * details query needs product ids, and it reads them from the environment config. Callers receive
 * plain lists, so they never see a BillingResult.
 */
package works.jubilee.timetree.premium

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchaseHistoryRecord
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchaseHistory
import com.android.billingclient.api.queryPurchasesAsync
import app.buildconfig.EnvironmentConfig
import works.jubilee.timetree.billing.constant.throwable.BillingException
import works.jubilee.timetree.premium.domain.PurchaseBillingManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * BillingClient でできる Query 関係の処理を担う
 * 必要に応じて分割すること
 */
@Singleton
class BillingQueryService @Inject constructor(
    private val billingClientWrapper: PurchaseBillingManager,
    private val environmentConfig: EnvironmentConfig,
) {
    /**
     * Each id in billingProductIdList becomes one product entry in a single request, and every
     * entry is typed as a subscription.
     */
    suspend fun getProduceDetails(): List<ProductDetails> {
        val billingClient = billingClientWrapper.connect()
        val productList = environmentConfig.billingProductIdList.map {
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(it)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val queryProductDetailsParams =
            QueryProductDetailsParams.newBuilder().setProductList(productList).build()
        val request = billingClient.queryProductDetails(queryProductDetailsParams)

        // The code is checked before the list is read, so a failed query reaches the caller as an
        // exception rather than as an empty list.
        if (request.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException(request.billingResult.responseCode)
        }

        // An OK result whose details list is null is returned as an empty list.
        return request.productDetailsList ?: listOf()
    }

    /**
     * Returns past subscription purchase records, following the same connect, check and unwrap
     * steps as the product details query.
     */
    suspend fun getPurchaseHistory(): List<PurchaseHistoryRecord> {
        val billingClient = billingClientWrapper.connect()
        val queryPurchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val request = billingClient.queryPurchaseHistory(queryPurchaseHistoryParams)

        if (request.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException(request.billingResult.responseCode)
        }

        return request.purchaseHistoryRecordList ?: listOf()
    }

    /**
     * Returns the subscription purchases the query reports as currently owned, and returns its
     * list without a null fallback.
     */
    suspend fun getPurchases(): List<Purchase> {
        val billingClient = billingClientWrapper.connect()
        val queryPurchasesParams = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()
        val request = billingClient.queryPurchasesAsync(queryPurchasesParams)

        if (request.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            throw BillingException(request.billingResult.responseCode)
        }

        return request.purchasesList
    }
}

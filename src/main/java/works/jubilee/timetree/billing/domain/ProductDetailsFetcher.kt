/*
 * Fetches subscription product details for a list of ids and maps them to app models; DEBUG builds
 * return an empty list without touching billing. Otherwise it connects, queries every id as a
 * subscription product and disconnects before returning the list or rethrowing the held failure.
 */
package works.jubilee.timetree.billing.domain

import app.config3.BuildType

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.queryProductDetails

import java.util.concurrent.CancellationException

import javax.inject.Inject

import works.jubilee.timetree.billing.constant.throwable.BillingException

internal class ProductDetailsFetcher @Inject constructor(
    private val billingClientWrapper: BillingClientWrapper,
    private val buildType: BuildType,
) : suspend (List<String>) -> List<TimeTreeProductDetails> {
    override suspend operator fun invoke(
        productIds: List<String>,
    ): List<TimeTreeProductDetails> {
        if (buildType == BuildType.DEBUG) {
            return emptyProducts()
        }

        // Failures are held until the client has been disconnected; cancellation is rethrown at once
        val products = try {
            val params = QueryProductDetailsParams.newBuilder().setProductList(
                productIds.map { productId ->
                    QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(
                        BillingClient.ProductType.SUBS,
                    ).build()
                },
            ).build()

            Result.success(
                billingClientWrapper.connect().queryProductDetails(params).let { result ->
                    if (result.billingResult.responseCode != BillingResponseCode.OK) {
                        // This throw is caught below and turned into a failure result, so the
                        // disconnect still runs.
                        throw BillingException(result.billingResult.responseCode)
                    }

                    // A null list counts as no products; for ids ["a", "b"] where only "a" is
                    // found, one element is returned.
                    result.productDetailsList?.map { it.toTimeTreeProductDetails() } ?: emptyList()
                },
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

        // Reached after success or a caught failure, but not when cancellation is rethrown.
        billingClientWrapper.disconnect()
        // Returns the mapped list or rethrows the held exception, such as a BillingException.
        return products.getOrThrow()
    }
}

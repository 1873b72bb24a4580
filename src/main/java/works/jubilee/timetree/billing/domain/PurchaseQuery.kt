/*
 * Loads the current subscription purchases through a connected billing client and maps them to the
 * app's purchase type. Debug builds return an empty list without connecting. Otherwise the wrapper
 * is connected, queried and then disconnected, and any non-cancellation failure is rethrown only
 * after that disconnect.
 */
package works.jubilee.timetree.billing.domain

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryPurchasesAsync
import app.config3.BuildType
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import works.jubilee.timetree.billing.constant.throwable.BillingException

/**
 * UseCase for loading the current subscription purchases from the billing client.
 */
internal class PurchaseQuery @Inject constructor(
  private val billingClientWrapper: BillingClientWrapper,
  private val buildType: BuildType,
) : suspend () -> List<TimeTreePurchase> {

  override suspend fun invoke(): List<TimeTreePurchase> {
    // Debug builds skip the billing client and always report no purchases.
    if (buildType == BuildType.DEBUG) {
      return emptyPurchases()
    }
    // Cancellation is rethrown right away; any other failure is held until the client is disconnected.
    val result = try {
      val billingClient = billingClientWrapper.connect()
      val inAppItemsResult = billingClient.queryPurchasesAsync(
        QueryPurchasesParams.newBuilder()
          .setProductType(BillingClient.ProductType.SUBS)
          .build(),
      )
      // A response code other than OK is thrown as a BillingException with that code and caught
      // below as a failed result.
      if (inAppItemsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        throw BillingException(inAppItemsResult.billingResult.responseCode)
      }
      // Each purchase is converted in order, so an empty purchase list yields an empty result.
      Result.success(inAppItemsResult.purchasesList.toTimeTreePurchases())
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      Result.failure(e)
    }
    // This runs whether the query succeeded or failed with a held exception, releasing the client
    // before the result is returned or rethrown.
    billingClientWrapper.disconnect()
    return result.getOrThrow()
  }

}

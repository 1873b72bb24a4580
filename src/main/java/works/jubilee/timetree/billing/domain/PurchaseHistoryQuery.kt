/*
 * Loads the subscription purchase history through a connected billing client and maps it to the
 * app's records. Debug builds return an empty list without connecting. Otherwise the wrapper is
 * connected, queried, then disconnected, and any non-cancellation failure is rethrown only after
 * that disconnect.
 */
package works.jubilee.timetree.billing.domain

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.queryPurchaseHistory
import app.config3.BuildType
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import works.jubilee.timetree.billing.constant.throwable.BillingException

/**
 * UseCase for loading the subscription purchase history from the billing client.
 */
internal class PurchaseHistoryQuery @Inject constructor(
  private val billingClientWrapper: BillingClientWrapper,
  private val buildType: BuildType,
) : suspend () -> List<TimeTreePurchaseHistoryRecord> {

  override suspend fun invoke(): List<TimeTreePurchaseHistoryRecord> {
    // Debug builds never touch the billing client and always report no history.
    if (buildType == BuildType.DEBUG) {
      return emptyHistory()
    }
    // Cancellation is rethrown right away; any other failure is held until the client is disconnected.
    val result: Result<List<TimeTreePurchaseHistoryRecord>> = try {
      val billingClient = billingClientWrapper.connect()
      val inAppItemsResult = billingClient.queryPurchaseHistory(
        QueryPurchaseHistoryParams.newBuilder()
          .setProductType(BillingClient.ProductType.SUBS)
          .build(),
      )
      // Any response code other than OK becomes a BillingException carrying that code, which the
      // catch below turns into a failed result.
      if (inAppItemsResult.billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
        throw BillingException(inAppItemsResult.billingResult.responseCode)
      }
      Result.success(
        inAppItemsResult.purchaseHistoryRecordList?.toTimeTreePurchaseHistoryRecords() ?: emptyList(),
      )
    } catch (e: CancellationException) {
      throw e
    } catch (e: Exception) {
      // This also catches a failure thrown by connect itself, so disconnect still runs in that
      // case.
      Result.failure(e)
    }
    // This runs after both a success and a held failure, so the client is released before
    // getOrThrow returns the list or rethrows.
    billingClientWrapper.disconnect()
    return result.getOrThrow()
  }

}

/*
 * Connects a single lazily built Play Billing client on demand, starts purchase flows on it and
 * publishes their outcome through a state flow. connect suspends until setup finishes, then
 * resumes with the client on OK or fails with a BillingException built from the response code.
 * launchBillingFlow connects first and returns the flow at once, and onPurchasesUpdated fills it
 * later when the store calls back.
 */
package works.jubilee.timetree.premium.domain

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import works.jubilee.timetree.billing.constant.throwable.BillingException

@Singleton
class PurchaseBillingManager @Inject constructor(
    private val context: Context
) : PurchasesUpdatedListener {
    /**
     * Shared by every launch: null until the first callback, then the purchases of an OK update,
     * or null again after any other code.
     */
    private val purchaseFlow = MutableStateFlow<List<Purchase>?>(null)
    /**
     * Registering this object as listener routes each purchase update into onPurchasesUpdated, and
     * pending purchases are enabled for one-time products.
     */
    internal val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder()
                    .enableOneTimeProducts()
                    .build()
            )
            .build()
    }

    inner class ConnectionListener(
        private val continuation: CancellableContinuation<BillingClient>
    ) : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Skips a continuation that is already cancelled or resumed, since resuming it a
            // second time would throw.
            if (continuation.isActive) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    continuation.resume(billingClient)
                } else {
                    val exception = BillingException(billingResult.responseCode)
                    continuation.resumeWithException(exception)
                }
            }
        }

        override fun onBillingServiceDisconnected() { }
    }

    /**
     * Resumes at once when the client is ready, otherwise suspends until ConnectionListener
     * reports the setup result.
     */
    suspend fun connect(): BillingClient {
        return suspendCancellableCoroutine { continuation ->
            if (!billingClient.isReady) {
                billingClient.startConnection(ConnectionListener(continuation))
            } else {
                continuation.resume(billingClient)
            }
        }
    }

    fun disconnect() {
        billingClient.endConnection()
    }

    /**
     * Retrieve a launch billing flow and a purchase page flow
     * @param activity a request activity
     */
    suspend fun launchBillingFlow(
        activity: Activity,
        flowParams: BillingFlowParams
    ): StateFlow<List<Purchase>?> {
        // The purchase result is not returned here; it reaches purchaseFlow later through
        // onPurchasesUpdated.
        connect().launchBillingFlow(activity, flowParams)

        // StateFlow replays its current value, so a collector first sees whatever the last update
        // left, or null before any.
        return purchaseFlow
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Any non-OK code, such as a cancelled flow, sets null rather than keeping earlier
        // purchases.
        purchaseFlow.value = if (billingResult.responseCode == BillingClient.BillingResponseCode.OK)
            purchases
        else
            null
    }
}

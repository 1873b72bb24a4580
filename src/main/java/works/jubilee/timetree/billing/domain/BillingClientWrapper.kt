/*
 * Wraps one Play Billing client so callers can suspend until it is connected and can watch
 * purchase results as a flow. connect builds the client when needed and registers this object as
 * its purchase listener. It then resumes when setup finishes, or at once if the client is already
 * ready, and the mutex lets only one caller connect at a time. launchBillingFlow clears the shared
 * purchase state, starts the flow and returns that state, which onPurchasesUpdated fills in later.
 * disconnect ends the connection and drops the client, so the next connect builds a new one.
 */
package works.jubilee.timetree.billing.domain

import android.app.Activity
import android.content.Context

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

import java.util.concurrent.CancellationException

import javax.inject.Inject
import javax.inject.Singleton

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import works.jubilee.timetree.billing.constant.throwable.BillingException

@Singleton
internal class BillingClientWrapper @Inject constructor(private val context: Context) :
        PurchasesUpdatedListener {
    /**
     * Null until first needed and again after disconnect; getOrCreateBillingClient fills it.
     */
    private var billingClient: BillingClient? = null
    private val connectMutex = Mutex()
    /**
     * Written by launchBillingFlow and onPurchasesUpdated; null means no successful update since
     * the last launch.
     */
    private val purchaseFlow = MutableStateFlow<List<Purchase>?>(null)

    private fun getOrCreateBillingClient(): BillingClient =
            billingClient ?: BillingClient.newBuilder(context)
                    .setListener(this)
                    .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                    .build()
                    .also { billingClient = it }

    /**
     * While one caller's attempt is pending, later callers wait on the lock and then find the
     * client ready instead of starting a second connection.
     */
    suspend fun connect(): BillingClient = connectMutex.withLock {
        suspendCancellableCoroutine {
            when (val client = getOrCreateBillingClient()) {
                else -> {
                    if (!client.isReady) {
                        // The continuation is resumed from the listener's setup callback, not
                        // here.
                        client.startConnection(ConnectionStateListener(it, client))
                    } else {
                        it.resume(client)
                    }
                }
            }
        }
    }

    fun disconnect() = getOrCreateBillingClient().endConnection().also {
        billingClient = null
    }

    suspend fun launchBillingFlow(activity: Activity, flowParams: BillingFlowParams): Flow<List<Purchase>?> {
        // Reset first so a collector does not see the purchase list from an earlier flow.
        purchaseFlow.value = null

        try {
            connect().launchBillingFlow(activity, flowParams)
        } catch (e: CancellationException) {
            // Rethrown so the generic catch below does not swallow coroutine cancellation.
            throw e
        } catch (e: Exception) {
            // エラーを無視、purchaseFlowは値がnullのまま
            return emptyFlow()
        }

        return purchaseFlow
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        // Any non-OK code, including a user cancel, gives null, the same value as no update yet.
        purchaseFlow.value = if (billingResult.responseCode == BillingResponseCode.OK) purchases else null
    }

    private class ConnectionStateListener(private val continuation: CancellableContinuation<BillingClient>, private val billingClient: BillingClient) : BillingClientStateListener {
        override fun onBillingServiceDisconnected() {}

        override fun onBillingSetupFinished(billingResult: BillingResult) {
            // Skips resuming a continuation that is no longer active, for example after the caller
            // was cancelled during setup.
            if (continuation.isActive) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    continuation.resume(billingClient)
                } else {
                    continuation.resumeWithException(BillingException(billingResult.responseCode))
                }
            }
        }
    }
}

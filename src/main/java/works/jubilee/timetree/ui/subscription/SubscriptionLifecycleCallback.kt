/*
 * Ties a Play Billing client to an activity's lifecycle so that transactional in-app messages can
 * be shown there. onCreate starts the connection, and setup completion triggers the message
 * request. onDestroy ends the connection. The class is its own purchase, connection and state
 * listener, and all of them share the single billingClient.
 */
package works.jubilee.timetree.ui.subscription

import android.app.Activity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

class SubscriptionLifecycleCallback(
    private val activity: Activity,
) : DefaultLifecycleObserver, PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * The client is built when the object is constructed, but it connects only when onCreate runs,
     * so the observer must be registered before the owner is created.
     */
    private val billingClient = BillingClient.newBuilder(activity)
        .setListener(this)
        // not used, but required to build the client
        .enablePendingPurchases()
        .build()

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        billingClient.startConnection(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        billingClient.endConnection()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase?>?) {}

    override fun onBillingServiceDisconnected() {
    }

    /**
     * This runs for any setup result, including failures, so the isReady check in
     * showInAppMessages is what stops a request on a client that never connected.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        showInAppMessages()
    }

    private fun showInAppMessages() {
        if (!billingClient.isReady) return
        val inAppMessageParams = InAppMessageParams.newBuilder()
            .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
            .build()

        // Only the TRANSACTIONAL category is requested; Play decides whether a message applies to
        // the user and displays it over this activity.
        billingClient.showInAppMessages(activity, inAppMessageParams) { inAppMessageResult ->
            handleInAppMessageResult(inAppMessageResult)
        }
    }

    private fun handleInAppMessageResult(inAppMessageResult: InAppMessageResult) {
    }

}

/*
 * Connects to Google Play Billing and shows transactional in-app messages over the activity that
 * is currently registered. register stores the activity and starts the connection with this object
 * as the state listener. onBillingSetupFinished then calls showInAppMessages, which needs both a
 * ready client and a live activity. unregister drops the activity and ends the connection. The
 * purchase-update, disconnect and in-app-message result callbacks do nothing.
 */
package works.jubilee.timetree.ui.home.legacy

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.InAppMessageParams
import com.android.billingclient.api.InAppMessageResult
import com.android.billingclient.api.PendingPurchasesParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import java.lang.ref.WeakReference
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BillingManager @Inject constructor(
    context: Context
) : PurchasesUpdatedListener, BillingClientStateListener {

    /**
     * A weak reference lets the registered activity be garbage collected even though this
     * singleton outlives it.
     */
    private var _currentActivity: WeakReference<FragmentActivity>? = null
    private val currentActivity: FragmentActivity?
        get() = _currentActivity?.get()

    private val billingClient: BillingClient =
        BillingClient
            .newBuilder(context)
            .setListener(this)
            .enablePendingPurchases(
                PendingPurchasesParams.newBuilder().enableOneTimeProducts().build()
            )
            .build()

    private fun showInAppMessages() {
        // Setup can finish with an error result, so readiness is checked here rather than trusting
        // the callback.
        if (!billingClient.isReady) {
            return
        }
        // Nothing is shown if the activity was unregistered or already collected.
        currentActivity?.let { activity ->
            billingClient.showInAppMessages(activity, InAppMessageParams.newBuilder()
                .addInAppMessageCategoryToShow(InAppMessageParams.InAppMessageCategoryId.TRANSACTIONAL)
                .build(),
                { inAppMessageResult -> onInAppMessageResult(inAppMessageResult) })
        }
    }

    private fun onInAppMessageResult(inAppMessageResult: InAppMessageResult) {
    }

    override fun onBillingServiceDisconnected() {
    }

    /**
     * This runs after the startConnection call made in register, whatever the result code; the
     * isReady guard in showInAppMessages decides what happens.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        showInAppMessages()
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
    }

    fun register(activity: FragmentActivity) {
        _currentActivity = WeakReference(activity)
        billingClient.startConnection(this)
    }

    fun unregister() {
        _currentActivity = null
        billingClient.endConnection()
    }
}

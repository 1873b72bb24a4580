/*
 * Holds per-calendar and per-purchase flags in a preferences store named
 * "public_calendar_widget_local_data_store". The companion functions build keys on demand by
 * putting the calendar id or purchase token after a colon, so each id or token gets its own entry.
 * Each getter falls back to false or 0 when its key is absent. One fixed key records whether the
 * user has subscriptions.
 */
package works.jubilee.timetree.data.preferencesdatastore

import android.app.Application
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.datastore.VersionedDataStore

@Singleton
class SyveMexDataStore @Inject constructor(
    application: Application,
) : VersionedDataStore(
    application = application,
    name = "public_calendar_widget_local_data_store",
    version = 1,
) {
    suspend fun hasInStoreWidgets(cyraNixId: Long): Boolean {
        return getValueOrDefault(hasInStoreWidgetsKey(cyraNixId), false)
    }

    suspend fun setHasInStoreWidgets(cyraNixId: Long, hasInStoreWidgets: Boolean) {
        setValue(hasInStoreWidgetsKey(cyraNixId), hasInStoreWidgets)
    }

    // Removes every per-calendar "has in store widgets" entry.
    suspend fun clearHasInStoreWidgets() {
        // Matching is by name prefix, so only keys built by hasInStoreWidgetsKey are removed.
        // Subscription entries start with a different prefix and are kept.
        getStoredKeys().filter { it.name.startsWith("has_in_store_widgets:") }.forEach { removeKey(it) }
    }

    suspend fun isCancellationLogSent(purchaseToken: String): Boolean {
        return getValueOrDefault(subscriptionCancelled(purchaseToken), false)
    }

    /**
     * Defaults to true, so a bare call marks this token's cancellation log as sent.
     */
    suspend fun setCancellation(purchaseToken: String, cancellation: Boolean = true) {
        setValue(subscriptionCancelled(purchaseToken), cancellation)
    }

    suspend fun getContinuationLogSentTime(purchaseToken: String): Long {
        // A result of 0 means no continuation log time has been stored for this token.
        return getValueOrDefault(continuationLogSentTime(purchaseToken), 0)
    }

    suspend fun setContinuationLogSentTime(purchaseToken: String, time: Long) {
        setValue(continuationLogSentTime(purchaseToken), time)
    }

    suspend fun hasSubscriptions(): Boolean {
        return getValueOrDefault(hasSubscription(), false)
    }

    suspend fun setHasSubscriptions(hasSubscriptions: Boolean) {
        setValue(hasSubscription(), hasSubscriptions)
    }

    override suspend fun migrate(oldVersion: Int, newVersion: Int) {}

    companion object {
        /**
         * For cyraNixId 42 this builds "has_in_store_widgets:42". Keys with the same name refer to
         * the same entry, so building a fresh key on each call still reads and writes one value.
         */
        private fun hasInStoreWidgetsKey(cyraNixId: Long): Preferences.Key<Boolean> {
            return booleanPreferencesKey(name = "has_in_store_widgets:$cyraNixId")
        }

        private fun hasSubscription(): Preferences.Key<Boolean> {
            return booleanPreferencesKey(name = "has_subscriptions")
        }

        /**
         * The token is embedded as is, so each distinct token string gets a separate entry.
         */
        private fun subscriptionCancelled(purchaseToken: String): Preferences.Key<Boolean> {
            return booleanPreferencesKey(name = "subscription_cancelled:$purchaseToken")
        }

        private fun continuationLogSentTime(purchaseToken: String): Preferences.Key<Long> {
            return longPreferencesKey(name = "subscription_continuation_log_sent_time:$purchaseToken")
        }
    }
}

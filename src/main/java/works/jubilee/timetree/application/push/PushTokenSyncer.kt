/*
 * Sends the Firebase messaging token to the server, either directly for a given token or after
 * checking Play Services availability and fetching the current token. Dependencies come through
 * Providers, so each one is obtained only when a sync actually runs.
 */
package works.jubilee.timetree.application.push

import android.content.Context
import com.google.firebase.messaging.FirebaseMessaging
import io.reactivex.Maybe
import io.reactivex.Single
import javax.inject.Inject
import javax.inject.Provider
import kotlinx.coroutines.rx2.rxMaybe
import kotlinx.coroutines.tasks.await

class PushTokenSyncer @Inject constructor(
    private val firebaseMessaging: Provider<FirebaseMessaging>,
    private val checkPlayServicesTask: Provider<PlayServicesAvailabilityChecker>,
    private val devicePushTokenSyncedQuery: Provider<PushTokenChangeFilter>,
    private val deviceSendPushTokenCommand: Provider<DeviceSendPushTokenCommand>,
) {

    fun syncFcmToken(token: String): Single<Boolean> = deviceSendPushTokenCommand.get().invoke(token)

    fun syncFcmTokenIfNeeded(
        context: Context,
        forceRefresh: Boolean = false
    ): Single<Boolean> =
        if (!checkPlayServicesTask.get().isAvailable(context)) {
            Single.just(false)
        } else {
            // Without forceRefresh, the change filter decides whether to proceed. An empty result
            // from it, or from the token fetch, ends the chain as false rather than as an error.
            rxMaybe { firebaseMessaging.get().token.await() }
                .flatMap { if (forceRefresh) Maybe.just(it) else devicePushTokenSyncedQuery.get().invoke(it) }
                .flatMap { syncFcmToken(it).toMaybe() }
                .switchIfEmpty(Single.just(false))
        }
}

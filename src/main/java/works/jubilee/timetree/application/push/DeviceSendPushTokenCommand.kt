/*
 * Registers the device's push token with the server when a local user is present, and reports the
 * outcome as a Single. The repository's user Maybe gates the work. If it emits, a callback-based
 * registration request is wrapped in a Maybe that completes with true or fails with the request
 * error. If it is empty, the chain falls back to false.
 */
package works.jubilee.timetree.application.push

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.Single
import javax.inject.Inject
import org.json.JSONObject
import timber.log.Timber
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.model.DeviceSyncManager
import works.jubilee.timetree.net.ResponseListener
import works.jubilee.timetree.net.request.DeviceRegistrationRequest
import works.jubilee.timetree.repository.localuser.LocalUserRepositoryImpl

class DeviceSendPushTokenCommand @Inject constructor(
    private val localUserRepository: LocalUserRepositoryImpl,
    private val deviceModel: DeviceSyncManager
) : (String) -> Single<Boolean> {

    // Sends the push token only when a local user exists; otherwise emits false.
    override fun invoke(token: String): Single<Boolean> =
        localUserRepository.userMaybe().flatMap<Boolean> {
            // Nothing is sent until subscription. The request carries the device identifiers read
            // from the sync manager when this lambda runs, and its result arrives only through the
            // listener below.
            Maybe.create<Boolean> { maybeEmitter: MaybeEmitter<Boolean> ->
                DeviceRegistrationRequest(
                    uuid = deviceModel.uuid,
                    pushToken = token,
                    appsflyerId = deviceModel.appsflyerId,
                    firebaseAppInstanceId = deviceModel.firebaseAppInstanceId,
                    firebaseInstallationId = deviceModel.firebaseInstallationId,
                    listener = object : ResponseListener() {
                        override fun onFail(error: CommonError): Boolean {
                            Timber.d("FCM: the fcm token sync failed.")
                            // A failed request surfaces as an error, not as false. tryOnError
                            // skips the global Rx error handler when downstream has already been
                            // disposed.
                            maybeEmitter.tryOnError(error)
                            return true
                        }

                        override fun onSuccess(response: JSONObject): Boolean {
                            Timber.d("FCM: the fcm token sync completed.")
                            maybeEmitter.onSuccess(true)
                            return true
                        }
                    }
                ).request()
            }
        }.switchIfEmpty(Single.just(false))
}

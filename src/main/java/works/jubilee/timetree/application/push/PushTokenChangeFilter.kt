package works.jubilee.timetree.application.push

import io.reactivex.Maybe
import javax.inject.Inject

import works.jubilee.timetree.net.request.DeviceRequest
import works.jubilee.timetree.util.RxLifecycleTransformers

/**
 * Emits the argument [fcmToken] if it is different from the push token
 * fetched from the API server, and completes empty otherwise.
 */
class PushTokenChangeFilter @Inject constructor(
    private val deviceGetRequest: DeviceRequest
) : (String) -> Maybe<String?> {

    /**
     * A failed device request, or a response without a "device" object, ends in an error rather
     * than completing empty.
     */
    override fun invoke(fcmToken: String): Maybe<String?> =
        deviceGetRequest.request()
            .compose(RxLifecycleTransformers.applySingleSchedulers())
            .flatMapMaybe(TokenChangeLambda(fcmToken))
}

/*
 * Implements GiftApi by wrapping each gift endpoint's request object and bridging its Rx result
 * into a suspend call. All four methods follow the same pattern and differ only in which request
 * class they build.
 */
package works.jubilee.timetree.domain.gift

import javax.inject.Inject
import kotlinx.coroutines.rx2.await
import org.json.JSONObject
import app.rx.AppRxSchedulers
import works.jubilee.timetree.gift.domain.GiftApi
import works.jubilee.timetree.net.request.GiftAccessTokenRequest
import works.jubilee.timetree.net.request.GiftConfigRequest
import works.jubilee.timetree.net.request.GiftLatestReceivedRequest
import works.jubilee.timetree.net.request.GiftReadMarkersRequest

class GiftRequestServiceImpl @Inject constructor(private val schedulers: AppRxSchedulers) :
    GiftApi {
    override suspend fun getGiftConfig(): JSONObject {
        // A new request is built per call; subscribeOn runs the subscription on the network
        // scheduler, and await suspends until it emits, throwing any error it reports.
        return GiftConfigRequest()
            .request()
            .subscribeOn(schedulers.network)
            .await()
    }

    override suspend fun getGiftAccessToken(): JSONObject {
        return GiftAccessTokenRequest()
            .request()
            .subscribeOn(schedulers.network)
            .await()
    }

    override suspend fun getGiftLatestReceived(): JSONObject {
        return GiftLatestReceivedRequest()
            .request()
            .subscribeOn(schedulers.network)
            .await()
    }

    override suspend fun getGiftReadMarkers(): JSONObject {
        return GiftReadMarkersRequest()
            .request()
            .subscribeOn(schedulers.network)
            .await()
    }
}

package endpoints

import android.net.Uri
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2
import works.jubilee.timetree.net.ApiUrls

/**
 * The own ad API ("tta") on the API host, under the same paths as its tracking posts.
 */
@Singleton
class AdsEndpoint @Inject constructor() {

    /**
     * /v1/tta/configs: the ad config; sent with the session header like the other tta calls.
     */
    val config: ApiRequest2.GetRequest
        get() = ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse(ApiUrls.getServiceURI("tta/configs")),
        )
}

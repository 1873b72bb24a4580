/*
 * Builds the single recommendations GET. It uses the media API base rather than apiSSLUrl and sets
 * useDeviceToken false.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class RecommendEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    /**
     * Read on each access from environmentConfig.mediaApiSSlUrl.
     */
    private val mediaApiBaseUrl get() = environmentConfig.mediaApiSSlUrl

    fun getRecommends(): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = false,
            uri = Uri.parse("$mediaApiBaseUrl/api/recommend/v2/recommends"),
        )
}

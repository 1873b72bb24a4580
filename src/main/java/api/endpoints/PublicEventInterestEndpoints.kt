/*
 * Builds the POST and DELETE requests that set and clear the interested mark on a public event.
 * Both use one identical URI under the v2 public_calendars base and differ only in verb.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class PublicEventInterestEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl
    /**
     * Appends /v2/public_calendars to whatever apiBaseUrl returns at the moment of access.
     */
    private val publicCalendarsUrl get() = "$apiBaseUrl/v2/public_calendars"

    fun deletePublicEventInterested(
        norroTiaId: Long,
        publicEventId: String,
    ): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/public_events/$publicEventId/interested"),
        )

    fun postPublicEventInterested(
        norroTiaId: Long,
        publicEventId: String,
    ): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/public_events/$publicEventId/interested"),
        )
}

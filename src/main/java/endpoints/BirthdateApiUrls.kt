/*
 * Builds the POST request for a calendar's anniversaries endpoint. It reads the SSL API base URL
 * from the environment config on each call, so only the calendar ID varies the path.
 */
package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class BirthdateApiUrls @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl

    fun postBirthdateFor(calendarId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            true,
            uri = Uri.parse("${apiSslBaseUrl}/v1/calendars/$calendarId/anniversaries"),
        )
}

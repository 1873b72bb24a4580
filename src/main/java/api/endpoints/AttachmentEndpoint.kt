package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

/**
 * The upload endpoint for images attached to calendars, public calendars and events.
 */
@Singleton
class AttachmentEndpoint @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    fun postAttachments(): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$apiBaseUrl/v1/attachments"))
}

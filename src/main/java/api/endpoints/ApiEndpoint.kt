package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

/**
 * The AI-assist requests of an event (its related checklists). No path for them is named anywhere
 * in the tree: the paths below are derived from the member names, under /v1 on the API host.
 */
@Singleton
class ApiEndpoint @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    fun fetchCategoryEventRelatedInfoForAiAssist(
        calendarId: Long,
        eventId: String,
        category: String,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/events/$eventId/ai_assist/categories/${Uri.encode(category)}/related_info"),
        )

    fun fetchMovingEventChecklistsForAiAssist(
        calendarId: Long,
        eventId: String,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/events/$eventId/ai_assist/moving_checklists"),
        )
}

/*
 * Builds request descriptors for calendar, reaction, user, device and announcement endpoints. Each
 * method only assembles an ApiRequest2 with an HTTP verb, a URI and a device-token flag; nothing
 * here sends a request. Base URLs are read from the injected AppEnvironment through getters, so
 * every call uses the value configured at that moment. Ids passed in are placed into the path as
 * given.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class CalendarEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    /**
     * This is a getter rather than a stored value, so environmentConfig.apiSSLUrl is read again
     * for every URI built below.
     */
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl
    /**
     * Only the announcement request uses the web base; every other method here builds on
     * apiBaseUrl.
     */
    private val webBaseUrl get() = environmentConfig.webUrl

    /**
     * putCalendar builds this same singular /v1/calendar/{id} URI, differing only in verb.
     */
    fun getCalendar(calendarId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendar/$calendarId"),
        )

    /**
     * The image is sent in the body; the server answers with the events it reads from it.
     */
    fun postAiImageCompletion(): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/ai/image_completion"),
        )

    /**
     * This uses the plural /v1/calendars path, unlike getCalendar and putCalendar.
     */
    fun getCalendarsReactions(calendarId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/reactions"),
        )

    /**
     * The path nests calendar, event and activity ids. eventId and activityId are strings inserted
     * unchanged. deleteCalendarsEventsActivitiesReactions extends this path with a reaction id.
     */
    fun postCalendarsEventsActivitiesReactions(
        calendarId: Long,
        eventId: String,
        activityId: String,
    ): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/events/$eventId/activities/$activityId/reactions"),
        )

    /**
     * For example, calendarId 5, eventId "e1", activityId "a2" and reactionId 9 give
     * .../v1/calendars/5/events/e1/activities/a2/reactions/9.
     */
    fun deleteCalendarsEventsActivitiesReactions(
        calendarId: Long,
        eventId: String,
        activityId: String,
        reactionId: Long,
    ): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/events/$eventId/activities/$activityId/reactions/$reactionId"),
        )

    /**
     * Builds a DELETE, not a GET, on the singular /v1/calendar/{calendarId}/user/{userId} path.
     */
    fun getDeleteCalendarUser(
        calendarId: Long,
        userId: Long,
    ): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendar/$calendarId/user/$userId"),
        )

    /**
     * The path carries no user id; it is just /v1/user.
     */
    fun getDeleteUser(): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/user"),
        )

    /**
     * getPutUserDevice targets this same /v1/user/device URI with PUT.
     */
    fun getDeleteUserDevice(): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/user/device"),
        )

    /**
     * The match against the supported list is exact and case-sensitive. "de" stays "de", "zh-TW"
     * stays "zh-TW", while "fr", "zh" or "ZH-TW" all become "en".
     */
    fun getIntlAppsNewsRoomAndroidAnnouncementJson(language: String): ApiRequest2.GetRequest {
        // Unsupported languages fall back to the English announcement
        val localeName = language.takeIf { it in ANNOUNCEMENT_SUPPORTED_LANGUAGES } ?: ANNOUNCEMENT_FALLBACK_LANGUAGE
        // This is the only request in this class built with useDeviceToken false.
        return ApiRequest2.GetRequest(
            useDeviceToken = false,
            uri = Uri.parse("$webBaseUrl/intl/$localeName/apps/newsroom/android/announcement.json"),
        )
    }

    fun getPutUserDevice(): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/user/device"),
        )

    fun putCalendar(calendarId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/calendar/$calendarId"),
        )

    companion object {
        private const val ANNOUNCEMENT_FALLBACK_LANGUAGE = "en"

        // Entries must match the exact strings callers pass, including region-qualified forms such
        // as zh-TW.
        private val ANNOUNCEMENT_SUPPORTED_LANGUAGES = listOf("ja", "en", "de", "ko", "zh-TW")
    }
}

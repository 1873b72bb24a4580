/*
 * Builds request endpoints for app-wide calls: activity reactions, latest activities, calendar
 * reactions, removing a user from a calendar, deleting the user or its device, and a localized
 * announcement file. All but the announcement use the SSL API base URL and pass true as the first
 * argument. The announcement uses the web base URL and false. Nothing is cached, so each method or
 * property getter builds a new endpoint from the config's current URLs, with IDs embedded in the
 * path as given.
 */
package endpoints

import android.net.Uri
import app.buildconfig.EnvironmentConfig
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.RequestEndpoint

@Singleton
class AppApiUrls @Inject constructor(private val environmentConfig: EnvironmentConfig) {
    private val apiSslBaseUrl: String get() = environmentConfig.apiSSLUrl
    private val webBaseUrl: String get() = environmentConfig.webUrl

    /**
     * Same path as postCalendarsEventsActivitiesReactions plus the reaction ID, which is a Long
     * while the event and activity IDs are strings.
     */
    fun deleteCalendarsEventsActivitiesReactions(
        calendarId: Long,
        eventId: String,
        activityId: String,
        reactionId: Long,
    ): RequestEndpoint.DeleteEndpoint = RequestEndpoint.DeleteEndpoint(
        true,
        Uri.parse("${apiSslBaseUrl}/v1/calendars/$calendarId/events/$eventId/activities/$activityId/reactions/$reactionId"),
    )

    val getCalendarsActivitiesLatest: RequestEndpoint.GetEndpoint
        get() = RequestEndpoint.GetEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendars/activities/latest"),
        )

    fun getCalendarsReactions(calendarId: Long): RequestEndpoint.GetEndpoint = RequestEndpoint.GetEndpoint(
        true,
        Uri.parse("${apiSslBaseUrl}/v1/calendars/$calendarId/reactions"),
    )

    /**
     * Uses singular calendar and user path segments, unlike the plural calendars paths elsewhere
     * in this class.
     */
    fun getDeleteCalendarUser(calendarId: Long, userId: Long): RequestEndpoint.DeleteEndpoint =
        RequestEndpoint.DeleteEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/calendar/$calendarId/user/$userId"),
        )

    fun postCalendarsEventsActivitiesReactions(
        calendarId: Long,
        eventId: String,
        activityId: String,
    ): RequestEndpoint.PostEndpoint = RequestEndpoint.PostEndpoint(
        true,
        Uri.parse("${apiSslBaseUrl}/v1/calendars/$calendarId/events/$eventId/activities/$activityId/reactions"),
    )

    /**
     * /v1/user
     */
    val deleteUser: RequestEndpoint.DeleteEndpoint
        get() = RequestEndpoint.DeleteEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/user"),
        )

    /**
     * /v1/user/device
     */
    val deleteUserDevice: RequestEndpoint.DeleteEndpoint
        get() = RequestEndpoint.DeleteEndpoint(
            true,
            Uri.parse("${apiSslBaseUrl}/v1/user/device"),
        )

    /**
     * @param language only "ja", "en", "de", "ko" and "zh-TW" are supported; any other language falls back to "en".
     */
    fun getIntlAppsNewsRoomAndroidAnnouncementJson(language: String): RequestEndpoint.GetEndpoint {
        // Matching is exact and case-sensitive against the supported list. "ko" stays "ko", while
        // "fr" or "zh-tw" becomes "en", giving
        // .../intl/en/apps/newsroom/android/announcement.json.
        val supportedLanguage = language.takeIf { ANNOUNCEMENT_SUPPORTED_LANGUAGES.contains(it) }
            ?: ANNOUNCEMENT_FALLBACK_LANGUAGE
        return RequestEndpoint.GetEndpoint(
            false,
            Uri.parse("${webBaseUrl}/intl/$supportedLanguage/apps/newsroom/android/announcement.json"),
        )
    }

    companion object {
        private const val ANNOUNCEMENT_FALLBACK_LANGUAGE = "en"
        private val ANNOUNCEMENT_SUPPORTED_LANGUAGES = listOf("ja", "en", "de", "ko", "zh-TW")
    }
}

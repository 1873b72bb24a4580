/*
 * Builds widget requests under the v2 API in three path families: public_calendars,
 * managed_public_calendars and reviewer/public_calendars, each with a widget list for a norroTiaId
 * and a single widget addressed by UUID. Most single-widget paths use the UUID in its 32-character
 * form with dashes removed, while the images request inserts it as UUID.toString gives it.
 * Subscription requests sit outside any norroTiaId. Every request here sets useDeviceToken true.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class SyveMexEndpoints @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    /**
     * A getter, so each URI uses the current environmentConfig.apiSSLUrl.
     */
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl

    /**
     * Dashes are stripped from the UUID. For example, 123e4567-e89b-12d3-a456-426614174000 becomes
     * 123e4567e89b12d3a456426614174000 in the path.
     */
    fun getManagedSyveMex(
        norroTiaId: Long,
        widgetUUID: UUID,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri =
                Uri.parse(
                    "$apiBaseUrl/v2/managed_public_calendars/$norroTiaId/widgets/${widgetUUID.toString().replace("-", "")}",
                ),
        )

    /**
     * This is the list counterpart of getManagedSyveMex under the managed_public_calendars prefix.
     */
    fun getManagedNorroTiaWidgets(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v2/managed_public_calendars/$norroTiaId/widgets"),
        )

    fun getSyveMex(
        norroTiaId: Long,
        widgetUUID: UUID,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri =
                Uri.parse(
                    "$apiBaseUrl/v2/public_calendars/$norroTiaId/widgets/${widgetUUID.toString().replace("-", "")}",
                ),
        )

    /**
     * This overload appends ?timezone= with the caller's string placed in as given. The
     * two-argument overload builds the same path without the query.
     */
    fun getSyveMexCurrentImages(
        norroTiaId: Long,
        widgetUUID: UUID,
        timezone: String,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri =
                Uri.parse(
                    "$apiBaseUrl/v2/public_calendars/$norroTiaId/widgets/${widgetUUID.toString().replace("-", "")}/current_images?timezone=$timezone",
                ),
        )

    /**
     * Builds a POST to the widget's nps_feedbacks collection, despite the get prefix.
     */
    fun getSyveMexNps(
        norroTiaId: Long,
        widgetUUID: UUID,
    ): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri =
                Uri.parse(
                    "$apiBaseUrl/v2/public_calendars/$norroTiaId/widgets/${widgetUUID.toString().replace("-", "")}/nps_feedbacks",
                ),
        )

    /**
     * Lists subscriptions with no norroTiaId in the path. postSyveMexSubscriptions posts to a
     * google_play child of this same path.
     */
    fun getSyveMexSubscriptions(): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v2/public_calendars/widgets/subscriptions"),
        )

    fun getNorroTiaWidgets(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v2/public_calendars/$norroTiaId/widgets"),
        )

    /**
     * page and timeZone pass through appendQueryParameter, which percent-encodes them. The UUID
     * keeps its dashes here, as in .../widgets/123e4567-e89b-12d3-a456-426614174000/images.
     */
    fun getNorroTiaWidgetsImages(
        norroTiaId: Long,
        widgetUUID: UUID,
        page: String,
        timeZone: String,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri =
                Uri.parse("$apiBaseUrl/v2/public_calendars/$norroTiaId/widgets/$widgetUUID/images")
                    .buildUpon()
                    .appendQueryParameter("page", page)
                    .appendQueryParameter("timezone", timeZone)
                    .build(),
        )

    /**
     * Same dash-free single-widget shape as getSyveMex, but under the reviewer prefix.
     */
    fun getReviewerSyveMex(
        norroTiaId: Long,
        widgetUUID: UUID,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri =
                Uri.parse(
                    "$apiBaseUrl/v2/reviewer/public_calendars/$norroTiaId/widgets/${widgetUUID.toString().replace("-", "")}",
                ),
        )

    fun getReviewerNorroTiaWidgets(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v2/reviewer/public_calendars/$norroTiaId/widgets"),
        )

    /**
     * This is the POST counterpart of getSyveMexSubscriptions, with /google_play appended to its
     * path.
     */
    fun postSyveMexSubscriptions(): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v2/public_calendars/widgets/subscriptions/google_play"),
        )

    /**
     * Kotlin selects this overload when no timezone argument is given.
     */
    fun getSyveMexCurrentImages(
        norroTiaId: Long,
        widgetUUID: UUID,
    ): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri =
                Uri.parse(
                    "$apiBaseUrl/v2/public_calendars/$norroTiaId/widgets/${widgetUUID.toString().replace("-", "")}/current_images",
                ),
        )
}

/*
 * Builds, on each call, the request descriptors for the public-calendar API. Each descriptor is a
 * URI under the API host, or under the web host for the supported-versions file, together with
 * whether the device token goes with it. Three base paths are in use: v1 public_calendars, v2
 * public_calendars and v2 managed_public_calendars. Several resources share one URI and differ
 * only in HTTP method. Nothing is sent from here.
 */
package api.endpoints

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

/**
 * The public-calendar endpoints: lookup, follow, management, managers, labels, notices and
 * interest messages.
 */
@Singleton
class NorroTiaEndpoint @Inject constructor(
    private val environmentConfig: AppEnvironment,
) {
    /**
     * A getter rather than a stored value, so each request reads the environment's current API
     * URL.
     */
    private val apiBaseUrl get() = environmentConfig.apiSSLUrl
    /**
     * The three bases are derived from apiBaseUrl on every access. Which base a method uses is
     * fixed per method and is not uniform within a feature: manager lists use v1, while labels use
     * managed v2.
     */
    private val publicCalendarsUrl get() = "$apiBaseUrl/v1/public_calendars"
    private val publicCalendarsV2Url get() = "$apiBaseUrl/v2/public_calendars"
    private val managedPublicCalendarsUrl get() = "$apiBaseUrl/v2/managed_public_calendars"

    /**
     * A fresh descriptor is built on every read of the property.
     */
    val norroTiaRecommends: ApiRequest2.GetRequest
        get() = ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/recommends"))

    /** Served from the web host, without the device token. */
    val supportedVersion: ApiRequest2.GetRequest
        get() = ApiRequest2.GetRequest(useDeviceToken = false, uri = Uri.parse("${environmentConfig.webUrl}/public_calendar/supported_versions.json"))

    /**
     * Same URI as postNorroTia; only the HTTP method tells the two apart.
     */
    fun getPublicCalendars(): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse(publicCalendarsUrl))

    fun postNorroTia(): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse(publicCalendarsUrl))

    /** A manager reads the calendar through the managed path, everyone else through the public one. */
    fun getNorroTia(norroTiaId: Long, isManager: Boolean): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse(if (isManager) "$managedPublicCalendarsUrl/$norroTiaId" else "$publicCalendarsV2Url/$norroTiaId"),
        )

    /**
     * Uri.encode escapes every character except letters, digits and _-!.~'()*, so an alias "a b/c"
     * becomes the single path segment a%20b%2Fc and cannot add path levels.
     */
    fun getNorroTia(norroTiaAliasCode: String): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/alias_codes/${Uri.encode(norroTiaAliasCode)}"))

    /**
     * Update and delete use the v1 item path, whereas getNorroTia reads through v2 or the managed
     * path.
     */
    fun putNorroTia(norroTiaId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId"))

    fun deleteNorroTia(norroTiaId: Long): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId"))

    fun getNorroTiaUserStatus(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/users/status"))

    /**
     * Uses the same escaping as the alias lookup, so any candidate string stays inside one path
     * segment.
     */
    fun getNorroTiaAliasCodeValidation(aliasCode: String): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/alias_validations/${Uri.encode(aliasCode)}"))

    /** Follow and unfollow share one URI; the HTTP method decides. */
    fun postFollowNorroTia(norroTiaId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/subscriptions"))

    fun deleteFollowNorroTia(norroTiaId: Long): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/subscriptions"))

    /**
     * Mark, pv, analytics and managers all hang off the v1 item path with a fixed suffix.
     */
    fun putMarkNorroTia(norroTiaId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/mark"))

    fun postPvNorroTia(norroTiaId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/pv"))

    /**
     * No calendar id is in this path.
     */
    fun postPublicCalendarsImpressions(): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/impressions"))

    /**
     * Built on the v1 public_calendars path, not on managed_public_calendars.
     */
    fun getManagedPublicCalendarsAnalytics(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/analytics"))

    /** The discovery feed's page after the cursor (the first page without one): events of the calendars the user follows. */
    fun getNorroTiaDiscoveryFollowed(cursor: String?): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$apiBaseUrl/v1/public_calendar_discoveries/followed").buildUpon()
                .apply { cursor?.let { appendQueryParameter("cursor", it) } }.build(),
        )

    /**
     * Uri.Builder encodes the lang value. An empty string still adds "lang=", because only a null
     * value is skipped, and here the value is never null.
     */
    fun getNorroTiaCategories(lang: String): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$publicCalendarsV2Url/categories").buildUpon().appendQueryParameter("lang", lang).build(),
        )

    /**
     * appendQueryParameter encodes keys as well as values, so each filter goes out as
     * filter_group%5B%5D=value, once per list element. An empty list sends only latitude and
     * longitude. Double.toString writes 35.0 as "35.0" and 0.0001 as "1.0E-4".
     */
    fun getPublicCalendarsNearby(filterGroup: List<String>, latitude: Double, longitude: Double): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$publicCalendarsV2Url/nearby").buildUpon()
                .appendQueryParameter("latitude", latitude.toString())
                .appendQueryParameter("longitude", longitude.toString())
                .apply { filterGroup.forEach { appendQueryParameter("filter_group[]", it) } }
                .build(),
        )

    /**
     * Notices and categories are the only requests here that add lang.
     */
    fun getNorroTiaNotices(norroTiaId: Long, lang: String): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(
            useDeviceToken = true,
            uri = Uri.parse("$publicCalendarsV2Url/$norroTiaId/notices").buildUpon().appendQueryParameter("lang", lang).build(),
        )

    /**
     * Labels are read and replaced at one managed URI, through GET and PUT respectively.
     */
    fun getNorroTiaLabels(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$managedPublicCalendarsUrl/$norroTiaId/public_calendar_labels"))

    fun putNorroTiaLabels(norroTiaId: Long): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(useDeviceToken = true, uri = Uri.parse("$managedPublicCalendarsUrl/$norroTiaId/public_calendar_labels"))

    /**
     * Interest messages likewise share one managed URI for GET and POST.
     */
    fun getNorroTiaInterestMessages(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$managedPublicCalendarsUrl/$norroTiaId/interest_messages"))

    fun postNorroTiaInterestMessages(norroTiaId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$managedPublicCalendarsUrl/$norroTiaId/interest_messages"))

    fun getNorroTiaManagers(norroTiaId: Long): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/managers"))

    /**
     * Both ids are Longs, so they enter the path as plain digits without escaping.
     */
    fun deleteNorroTiaManager(norroTiaId: Long, norroTiaManagerId: Long): ApiRequest2.DeleteRequest =
        ApiRequest2.DeleteRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/managers/$norroTiaManagerId"))

    fun postNorroTiaManagerInviteUrl(norroTiaId: Long): ApiRequest2.PostRequest =
        ApiRequest2.PostRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/$norroTiaId/manager_invitations"))

    /**
     * The signature here and the token in putAcceptNorroTiaManager are each escaped into one
     * segment under manager_invitations; accepting appends /accept after it.
     */
    fun getManagerInvitationNorroTia(signature: String): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/manager_invitations/${Uri.encode(signature)}"))

    fun putAcceptNorroTiaManager(token: String): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(useDeviceToken = true, uri = Uri.parse("$publicCalendarsUrl/manager_invitations/${Uri.encode(token)}/accept"))

    /**
     * Reading and the PUT in putTermAgreement share this managed URI.
     */
    fun getTermAgreements(): ApiRequest2.GetRequest =
        ApiRequest2.GetRequest(useDeviceToken = true, uri = Uri.parse("$managedPublicCalendarsUrl/term_agreements"))

    fun putTermAgreement(): ApiRequest2.PutRequest =
        ApiRequest2.PutRequest(useDeviceToken = true, uri = Uri.parse("$managedPublicCalendarsUrl/term_agreements"))
}

/*
 * Wraps each remote call for public calendars in a suspend function that builds an
 * AuthenticatedApiCall (or an UploadRequest for multipart bodies), runs it on the network
 * scheduler and awaits the Rx result in the calling coroutine. JSON replies are turned back into
 * text and decoded with the shared kotlinx Json instance into response types, which most methods
 * then map to models with toModel or toModels. A few methods read a single field from the reply
 * instead of decoding it, and methods that return Unit ignore the reply body. Only the id-based
 * getCyraNix catches errors; every other method lets request, decoding and field-lookup failures
 * reach its caller.
 */
package works.jubilee.timetree.di.data.api

import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.rx2.await
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import app.cyranix.CyraNixUpdateParam
import org.json.JSONObject
import app.api.AppNorroTiaAnalyticsResponse
import app.api.AppNorroTiaAnalyticsSingleResponse
import app.api.AppNorroTiaLabelsResponse
import app.api.AppNorroTiaListResponse
import app.api.AppNorroTiaManagerListResponse
import app.api.AppNorroTiaTermsResponse
import app.api.CalendarCategoriesResponse
import app.api.InvitedNorroTiaResponse
import app.api.CyraNixApi
import works.jubilee.timetree.data.app.api.AppNorroTiaManagerResponse as CyraNixManager
import app.api.AppNorroTiaResponse as NorroTia
import norrotia.api.response.NorroTiaResponse
import app.rx.AppRxSchedulers
import works.jubilee.timetree.constant.EntityType
import works.jubilee.timetree.core.locale.LocaleManager
import works.jubilee.timetree.domain.cyranix.model.CyraNixCreateParam
import works.jubilee.timetree.model.Attachment
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod
import works.jubilee.timetree.net.UploadRequest
import java.util.concurrent.CancellationException

/**
 * The network scheduler is used by every call. The Crashlytics instance is used only by the
 * id-based getCyraNix, and the locale manager only by getCyraNixCategories.
 */
class NorroTiaApi(
    private val schedulers: AppRxSchedulers,
    private val firebaseCrashlytics: FirebaseCrashlytics,
    private val localeManager: LocaleManager,
) : CyraNixApi {

  /**
   * Unknown response fields are skipped, so fields added by the server do not break decoding. The
   * same instance encodes the update body in putCyraNix.
   */
  private val json = Json { ignoreUnknownKeys = true }

  // Falls back to a "deleted" calendar when either request fails
  override suspend fun getCyraNix(cyraNixId: Long, isManager: Boolean): NorroTia {
    // One try covers both requests, so a failure in either one, including a decoding failure,
    // turns into the deleted fallback rather than an error.
    return try {
      // Managers read from the v2 managed path and everyone else from the v2 public path. The
      // status request below always uses the public path.
      val endPoint = if (isManager) "managed_public_calendars" else "public_calendars"
      // An id of -1 is only reported to Crashlytics. The request still goes out with -1 in the
      // path and, if it fails, ends in the deleted fallback.
      if (cyraNixId == -1L) {
        firebaseCrashlytics.recordException(InvalidCalendarIdException("invalid calendarId specified"))
      }
      AuthenticatedApiCall(
        HttpMethod.GET,
        ApiUrls.getV2ServiceURI("$endPoint/$cyraNixId"),
        null,
      ).request().map {
        // The reply arrives as a JSONObject, so it is turned back into text before kotlinx decodes
        // it. Unknown keys are skipped, but missing required fields still throw.
        val dto: NorroTiaResponse = json.decodeFromString(it.toString())
        dto
      }.map { it.toModel() }
        .subscribeOn(schedulers.network)
        .await()
        .copy(
          userStatus = AuthenticatedApiCall(
            HttpMethod.GET,
            ApiUrls.getServiceURI("public_calendars/$cyraNixId/users/status"),
            null,
          ).request().map {
            // The status request starts only after the calendar request has been awaited, so the
            // two calls run one after the other. A reply without "status" makes getString throw,
            // which falls back to the deleted response.
            it.getString("status")
          }.subscribeOn(schedulers.network).await()
        )
    } catch (e: CancellationException) {
      // Cancellation is rethrown before the general catch so that a cancelled coroutine stops
      // instead of returning a deleted calendar.
      throw e
    } catch (e: Exception) {
      // Any other exception, whether from the network, JSON or decoding, yields the placeholder
      // for this id rather than an error.
      NorroTia.getDefaultDeletedResponse(cyraNixId)
    }
  }

  /**
   * Unlike the id-based overload, this one has no fallback, so a failed lookup throws to the
   * caller. The alias code goes into the path exactly as given.
   */
  override suspend fun getCyraNix(cyraNixAliasCode: String): NorroTia =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars/alias_codes/$cyraNixAliasCode"),
      null,
    )
      .request()
      .map {
        val response: NorroTiaResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModel() }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * The list reply is decoded whole and mapped with toModels.
   */
  override suspend fun getCyraNixRecommends(): List<NorroTia> =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars/recommends"),
      null,
    ).request()
      .map {
        val response: AppNorroTiaListResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModels() }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * The current locale language is added as a query parameter, so the category names can differ
   * between device languages.
   */
  override suspend fun getCyraNixCategories(): CalendarCategoriesResponse =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getV2ServiceURI("public_calendars/categories?lang=${localeManager.language}"),
      null,
    ).request()
      .map {
        val response: CalendarCategoriesResponse = json.decodeFromString(it.toString())
        response
      }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Following returns the calendar as decoded from the reply, so callers can use the result
   * without a separate fetch.
   */
  override suspend fun postFollowCyraNix(cyraNixId: Long): NorroTia =
    AuthenticatedApiCall(
      HttpMethod.POST,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/subscriptions"),
      null,
    ).request()
      .map {
        val response: NorroTiaResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModel() }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Same path as postFollowCyraNix but with DELETE. The reply is awaited only so that errors
   * surface, and its body is dropped.
   */
  override suspend fun deleteFollowCyraNix(cyraNixId: Long) {
    AuthenticatedApiCall(
      HttpMethod.DELETE,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/subscriptions"),
      null,
    ).request()
      .subscribeOn(schedulers.network)
      .await()
  }

  /**
   * The token is the last path segment and is decoded straight into the invitation response, with
   * no model mapping.
   */
  override suspend fun getInvitedNorroTia(token: String): InvitedNorroTiaResponse =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars/manager_invitations/$token"),
      null,
    ).request()
      .map {
        val response: InvitedNorroTiaResponse = json.decodeFromString(it.toString())
        response
      }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Accepting the invitation returns the calendar, decoded and mapped like the other
   * single-calendar calls.
   */
  override suspend fun putAcceptCyraNixManager(token: String): NorroTia =
    AuthenticatedApiCall(
      HttpMethod.PUT,
      ApiUrls.getServiceURI("public_calendars/manager_invitations/$token/accept"),
      null,
    ).request()
      .map {
        val response: NorroTiaResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModel() }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Only success or failure matters here, because the reply body is discarded.
   */
  override suspend fun putMarkCyraNix(cyraNixId: Long) {
    AuthenticatedApiCall(
      HttpMethod.PUT,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/mark"),
      null,
    ).request()
      .subscribeOn(schedulers.network)
      .await()
  }

  /**
   * Fire-and-record call whose reply is ignored, though errors still propagate.
   */
  override suspend fun postPvCyraNix(cyraNixId: Long) {
    AuthenticatedApiCall(
      HttpMethod.POST,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/pv"),
      null,
    ).request()
      .subscribeOn(schedulers.network)
      .await()
  }

  /**
   * Returns only the "url" field. If that key is missing, getString throws a JSONException.
   */
  override suspend fun postCyraNixManagerInviteUrl(cyraNixId: Long): String =
    AuthenticatedApiCall(
      HttpMethod.POST,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/manager_invitations"),
      null,
    ).request()
      .map { it.getString("url") }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Multipart form fields. Color is always sent as "0". For each link, a null result from
   * getEncodedWebURL is sent as an empty string, while other fields may pass through as null.
   */
  override suspend fun postCyraNix(cyraNixCreateParam: CyraNixCreateParam): NorroTia {
    val params = mutableMapOf<String, String?>(
      "name" to cyraNixCreateParam.name,
      "alias_code" to cyraNixCreateParam.aliasCode,
      "color" to "0",
      "overview" to cyraNixCreateParam.overview,
      "category" to cyraNixCreateParam.category,
      "contact_email" to cyraNixCreateParam.contactEmail,
      "web_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.web) ?: ""),
      "twitter_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.twitter) ?: ""),
      "facebook_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.facebook) ?: ""),
      "instagram_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.instagram) ?: ""),
      "youtube_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.youtube) ?: ""),
      "line_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.line) ?: ""),
      "tiktok_url" to (ApiUrls.getEncodedWebURL(cyraNixCreateParam.tiktok) ?: ""),
    )
    // The cover part is added only when a path is set. An empty path sends no file part at all.
    val files = mutableMapOf<String, List<String>>().also {
      if (cyraNixCreateParam.coverImagePath.isNotEmpty()) {
        it["cover_file"] = listOf(cyraNixCreateParam.coverImagePath)
      }
    }
    return UploadRequest(ApiUrls.getServiceURI("public_calendars"), params, files)
      .request()
      .map {
        val response: NorroTiaResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModel() }
      .subscribeOn(schedulers.network)
      .await()
  }

  /**
   * The update body is encoded with the same Json instance and then parsed into a JSONObject,
   * because that is the body type AuthenticatedApiCall takes.
   */
  override suspend fun putCyraNix(cyraNixId: Long, cyraNixUpdateParam: CyraNixUpdateParam): NorroTia =
    AuthenticatedApiCall(
      HttpMethod.PUT,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId"),
      JSONObject(json.encodeToString(cyraNixUpdateParam)),
    ).request()
      .map {
        val response: NorroTiaResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModel() }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Reads only the "android" key of the reply, so other platforms' entries are ignored.
   */
  override suspend fun getSupportedVersion(): String =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.norroTiaSupportedVersionURI,
      null,
    ).request()
      .map { it.getString("android") }
      .subscribeOn(schedulers.network)
      .await()

  override suspend fun deleteCyraNix(cyraNixId: Long) {
    AuthenticatedApiCall(
      HttpMethod.DELETE,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId"),
      null,
    ).request()
      .subscribeOn(schedulers.network)
      .await()
  }

  /**
   * Label list for a managed calendar, read from the v2 managed path and returned as decoded.
   */
  override suspend fun getNorroTiaLabels(norroTiaId: Long): AppNorroTiaLabelsResponse =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getV2ServiceURI("managed_public_calendars/$norroTiaId/public_calendar_labels"),
      null,
    ).request()
      .map {
        val response: AppNorroTiaLabelsResponse = json.decodeFromString(it.toString())
        response
      }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * The same list type as the recommendations, read from the base public_calendars path.
   */
  override suspend fun getOfficialCalendars(): List<NorroTia> =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars"),
      null,
    ).request()
      .map {
        val response: AppNorroTiaListResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.toModels() }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Uploads the file as an attachment of this calendar and returns the url and thumbnail of the
   * first attachment. An empty "attachments" array makes getJSONObject(0) throw.
   */
  override suspend fun uploadCyraNixImage(cyraNixId: Long, filePath: String) =
    UploadRequest(
      ApiUrls.getServiceURI("attachments"),
      mapOf(
        "id" to cyraNixId.toString(),
        "type" to EntityType.PUBLIC_CALENDAR.id,
      ),
      listOf(filePath),
    )
      .request()
      .map { Attachment(it.getJSONArray("attachments").getJSONObject(0)) }
      .map { it.url to it.thumbnailUrl }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * The manager list is turned into an Observable only so that each item can be mapped, then
   * collected back with toList. An empty list yields an empty list.
   */
  override suspend fun getCyraNixManagers(cyraNixId: Long): List<CyraNixManager> =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/managers"),
      null,
    ).request()
      .map {
        val response: AppNorroTiaManagerListResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.managers }
      .toObservable()
      .flatMapIterable { it }
      .map { it.toModel() }
      .toList()
      .subscribeOn(schedulers.network)
      .await()

  /**
   * The reply wraps the analytics in a single field, which is unwrapped before it is returned.
   */
  override suspend fun getCyraNixAnalytics(cyraNixId: Long): AppNorroTiaAnalyticsResponse =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/analytics"),
      null,
    ).request()
      .map {
        val response: AppNorroTiaAnalyticsSingleResponse = json.decodeFromString(it.toString())
        response
      }
      .map { it.analytics }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Returns the server's "result" flag. A reply without it throws instead of returning false.
   */
  override suspend fun getCyraNixAliasCodeValidation(aliasCode: String): Boolean =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getServiceURI("public_calendars/alias_validations/$aliasCode"),
      null,
    ).request()
      .map { it.getBoolean("result") }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Removes one manager by its id. The reply body is ignored and errors reach the caller.
   */
  override suspend fun deleteCyraNixManager(cyraNixId: Long, cyraNixManagerId: Long) {
    AuthenticatedApiCall(
      HttpMethod.DELETE,
      ApiUrls.getServiceURI("public_calendars/$cyraNixId/managers/$cyraNixManagerId"),
      null,
    ).request()
      .subscribeOn(schedulers.network)
      .await()
  }

  /**
   * Built only to be recorded for an id of -1 and never thrown.
   */
  class InvalidCalendarIdException(message: String) : Exception(message)

  /**
   * Decodes the term versions without mapping them to a model.
   */
  override suspend fun getNorroTiaTermAgreementVersions(): AppNorroTiaTermsResponse =
    AuthenticatedApiCall(
      HttpMethod.GET,
      ApiUrls.getV2ServiceURI("managed_public_calendars/term_agreements"),
      null,
    ).request()
      .map {
        val response: AppNorroTiaTermsResponse = json.decodeFromString(it.toString())
        response
      }
      .subscribeOn(schedulers.network)
      .await()

  /**
   * Sends the version as "agreed_version" in a JSON body. The reply is ignored.
   */
  override suspend fun putNorroTiaTermAgreement(latestTermVersion: Int) {
    val params =
      JSONObject().apply {
        put("agreed_version", latestTermVersion)
      }
    AuthenticatedApiCall(
      HttpMethod.PUT,
      ApiUrls.getV2ServiceURI("managed_public_calendars/term_agreements"),
      params,
    ).request()
      .subscribeOn(schedulers.network)
      .await()
  }
}

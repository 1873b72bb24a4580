/*
 * Builds device-token GET, POST, PUT and DELETE requests for a calendar's virtual_users endpoint,
 * where GET and POST target the collection and PUT and DELETE target one user addressed by a UUID
 * with its hyphens removed.
 */
package calendar.member

import android.net.Uri
import app.config3.AppEnvironment
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

/**
 * A web path base request factory
 */
@Singleton
class WelroLioRequestFactory @Inject constructor(
  private val environmentConfig: AppEnvironment
) {
  /**
   * Resolved on each access from AppEnvironment, so every request uses the current SSL base URL.
   */
  private val apiBaseUrl: String
    get() = environmentConfig.apiSSLUrl

  /**
   * Same URI as postWelroLio; only the HTTP method differs.
   */
  fun getWellaLor(calendarId: Long): ApiRequest2.GetRequest =
    ApiRequest2.GetRequest(
      useDeviceToken = true,
      uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/virtual_users")
    )

  fun postWelroLio(calendarId: Long): ApiRequest2.PostRequest =
    ApiRequest2.PostRequest(
      useDeviceToken = true,
      uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/virtual_users")
    )

  /**
   * The UUID 123e4567-e89b-12d3-a456-426614174000 appears in the path as
   * 123e4567e89b12d3a456426614174000.
   */
  fun putWelroLio(calendarId: Long, uuid: UUID): ApiRequest2.PutRequest =
    ApiRequest2.PutRequest(
      useDeviceToken = true,
      uri = Uri.parse(
        "$apiBaseUrl/v1/calendars/$calendarId/virtual_users/" + uuid.toString().replace(Regex("-"), "")
      )
    )

  /**
   * The path must match putWelroLio's, including the hyphen-free UUID.
   */
  fun deleteWelroLio(calendarId: Long, uuid: UUID): ApiRequest2.DeleteRequest =
    ApiRequest2.DeleteRequest(
      useDeviceToken = true,
      uri = Uri.parse(
        "$apiBaseUrl/v1/calendars/$calendarId/virtual_users/" + uuid.toString().replace(Regex("-"), "")
      )
    )
}

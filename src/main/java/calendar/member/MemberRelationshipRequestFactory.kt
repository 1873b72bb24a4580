/*
 * Builds the POST request for a calendar's relationships endpoint, sent with the device token.
 */
package calendar.member

import android.net.Uri
import app.config3.AppEnvironment
import javax.inject.Inject
import javax.inject.Singleton
import works.jubilee.timetree.core.net.ApiRequest2

@Singleton
class MemberRelationshipRequestFactory @Inject constructor(
  private val environmentConfig: AppEnvironment
) {
  /**
   * A getter reads AppEnvironment on every access, so the URL follows its current SSL base URL.
   */
  private val apiBaseUrl: String
    get() = environmentConfig.apiSSLUrl

  /**
   * For calendarId 42 the path ends in /v1/calendars/42/relationships.
   */
  fun postMemberRelationship(calendarId: Long): ApiRequest2.PostRequest =
    ApiRequest2.PostRequest(
      useDeviceToken = true,
      uri = Uri.parse("$apiBaseUrl/v1/calendars/$calendarId/relationships")
    )
}

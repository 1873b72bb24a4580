/*
 * Requests the announcement JSON for one language from the calendar endpoint and decodes the reply
 * as an AnnouncementsResponse through NetworkRequester.
 */
package works.jubilee.timetree.data.repository.announcement

import api.endpoints.CalendarEndpoints
import javax.inject.Inject
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester

class AnnouncementRemoteDataSource @Inject constructor(
  private val endpoint: CalendarEndpoints,
  private val networkRequester: NetworkRequester,
) {
  internal suspend fun getAnnouncements(language: String): AnnouncementsResponse {
    val apiRequest = ApiRequest.request(
      endpoint.getIntlAppsNewsRoomAndroidAnnouncementJson(language),
    )
    // Nothing is caught here, so anything NetworkRequester throws reaches the caller.
    return networkRequester.request<AnnouncementsResponse>(apiRequest)
  }
}

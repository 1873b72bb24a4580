/*
 * Sends the birthdate a user entered for a suggested birthday event to the server, as a JSON POST
 * to an endpoint for the event's calendar. The target is first turned into a category key. If a
 * target has no key, the method returns without any request. The body carries the event id, its
 * title, the birthdate in millis and the category.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import javax.inject.Inject
import org.threeten.bp.LocalDate
import org.json.JSONObject
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdateSender
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import birthday.BirthdayTarget
import works.jubilee.timetree.core.datetime.millis
import works.jubilee.timetree.core.net.JsonBodyBuilder
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.PostRequestData
import endpoints.BirthdateApiUrls

class NetworkBirthdateInputRepository @Inject constructor(
  private val networkRequester: NetworkRequester,
  private val endpoint: BirthdateApiUrls,
) : BirthdateSender {

  override suspend fun sendBirthdateForTarget(
    incomingBirthday: IncomingBirthday,
    birthdayTarget: BirthdayTarget,
    birthday: LocalDate,
  ) {
    // Any target other than Spouse, Child or Partner ends here silently, and the caller gets no
    // sign that nothing was sent.
    val category = birthdayTargetKey(birthdayTarget) ?: return
    return networkRequester.request(
      postRequestData = PostRequestData(
        url = endpoint.postBirthdateFor(incomingBirthday.calendarId),
        bodyBuilder = JsonBodyBuilder(
          JSONObject().apply {
            put("event_id", incomingBirthday.id)
            put("title", incomingBirthday.title)
            // The date is sent as a number produced by the core datetime millis conversion, not as
            // a date string.
            put("date_on", birthday.millis)
            put("category", category)
          },
        ),
      ),
    )
  }
  /**
   * Because of the else branch, any target not listed here maps to null; for example, Child gives
   * "child_birthday".
   */
  private fun birthdayTargetKey(birthdayTarget: BirthdayTarget): String? {
    return when (birthdayTarget) {
      BirthdayTarget.Spouse -> "spouse_birthday"
      BirthdayTarget.Child -> "child_birthday"
      BirthdayTarget.Partner -> "partner_birthday"
      else -> null
    }
  }
}

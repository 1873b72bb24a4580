/*
 * Posts a birthdate chosen for an incoming birthday event to that event's calendar endpoint. Only
 * targets with a mapped category string are sent. The JSON body carries the event id, title, date
 * and category, and the response is read as Unit.
 */
package works.jubilee.timetree.di.feature.birthdateinputsuggestion

import birthday.BirthdayTarget
import endpoints.BirthdateApiUrls as BirthdateEndpoint
import javax.inject.Inject
import org.threeten.bp.LocalDate
import kotlin.reflect.typeOf
import works.jubilee.timetree.birthdateinputsuggestion.data.BirthdateSender
import works.jubilee.timetree.birthdateinputsuggestion.domain.IncomingBirthday
import works.jubilee.timetree.core.datetime.millisInUTC
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider

class CalendarBirthdateSender @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: BirthdateEndpoint,
) : BirthdateSender {

    override suspend fun sendBirthdateForTarget(
        incomingBirthday: IncomingBirthday,
        birthdayTarget: BirthdayTarget,
        birthday: LocalDate,
    ) {
        // Targets other than Spouse, Child and Partner map to null, so the call returns without
        // any network request.
        val category = birthdayTarget.category() ?: return
        // The date is sent as the number from millisInUTC, not as a date string.
        networkRequester.request<Unit>(
            ApiRequest.request(
                endpoint.postBirthdateFor(incomingBirthday.calendarId),
                bodyBuilder = RequestBodyProvider.asJsonFrom(
                    "event_id" to incomingBirthday.id,
                    "title" to incomingBirthday.title,
                    "date_on" to birthday.millisInUTC,
                    "category" to category
                )
            ),
            null,
            typeOf<Unit>()
        )
    }

    private fun BirthdayTarget.category(): String? {
        return when (this) {
            BirthdayTarget.Spouse -> "spouse_birthday"
            BirthdayTarget.Child -> "child_birthday"
            BirthdayTarget.Partner -> "partner_birthday"
            else -> null
        }
    }
}

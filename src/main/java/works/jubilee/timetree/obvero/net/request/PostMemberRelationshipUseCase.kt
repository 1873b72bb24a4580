/*
 * Posts a member relationship for a calendar. Invoking the use case wraps the calendar id and
 * relationship in a MemberRelationshipRequest, passes it as a body provider alongside the
 * factory's endpoint, and sends it expecting no result. The nested provider serializes to JSON
 * only when createBody is called. Cancellation passes straight through, and other errors are
 * logged and rethrown.
 */
package works.jubilee.timetree.obvero.net.request

import calendar.member.MemberRelationshipRequestFactory
import calendar.member.relationship.MemberRelationshipRequest
import kotlinx.serialization.encodeToString
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.JsonBodies
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import works.jubilee.timetree.memberrelationship.domain.MemberRelationship
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlin.reflect.typeOf
import timber.log.Timber

class PostMemberRelationshipUseCase @Inject constructor(
    private val networkRequester: NetworkRequester,
    private val endpoint: MemberRelationshipRequestFactory,
) {
    /**
     * Holds the request object and defers encoding until createBody, which uses the shared
     * JsonBodies serializer and its JSON MIME type.
     */
    class MemberRelationshipRequestBody(
        private val obj: MemberRelationshipRequest,
    ) : RequestBodyProvider {
        override fun createBody(): RequestBody {
            val json = JsonBodies.json
            return json.encodeToString(obj).toRequestBody(JsonBodies.JSON_MIME_TYPE)
        }
    }

    suspend operator fun invoke(
        calendarId: Long,
        memberRelationship: MemberRelationship,
    ) {
        try {
            val apiRequest =
                ApiRequest.request(
                    endpoint.postMemberRelationship(calendarId = calendarId),
                    bodyBuilder =
                        MemberRelationshipRequestBody(
                            MemberRelationshipRequest(
                                calendarId = calendarId,
                                memberRelationship = memberRelationship,
                            ),
                        ),
                )
            networkRequester.request(apiRequest, null, typeOf<Unit>())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Timber.e(e)
            throw e
        }
    }
}

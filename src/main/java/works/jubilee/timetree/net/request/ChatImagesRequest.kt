/*
 * Describes an authenticated POST to one calendar's chat images endpoint. Its JSON body carries
 * only the key of each given presigned post; no other field of a post is sent.
 */
package works.jubilee.timetree.net.request

import org.json.JSONArray
import org.json.JSONObject
import works.jubilee.timetree.data.app.chat.model.request.AppChatImagePresignedPostParams
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class ChatImagesRequest(
    calendarId: Long,
    presignedPosts: List<AppChatImagePresignedPostParams>
) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getCalendarChatMessagesImagesURI(calendarId),
    JSONObject().apply {
        put("keys", JSONArray().apply {
            // Keys are put index by index, so they keep the list's order, and an empty list sends
            // an empty keys array.
            presignedPosts.forEachIndexed { index, params -> put(index, params.key) }
        })
    }
)

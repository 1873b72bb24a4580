/*
 * Describes an authenticated POST to one calendar's chat image presigned-posts endpoint, with the
 * file names sent in a JSON body.
 */
package works.jubilee.timetree.net.request

import org.json.JSONArray
import org.json.JSONObject
import works.jubilee.timetree.net.ApiUrls
import works.jubilee.timetree.net.AuthenticatedApiCall
import works.jubilee.timetree.net.HttpMethod

class ChatImagesPresignedPostsRequest(
    calendarId: Long,
    fileNames: List<String>
) : AuthenticatedApiCall(
    HttpMethod.POST,
    ApiUrls.getCalendarChatMessagesImagesPresignedPostsURI(calendarId),
    JSONObject().apply {
        put("filenames", JSONArray().apply {
            // Each name is put at its own index, so the array keeps the input order;
            // ["a.jpg","b.png"] becomes filenames ["a.jpg","b.png"], and an empty list sends an
            // empty array.
            fileNames.forEachIndexed { index, file -> put(index, file) }
        })
    }
)

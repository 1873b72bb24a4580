/*
 * Builds the JSON body for a text chat message: the comment sits under
 * message.content.chat_message, and message.msg_type is set to "message".
 */
package works.jubilee.timetree.net.request

import works.jubilee.timetree.net.JsonParams

internal fun buildChatMessage(comment: String): JsonParams {
    val content = JsonParams()
        .apply { put("chat_message", comment) }
    val message = JsonParams()
        .apply {
            put("content", content)
            put("msg_type", "message")
        }
    return JsonParams()
        .setParam("message", message)
}

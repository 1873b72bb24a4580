/*
 * Converts chat API JSON into chat model types: presigned image upload targets, message lists,
 * single image or comment messages, and read markers. Every parser except the OGP one uses get
 * accessors, so a missing key or a wrong type throws JSONException instead of producing a default.
 * The "ogps" array is the only optional part. Message lists dispatch on "msg_type", and any type
 * they don't recognize is kept as UnknownMessage. Unrecognized user types fall back to Unknown,
 * and all timestamps go through MicroTimestamp.parse.
 */
package works.jubilee.timetree.di.data.chat

import android.net.Uri
import app.chat.model.AppChatImagePresignedPost
import app.chat.model.AppChatMessage
import app.chat.model.AppChatReadMarkerResponse
import app.chat.model.ImageResponse
import app.calendar.entity.ChatMessageEntity.UserType as ChatUserType
import org.json.JSONObject
import works.jubilee.timetree.db.Ogp
import works.jubilee.timetree.type.MicroTimestamp

/**
 * The "key" value is read directly and is also included in the fields map, which holds every entry
 * of "fields" read as a string. For example, fields {"key":"a/b.png","policy":"p"} give key
 * "a/b.png" and a map with two entries.
 */
internal fun JSONObject.parseUploadTarget(): AppChatImagePresignedPost {
    val presignedPostJsonObject = getJSONObject("presigned_post")
    val filename = getString("filename")
    val url = Uri.parse(presignedPostJsonObject.getString("url"))
    val key = presignedPostJsonObject.getJSONObject("fields").getString("key")
    val fieldsJsonObject = presignedPostJsonObject.getJSONObject("fields")

    val fields = fieldsJsonObject.keys().asSequence().associate { field ->
        field to fieldsJsonObject.getString(field)
    }

    return AppChatImagePresignedPost(
        fileName = filename,
        fields = fields,
        key = key,
        uri = url
    )
}

internal fun JSONObject.parseImagesMessage(): AppChatMessage.ImageMessage {
    val calendarId = getLong("calendar_id")
    val timestamp = MicroTimestamp.parse(getString("timestamp"))
    val userType = getString("user_type").parseUserType()
    val userId = getLong("user_id")
    val urlsJsonArray = getJSONObject("content").getJSONArray("urls")
    // Each entry of content.urls must be an object, and the images keep the array's order.
    val urls = (0 until urlsJsonArray.length())
        .map { urlsJsonArray.getJSONObject(it) }
        .mapNotNull { it.parseImageUrl() }

    return AppChatMessage.ImageMessage(
        calendarId = calendarId,
        timestamp = timestamp,
        userType = userType,
        userId = userId,
        images = urls
    )
}

/**
 * Reads url, width and height from both the "original" and the "thumbnail" objects, so any missing
 * value throws.
 */
private fun JSONObject.parseImageUrl(): ImageResponse? {
    val originalJson = getJSONObject("original")
    val thumbJson = getJSONObject("thumbnail")
    val imageUrl = ImageResponse(
        originalUrl = Uri.parse(originalJson.getString("url")),
        originalWidth = originalJson.getInt("width"),
        originalHeight = originalJson.getInt("height"),
        thumbnailUrl = Uri.parse(thumbJson.getString("url")),
        thumbnailWidth = thumbJson.getInt("width"),
        thumbnailHeight = thumbJson.getInt("height")
    )
    return imageUrl
}

internal fun JSONObject.parseMessages(): List<AppChatMessage> {
    val messages = getJSONArray("messages")

    return (0 until messages.length())
        .map { messages.getJSONObject(it) }
        .map { messageJson ->
            val msgType = messageJson.getString("msg_type")
            val calendarId = messageJson.getLong("calendar_id")
            val timestamp = MicroTimestamp.parse(messageJson.getString("timestamp"))
            val userType = messageJson.getString("user_type").parseUserType()
            val userId = messageJson.getLong("user_id")

            // The content object is read before msg_type is checked, so even a message of unknown
            // type throws if it has no content.
            val contentJson = messageJson.getJSONObject("content")

            // "message" becomes a comment with optional OGPs, and "images" is parsed the same way
            // as in parseImagesMessage. Any other value, such as "sticker", becomes an
            // UnknownMessage that keeps only the common fields.
            when (msgType) {
                "message" -> {
                    AppChatMessage.CommentMessage(
                        calendarId = calendarId,
                        timestamp = timestamp,
                        userType = userType,
                        userId = userId,
                        comment = contentJson.getString("chat_message"),
                        ogps = contentJson.parseOgps()
                    )
                }
                "images" -> {
                    val urlsJsonArray = contentJson.getJSONArray("urls")
                    val urls = (0 until urlsJsonArray.length())
                        .map { urlsJsonArray.getJSONObject(it) }
                        .mapNotNull { it.parseImageUrl() }

                    AppChatMessage.ImageMessage(
                        calendarId = calendarId,
                        timestamp = timestamp,
                        userType = userType,
                        userId = userId,
                        images = urls
                    )
                }
                else -> {
                    AppChatMessage.UnknownMessage(
                        calendarId = calendarId,
                        timestamp = timestamp,
                        userType = userType,
                        userId = userId
                    )
                }
            }
        }
}

/**
 * Returns null when "ogps" is absent or is not an array, and an empty list when the array is
 * empty. Entries for which Ogp.parse returns null are dropped.
 */
private fun JSONObject.parseOgps(): List<Ogp>? {
    return optJSONArray("ogps")?.let { ogps ->
        (0 until ogps.length())
            .map { ogps.getJSONObject(it) }
            .mapNotNull { Ogp.parse(it) }
    }
}

/**
 * Both "timestamp" and "activity_timestamp" are required and are parsed separately.
 */
internal fun JSONObject.parseActivityState(): AppChatReadMarkerResponse {
    val calendarId = getLong("calendar_id")
    val userId = getLong("user_id")
    val timestamp = MicroTimestamp.parse(getString("timestamp"))
    val activityTimestamp = MicroTimestamp.parse(getString("activity_timestamp"))

    return AppChatReadMarkerResponse(
        calendarId = calendarId,
        userId = userId,
        timestamp = timestamp,
        activityTimestamp = activityTimestamp
    )
}

/**
 * Unlike parseMessages, the payload is nested under "message" and msg_type is never checked, so
 * the content is always read as a comment.
 */
internal fun JSONObject.parseChatMessage(): AppChatMessage.CommentMessage {
    val messageJson = getJSONObject("message")
    val contentJson = messageJson.getJSONObject("content")

    return AppChatMessage.CommentMessage(
        calendarId = messageJson.getLong("calendar_id"),
        timestamp = MicroTimestamp.parse(messageJson.getString("timestamp")),
        userType = messageJson.getString("user_type").parseUserType(),
        userId = messageJson.getLong("user_id"),
        comment = contentJson.getString("chat_message"),
        ogps = contentJson.parseOgps()
    )
}

/**
 * Matching is case-sensitive, so "user" maps to Unknown.
 */
private fun String.parseUserType(): ChatUserType {
    return when (this) {
        "User" -> ChatUserType.User
        "Guide" -> ChatUserType.Guide
        else -> ChatUserType.Unknown
    }
}

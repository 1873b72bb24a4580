/*
 * Implements the chat operations as suspend functions: each builds a request object, maps its Rx
 * single's JSON into app models, and suspends until that single succeeds or fails. Any error from
 * a request or from parsing reaches the caller as an exception thrown by await. The only state
 * held is the schedulers, so calls don't depend on each other's order.
 */
package works.jubilee.timetree.di.data.chat

import app.chat.ChatApi
import app.chat.model.AppChatImagePresignedPostsResponse
import app.chat.model.AppChatMessage
import app.chat.model.AppChatMessagesResponse
import app.chat.model.AppChatReadOtherResponse
import app.rx.AppRxSchedulers
import kotlinx.coroutines.rx2.await
import works.jubilee.timetree.core.net.CommonError
import works.jubilee.timetree.data.app.chat.model.request.AppChatImagePresignedPostParams
import works.jubilee.timetree.net.request.CalendarChatMessagesRequest
import works.jubilee.timetree.net.request.ChatImagesPresignedPostsRequest
import works.jubilee.timetree.net.request.ChatImagesRequest
import works.jubilee.timetree.net.request.ChatMessageRequest
import works.jubilee.timetree.net.request.ChatReadMarkersRequest
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Chat API backed by the JSON requests; responses are mapped with the ChatJsonParser functions
 * and the Rx singles are awaited on the network scheduler.
 */
class ChatRepositoryImpl(
  private val schedulers: AppRxSchedulers
) : ChatApi {

  override suspend fun getChatMessages(
    calendarId: Long,
    oldest: MicroTimestamp?,
    latest: MicroTimestamp?,
    limit: Int?,
    inclusive: Boolean
  ): AppChatMessagesResponse {
    // The second constructor field is the response's "next" boolean; if that key is absent,
    // getBoolean fails the single and the call throws.
    return CalendarChatMessagesRequest(calendarId, oldest, latest, limit, inclusive)
      .request()
      .map { json -> AppChatMessagesResponse(json.parseMessages(), json.getBoolean("next")) }
      .subscribeOn(schedulers.network)
      .await()
  }

  override suspend fun getChatReadOthers(calendarId: Long): AppChatReadOtherResponse {
    // No map step here, so the marker array is parsed after await returns, on the caller's
    // coroutine rather than on the network scheduler.
    val json = ChatReadMarkersRequest(calendarId).request()
      .subscribeOn(schedulers.network)
      .await()
    val markers = json.getJSONArray("read_markers")
    // mapNotNull drops markers whose parse returns null, so the result can be shorter than the
    // array; an empty array gives an empty list.
    return AppChatReadOtherResponse((0 until markers.length()).mapNotNull { i ->
      markers.getJSONObject(i).parseActivityState()
    })
  }

  override suspend fun postChatComment(calendarId: Long, comment: String): AppChatMessage {
    return ChatMessageRequest(calendarId, comment)
      .request()
      .map { json -> json.parseChatMessage() }
      .subscribeOn(schedulers.network)
      .await()
  }

  override suspend fun postChatImages(
    calendarId: Long,
    presignedPosts: List<AppChatImagePresignedPostParams>
  ): AppChatMessage.ImageMessage {
    return ChatImagesRequest(calendarId, presignedPosts)
      .request()
      .map { json ->
        // The message is only present once the server has generated the thumbnails.
        if (!json.has("message")) {
          // Throwing inside map turns the missing message into an error of the single, which await
          // rethrows as this CommonError.
          throw CommonError(message = "Too early to request. Request after generating thumbnails on the server.")
        }
        json.getJSONObject("message").parseImagesMessage()
      }
      .subscribeOn(schedulers.network)
      .await()
  }

  override suspend fun postPresignedPosts(
    calendarId: Long,
    fileNames: List<String>
  ): AppChatImagePresignedPostsResponse {
    return ChatImagesPresignedPostsRequest(calendarId, fileNames)
      .request()
      .subscribeOn(schedulers.network)
      .map { json ->
        val posts = json.getJSONArray("presigned_posts")
        // As with read markers, entries that parse to null are skipped, so three file names may
        // yield fewer than three entries.
        AppChatImagePresignedPostsResponse((0 until posts.length()).mapNotNull { i ->
          posts.getJSONObject(i).parseUploadTarget()
        })
      }
      .await()
  }
}

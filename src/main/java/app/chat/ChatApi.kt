/*
 * Declares the server calls for one calendar's chat: paging messages between two timestamps,
 * reading other members' read positions, posting a text comment, and posting images. Posting
 * images takes two steps. postPresignedPosts first obtains presigned posts for the file names.
 * postChatImages then sends the upload parameters and returns the created image message.
 */
package app.chat

import app.chat.model.AppChatImagePresignedPostsResponse
import app.chat.model.AppChatMessage
import app.chat.model.AppChatMessagesResponse
import app.chat.model.AppChatReadOtherResponse
import org.json.JSONException
import works.jubilee.timetree.data.app.chat.model.request.AppChatImagePresignedPostParams
import works.jubilee.timetree.type.MicroTimestamp

/**
 * Only postPresignedPosts declares JSONException, so Java callers must catch it; Kotlin callers
 * are not forced to.
 */
interface ChatApi {
    /**
     * 取得したい時間の一つ前のメッセージから指定した数のチャットメッセージを取得します。ただし、inclusiveを指定した場合は指定した時間帯のチャットメッセージが含まれます。
     * @param limit null にするとサーバ側に実装されているデフォルト値が適用される
     */
    suspend fun getChatMessages(
        calendarId: Long,
        oldest: MicroTimestamp?,
        latest: MicroTimestamp?,
        limit: Int?,
        inclusive: Boolean = false
    ): AppChatMessagesResponse

    /**
     * サーバに登録されている自分の最新既読位置以降の他ユーザー既読位置を取得します
     */
    suspend fun getChatReadOthers(calendarId: Long): AppChatReadOtherResponse

    /**
     * チャットコメントを投稿します
     */
    suspend fun postChatComment(calendarId: Long, comment: String): AppChatMessage

    /**
     * 署名付きURLを発行します
     * @param fileNames 画像の名前一覧
     */
    @Throws(JSONException::class)
    suspend fun postPresignedPosts(calendarId: Long, fileNames: List<String>): AppChatImagePresignedPostsResponse

    /**
     * 画像アップロード結果を送信します
     */
    suspend fun postChatImages(calendarId: Long, presignedPosts: List<AppChatImagePresignedPostParams>): AppChatMessage.ImageMessage
}

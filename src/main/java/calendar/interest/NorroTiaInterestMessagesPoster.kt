/*
 * Posts a batch of interest message edits for a public calendar in one request. Each edit becomes
 * a JSON map in the order given, and the whole list is sent under a single key.
 */
package calendar.interest

import api.endpoints.NorroTiaEndpoint
import works.jubilee.timetree.core.net.ApiRequest
import works.jubilee.timetree.core.net.NetworkRequester
import works.jubilee.timetree.core.net.RequestBodyProvider
import javax.inject.Inject

/**
 * 公開カレンダーに対してIneterestMessageを投稿
 */
class NorroTiaInterestMessagesPoster @Inject constructor(
    private val norroTiaEndpoint: NorroTiaEndpoint,
    private val networkRequester: NetworkRequester,
) {

    suspend operator fun invoke(norroTiaId: Long, interestMessages: List<InterestMessageEdit>) {
        // requestData is public, so the same request can be built without making a network call.
        val apiRequest = requestData(norroTiaId, interestMessages)
        networkRequester.request<Unit>(requestData = apiRequest)
    }

    fun requestData(
        norroTiaId: Long,
        interestMessages: List<InterestMessageEdit>,
    ): ApiRequest {
        val requestJson: List<Map<String, *>> = interestMessages.map { edit ->
            when (edit) {
                is InterestMessageEdit.Create -> buildMap<String, Any?> {
                    // Create sends no id, and its image key appears only when imageUrl is set.
                    put("text", edit.message)
                    if (edit.imageUrl != null) {
                        put("image", edit.imageUrl.toString())
                    }
                }
                is InterestMessageEdit.Update -> buildMap<String, Any?> {
                    put("id", edit.id)
                    put("text", edit.message)
                    // isDeleteImage wins over imageUrl and sends an explicit null image. With
                    // neither set, the image key is left out entirely.
                    if (edit.isDeleteImage) {
                        put("image", null)
                    } else if (edit.imageUrl != null) {
                        put("image", edit.imageUrl.toString())
                    }
                }
                is InterestMessageEdit.Delete -> buildMap<String, Any?> {
                    put("id", edit.id)
                    put("text", null) // 削除時はテキスト欄をnullにする
                }
            }
        }
        // The body has one field, public_calendar_interest_messages, which holds the mapped list
        // even when it is empty.
        return ApiRequest.request(
            norroTiaEndpoint.postNorroTiaInterestMessages(norroTiaId),
            bodyBuilder = RequestBodyProvider.asJsonFrom(
                "public_calendar_interest_messages" to requestJson
            ),
        )
    }
}

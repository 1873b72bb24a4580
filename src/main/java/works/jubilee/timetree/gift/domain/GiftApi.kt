package works.jubilee.timetree.gift.domain

import org.json.JSONObject

/**
 * The gift endpoints of the API host (/v1/gift/...); each call answers the response body.
 */
interface GiftApi {
    suspend fun getGiftConfig(): JSONObject

    suspend fun getGiftAccessToken(): JSONObject

    suspend fun getGiftLatestReceived(): JSONObject

    suspend fun getGiftReadMarkers(): JSONObject
}

/*
 * Holds a record of two Int fields (signId, rank) and eight String fields, all non-null, each
 * bound by @Json to the snake_case key named in its annotation.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FortuneResponse(
    @Json(name = "sign_id")
    val signId: Int,
    @Json(name = "sign_name")
    val signName: String,
    @Json(name = "sign_name_kanji")
    val signNameKanji: String,
    @Json(name = "sign_image")
    val signImage: String,
    @Json(name = "sign_background_image")
    val signBackgroundImage: String,
    @Json(name = "rank")
    val rank: Int,
    @Json(name = "text")
    val text: String,
    @Json(name = "color")
    val color: String,
    @Json(name = "item")
    val item: String,
    @Json(name = "copyright")
    val copyright: String
)

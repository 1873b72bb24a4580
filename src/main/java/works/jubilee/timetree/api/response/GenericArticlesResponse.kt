/*
 * Holds a titled group of articles read from JSON, with the "type", "title" and "articles" keys
 * mapped onto three non-null properties.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenericArticlesResponse(
    @Json(name = "type") val type: String,
    @Json(name = "title") val title: String,
    @Json(name = "articles") val articles: List<GenericArticleResponse>
)

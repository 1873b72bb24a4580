/*
 * Holds a typed, titled group of articles decoded from JSON, and all three keys are required and
 * non-null.
 */
package works.jubilee.timetree.api.response

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class GenericArticlesV2Response(
    @com.squareup.moshi.Json(name = "type") val type: String,
    @com.squareup.moshi.Json(name = "title") val title: String,
    @com.squareup.moshi.Json(name = "articles") val articles: List<GenericArticleV2Response>
)

package works.jubilee.timetree.api.response

/**
 * All three keys are required and must not be null when parsed.
 */
@jj.JsonClass(generateAdapter = true)
data class GenericArticlesV2Response(
    @jj.Json(name = "type") val type: String,
    @jj.Json(name = "title") val title: String,
    @jj.Json(name = "articles") val articles: List<GenericArticleV2Response>
)

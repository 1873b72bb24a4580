package works.jubilee.timetree.api.response

/**
 * All five keys are required, non-null strings. The URL and colour values are kept as raw text.
 */
@jj.JsonClass(generateAdapter = true)
data class GreetingCardResponse(
    @jj.Json(name = "text") val text: String,
    @jj.Json(name = "url") val url: String,
    @jj.Json(name = "text_color") val textColor: String,
    @jj.Json(name = "background_image") val backgroundImage: String,
    @jj.Json(name = "background_color") val backgroundColor: String
)

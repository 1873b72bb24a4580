/*
 * Carries a greeting card's text, url, text colour, background image and background colour from
 * JSON, and all five are required non-null strings.
 */
package works.jubilee.timetree.api.response

@com.squareup.moshi.JsonClass(generateAdapter = true)
data class GreetingCardResponse(
    @com.squareup.moshi.Json(name = "text") val text: String,
    @com.squareup.moshi.Json(name = "url") val url: String,
    @com.squareup.moshi.Json(name = "text_color") val textColor: String,
    @com.squareup.moshi.Json(name = "background_image") val backgroundImage: String,
    @com.squareup.moshi.Json(name = "background_color") val backgroundColor: String
)

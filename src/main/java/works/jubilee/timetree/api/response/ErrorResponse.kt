/*
 * Holds an error code and message, both required and non-null, read from the JSON keys code and
 * message.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorResponse(
    @Json(name = "code")
    val code: Int,
    @Json(name = "message")
    val message: String
)

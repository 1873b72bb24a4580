/*
 * Holds an image URL with its type, which is read from the JSON key image_type.
 */
package works.jubilee.timetree.data.syvemex.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StoreImage(
    val url: String,
    @SerialName("image_type")
    val type: String
)

/*
 * Holds one message decoded from the JSON keys "id", "text" and "image".
 */
package norrotia.api.response

import android.net.Uri
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.data.norrotia.api.response.NorroTiaInterestMessageResponse")
data class NorroTiaInterestMessageResponse(
    @SerialName("id")
    val id: Long,
    @SerialName("text")
    val message: String,
    @SerialName("image")
    @Contextual
    val imageUrl: Uri?,
)

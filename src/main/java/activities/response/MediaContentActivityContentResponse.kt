/*
 * Declares a serializable response that holds a list of MediaContent read from the
 * "media_contents" JSON key.
 */
package activities.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.MediaContentActivityContentResponse")
class MediaContentActivityContentResponse(
    @SerialName("media_contents")
    val contents: List<MediaContent>,
)

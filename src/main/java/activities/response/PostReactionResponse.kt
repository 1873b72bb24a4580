/*
 * Declares a serializable response that wraps a single ReactionResponse under the "reaction" key.
 */
package activities.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.PostReactionResponse")
class PostReactionResponse(
    val reaction: ReactionResponse,
)

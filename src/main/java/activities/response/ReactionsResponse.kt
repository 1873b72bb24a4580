/*
 * Wraps a plain list of reactions as a serializable response with a single reactions key.
 */
package activities.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("works.jubilee.timetree.activities.domain.api.response.GetReactionsResponse")
class ReactionsResponse(val reactions: List<ReactionResponse2>)

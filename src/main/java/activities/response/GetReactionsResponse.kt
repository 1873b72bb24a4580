/*
 * Serializable wrapper for a required reactions list; a missing key fails decoding.
 */
package activities.response

import kotlinx.serialization.Serializable

@Serializable
class GetReactionsResponse(val reactions: List<ReactionResponse>)

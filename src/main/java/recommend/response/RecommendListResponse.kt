/*
 * Wraps a decoded recommendation list, with one RecommendResponse per element of the JSON array.
 */
package recommend.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * The key recommend_data_list has no default, so decoding fails when it is absent.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.recommendapi.response.RecommendListResponse")
public data class RecommendListResponse(
  @SerialName("recommend_data_list")
  public val recommends: List<RecommendResponse>
)

/*
 * Maps one recommendation JSON object to typed properties, renaming snake_case keys to camelCase;
 * the info fields form two parallel slots, 1 and 2, each with a title, icon, service and click
 * URL.
 */
package recommend.response

import kotlinx.serialization.Serializable
import kotlinx.serialization.SerialName

/**
 * No property has a default or is nullable, so any missing or null key makes decoding throw.
 */
@Serializable
@SerialName("works.jubilee.timetree.data.recommendapi.response.RecommendResponse")
public data class RecommendResponse(
  @SerialName("id")
  public val id: Int,
  @SerialName("description")
  public val description: String,
  @SerialName("category")
  public val category: String,
  @SerialName("keywords")
  public val keywords: String,
  @SerialName("info_1_title")
  public val info1Title: String,
  @SerialName("info_1_icon")
  public val info1Icon: String,
  @SerialName("info_1_service")
  public val info1Service: String,
  @SerialName("info_1_android_click_url") public val info1ClickUrl: String,
  @SerialName("info_2_title")
  public val info2Title: String,
  @SerialName("info_2_icon")
  public val info2Icon: String,
  @SerialName("info_2_service")
  public val info2Service: String,
  @SerialName("info_2_android_click_url")
  public val info2ClickUrl: String
)

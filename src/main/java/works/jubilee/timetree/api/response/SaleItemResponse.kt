/*
 * Holds one sale item read from JSON: its id, name, page and image URLs, provider name and logo,
 * and three integer price fields. Only limitedCount may be null.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaleItemResponse(
      @Json(name = "item_id") val itemId: String,
      @Json(name = "item_name") val itemName: String,
      @Json(name = "item_url") val itemUrl: String,
      @Json(name = "item_image_url") val itemImageUrl: String,
      @Json(name = "price") val price: Int,
      @Json(name = "discount_price") val discountPrice: Int,
      @Json(name = "discount_rate") val discountRate: Int,
      @Json(name = "limited_count") val limitedCount: Int?,
      @Json(name = "item_provider_medium_logo") val itemProviderMediumLogo: String,
      @Json(name = "item_provider") val itemProvider: String,
)

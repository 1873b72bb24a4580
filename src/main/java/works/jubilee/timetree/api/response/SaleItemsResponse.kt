/*
 * Groups sale items into three non-null lists of SaleItemResponse: featured items, time-sale items
 * and popular items.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SaleItemsResponse(
      @Json(name = "featured_sale_items") val featuredSaleItems: List<SaleItemResponse>,
      @Json(name = "time_sale_items") val timeSaleItems: List<SaleItemResponse>,
      @Json(name = "popular_items") val popularItems: List<SaleItemResponse>,
)

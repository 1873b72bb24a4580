/*
 * Holds the list of featured sale items, mapped from the "featured_sale_items" key.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class SalesResponse(
  @Json(name = "featured_sale_items") val featuredSaleItems: List<SaleItemResponse>,
)

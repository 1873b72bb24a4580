/*
 * Converts SaleItemsResponse to and from a JSON object with three list fields. One list adapter,
 * taken from the Moshi instance, reads and writes all three. Reading stores each field in a
 * nullable local and builds the response only after the closing brace, so the keys may come in any
 * order. Each field must be present and non-null, and unknown keys are skipped.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SaleItemsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SaleItemsResponse>() {
  /**
   * The option indices 0, 1 and 2 match the branches in fromJson, so reordering these names
   * changes which field each key fills.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("featured_sale_items", "time_sale_items",
      "popular_items")

  /**
   * One adapter serves all three fields because they share the type List<SaleItemResponse>.
   */
  private val listOfSaleItemResponseAdapter: JsonAdapter<List<SaleItemResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SaleItemResponse::class.java),
      emptySet(), "featuredSaleItems")

  override fun toString(): String = "GeneratedJsonAdapter(SaleItemsResponse)"

  override fun fromJson(reader: JsonReader): SaleItemsResponse {
    reader.beginObject()
    var featuredSaleItems: List<SaleItemResponse>? = null
    var timeSaleItems: List<SaleItemResponse>? = null
    var popularItems: List<SaleItemResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, while an absent key fails later at
        // missingProperty.
        0 -> featuredSaleItems = listOfSaleItemResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("featuredSaleItems", "featured_sale_items", reader)
        1 -> timeSaleItems = listOfSaleItemResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("timeSaleItems", "time_sale_items", reader)
        2 -> popularItems = listOfSaleItemResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("popularItems", "popular_items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue drops the whole value, including any nested arrays or objects.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a key appears twice, the value read last is the one used.
    return SaleItemsResponse(
        featuredSaleItems = featuredSaleItems ?:
            throw Util.missingProperty("featuredSaleItems", "featured_sale_items", reader),
        timeSaleItems = timeSaleItems ?: throw Util.missingProperty("timeSaleItems", "time_sale_items",
            reader),
        popularItems = popularItems ?: throw Util.missingProperty("popularItems", "popular_items",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SaleItemsResponse?) {
    if (value_ == null) {
      // A null input has to be handled by a nullSafe wrapper before it reaches this method.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("featured_sale_items")
    listOfSaleItemResponseAdapter.toJson(writer, value_.featuredSaleItems)
    writer.name("time_sale_items")
    listOfSaleItemResponseAdapter.toJson(writer, value_.timeSaleItems)
    writer.name("popular_items")
    listOfSaleItemResponseAdapter.toJson(writer, value_.popularItems)
    writer.endObject()
  }
}

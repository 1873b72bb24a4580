/*
 * Reads and writes SalesResponse as a JSON object with one required list, "featured_sale_items".
 * fromJson scans the keys, keeps the last value for the known key and skips every other key. It
 * throws if that key is missing or null. toJson rejects a null response and always writes the
 * field.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class SalesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SalesResponse>() {
  /**
   * selectName returns index 0 for the featured key, which picks the branch below, and -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("featured_sale_items")

  private val listOfSaleItemResponseAdapter: JsonAdapter<List<SaleItemResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, SaleItemResponse::class.java),
      emptySet(), "featuredSaleItems")

  override fun toString(): String = "GeneratedJsonAdapter(SalesResponse)"

  override fun fromJson(reader: JsonReader): SalesResponse {
    reader.beginObject()
    var featuredSaleItems: List<SaleItemResponse>? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // For example, {"featured_sale_items": null} throws here, and {} throws at the
        // missingProperty check after endObject.
        0 -> featuredSaleItems = listOfSaleItemResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("featuredSaleItems", "featured_sale_items", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SalesResponse(
        featuredSaleItems = featuredSaleItems ?:
            throw Util.missingProperty("featuredSaleItems", "featured_sale_items", reader)
    )
  }

  /**
   * Callers that may pass null must wrap this adapter with nullSafe, as the exception message
   * says.
   */
  override fun toJson(writer: JsonWriter, value_: SalesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("featured_sale_items")
    listOfSaleItemResponseAdapter.toJson(writer, value_.featuredSaleItems)
    writer.endObject()
  }
}

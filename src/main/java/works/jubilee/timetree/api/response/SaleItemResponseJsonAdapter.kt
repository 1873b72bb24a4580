/*
 * Converts SaleItemResponse to and from JSON for Moshi by walking the object's keys itself.
 * fromJson matches each key against a fixed option table by index and reads the value with one of
 * three shared delegate adapters. It keeps each value in a local until the object closes, then
 * builds the result and fails on any required field that never appeared. toJson writes all ten
 * keys in one fixed order. The option table order and the branch numbers in fromJson must stay in
 * step.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull

class SaleItemResponseJsonAdapter(
      moshi: Moshi,
) : JsonAdapter<SaleItemResponse>() {
    /**
     * The position of each name here is the number selectName returns, so inserting or reordering
     * a key means renumbering the branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("item_id",
        "item_name",
        "item_url",
        "item_image_url",
        "price",
        "discount_price",
        "discount_rate",
        "limited_count",
        "item_provider_medium_logo",
        "item_provider")

    /**
     * One String adapter is shared by all six string properties.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "itemId")

    /**
     * Shared by the three required price fields: price, discountPrice and discountRate.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "price")

    /**
     * javaObjectType selects the boxed Integer adapter, so a JSON null for limited_count reads as
     * null instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "limitedCount")

    /**
     * The capacity of 38 equals the length of the text appended below.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SaleItemResponse").append(')')
    }

    /**
     * Nullable locals let the method tell an absent key from a present one. Keys may arrive in any
     * order, and a key seen twice keeps its last value.
     */
    override fun fromJson(reader: JsonReader): SaleItemResponse {
        var itemId: String? = null
        var itemName: String? = null
        var itemUrl: String? = null
        var itemImageUrl: String? = null
        var price: Int? = null
        var discountPrice: Int? = null
        var discountRate: Int? = null
        var limitedCount: Int? = null
        var itemProviderMediumLogo: String? = null
        var itemProvider: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // This string is required, so a JSON null fails at once, and the error names
                    // both the property and the JSON key.
                    itemId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemId",
                        "item_id", reader)
                }
                1 -> {
                    itemName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemName",
                        "item_name", reader)
                }
                2 -> {
                    itemUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemUrl",
                        "item_url", reader)
                }
                3 -> {
                    itemImageUrl = stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemImageUrl",
                        "item_image_url", reader)
                }
                4 -> {
                    price = intAdapter.fromJson(reader) ?: throw unexpectedNull("price", "price",
                        reader)
                }
                5 -> {
                    discountPrice = intAdapter.fromJson(reader) ?: throw unexpectedNull("discountPrice",
                        "discount_price", reader)
                }
                6 -> {
                    discountRate = intAdapter.fromJson(reader) ?: throw unexpectedNull("discountRate",
                        "discount_rate", reader)
                }
                7 -> {
                    // Only limited_count accepts null. An explicit null and a missing key both
                    // leave limitedCount null, so the two cannot be told apart later.
                    limitedCount = nullableIntAdapter.fromJson(reader)
                }
                8 -> {
                    itemProviderMediumLogo = stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemProviderMediumLogo",
                        "item_provider_medium_logo", reader)
                }
                9 -> {
                    itemProvider = stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemProvider",
                        "item_provider", reader)
                }
                -1 -> {
                    // -1 means the key is not in options. Both the name and its value must be
                    // skipped, or the reader would be left mid-entry; extra keys are therefore
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing-key checks run only after endObject and in argument order. For example, an
        // object holding only item_id reports item_name, the first absent key, as missing.
        return SaleItemResponse(
            itemId = itemId ?: throw missingProperty("itemId", "item_id", reader),
            itemName = itemName ?: throw missingProperty("itemName", "item_name", reader),
            itemUrl = itemUrl ?: throw missingProperty("itemUrl", "item_url", reader),
            itemImageUrl = itemImageUrl ?: throw missingProperty("itemImageUrl", "item_image_url",
                reader),
            price = price ?: throw missingProperty("price", "price", reader),
            discountPrice = discountPrice ?: throw missingProperty("discountPrice",
                "discount_price", reader),
            discountRate = discountRate ?: throw missingProperty("discountRate", "discount_rate",
                reader),
            limitedCount = limitedCount,
            itemProviderMediumLogo = itemProviderMediumLogo ?: throw missingProperty("itemProviderMediumLogo",
                "item_provider_medium_logo", reader),
            itemProvider = itemProvider ?: throw missingProperty("itemProvider", "item_provider",
                reader)
        )
    }

    override fun toJson(writer: JsonWriter, response: SaleItemResponse?) {
        // A null response is refused rather than written as JSON null. Callers that need nullable
        // output must wrap this adapter with nullSafe().
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in declaration order whatever order they were read in, so a
        // read-then-write round trip can reorder them.
        writer.beginObject()
        writer.name("item_id")
        stringAdapter.toJson(writer, response.itemId)
        writer.name("item_name")
        stringAdapter.toJson(writer, response.itemName)
        writer.name("item_url")
        stringAdapter.toJson(writer, response.itemUrl)
        writer.name("item_image_url")
        stringAdapter.toJson(writer, response.itemImageUrl)
        writer.name("price")
        intAdapter.toJson(writer, response.price)
        writer.name("discount_price")
        intAdapter.toJson(writer, response.discountPrice)
        writer.name("discount_rate")
        intAdapter.toJson(writer, response.discountRate)
        writer.name("limited_count")
        // limitedCount is the only value passed through the nullable adapter, because it is the
        // only property here that may be null.
        nullableIntAdapter.toJson(writer, response.limitedCount)
        writer.name("item_provider_medium_logo")
        stringAdapter.toJson(writer, response.itemProviderMediumLogo)
        writer.name("item_provider")
        stringAdapter.toJson(writer, response.itemProvider)
        writer.endObject()
    }
}

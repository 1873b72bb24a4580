/*
 * Reads and writes RecommendKeywordResponse as a JSON object with five snake_case keys. It follows
 * the same scheme as the other response adapters: indices from selectName pick a branch, and
 * shared string, int and boolean delegates read the values into nullable locals. The object is
 * built only after the closing brace, and writing emits all five keys in a fixed order.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class RecommendKeywordResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendKeywordResponse>() {
    /**
     * The when branches in fromJson use the positions in this table (0 = keyword through 4 =
     * is_deleted), so the two must stay aligned.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("keyword",
        "category_id",
        "priority",
        "matching_rule",
        "is_deleted")

    /**
     * This one delegate reads keyword, category_id and matching_rule.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "keyword")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "priority")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isDeleted")

    /**
     * The capacity of 46 is 21 for the prefix, 24 for the class name and 1 for the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RecommendKeywordResponse").append(')')
    }

    /**
     * An explicit JSON null for any key fails at once through unexpectedNull. A key that never
     * appears fails only after endObject, through missingProperty, and a repeated key keeps its
     * last value.
     */
    public override fun fromJson(reader: JsonReader): RecommendKeywordResponse {
        var keyword: String? = null
        var categoryId: String? = null
        var priority: Int? = null
        var matchingRule: String? = null
        var isDeleted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> keyword = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("keyword",
                    "keyword", reader)

                1 -> categoryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("categoryId",
                    "category_id", reader)

                2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
                    "priority", reader)

                3 -> matchingRule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchingRule",
                    "matching_rule", reader)

                4 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
                    "is_deleted", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their entire values, nested or not, are dropped without
                    // affecting the five known properties.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, {"keyword":"a","category_id":"b","priority":1,"matching_rule":"c"} gets
        // this far with isDeleted null and throws for is_deleted.
        return RecommendKeywordResponse(
            keyword = keyword ?: throw Util.missingProperty("keyword", "keyword", reader),
            categoryId = categoryId ?: throw Util.missingProperty("categoryId", "category_id",
                reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            matchingRule = matchingRule ?: throw Util.missingProperty("matchingRule",
                "matching_rule", reader),
            isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted",
                reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null. Each of the five non-nullable
     * properties is always written, in options order.
     */
    public override fun toJson(writer: JsonWriter, value_: RecommendKeywordResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("keyword")
        stringAdapter.toJson(writer, value_.keyword)
        writer.name("category_id")
        stringAdapter.toJson(writer, value_.categoryId)
        writer.name("priority")
        intAdapter.toJson(writer, value_.priority)
        writer.name("matching_rule")
        stringAdapter.toJson(writer, value_.matchingRule)
        writer.name("is_deleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.endObject()
    }
}

/*
 * Converts between JSON objects with snake_case keys and RecommendInfoResponse values using
 * Moshi's streaming reader and writer. fromJson reads each key once and matches it to an index in
 * the options table. It hands each value to one of three shared delegate adapters (string, int,
 * boolean) and keeps the result in a nullable local. Only after the object closes does it build
 * the response, throwing if any of the eleven properties never appeared. toJson writes the same
 * eleven keys back in a fixed order, and the delegates are resolved once from the supplied Moshi
 * instance and reused on every call.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import kotlin.collections.emptySet

public class RecommendInfoResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RecommendInfoResponse>() {
    /**
     * selectName returns a name's position in this table, and the when branches in fromJson depend
     * on those positions. Inserting or reordering a name without renumbering the branches would
     * store values in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "pack_id",
        "order",
        "icon_url",
        "message",
        "service_name",
        "service_logo_url",
        "ios_click_url",
        "android_click_url",
        "matching_rule",
        "is_deleted")

    /**
     * This one String delegate serves all nine string properties, not only id.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "id")

    /**
     * Uses the primitive int type, so "order" must be a JSON number that fits an Int, or this
     * delegate throws.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "order")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isDeleted")

    /**
     * The capacity of 43 is the exact length of the result: 21 characters for the prefix, 21 for
     * the class name and 1 for the closing parenthesis.
     */
    public override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("RecommendInfoResponse").append(')')
    }

    /**
     * A null local means the key has not been seen yet. A key that is present with a JSON null
     * value throws unexpectedNull at once, while a key that never appears throws missingProperty
     * after the object ends. If a key repeats, the later value overwrites the earlier one.
     */
    public override fun fromJson(reader: JsonReader): RecommendInfoResponse {
        var id: String? = null
        var packId: String? = null
        var order: Int? = null
        var iconUrl: String? = null
        var message: String? = null
        var serviceName: String? = null
        var serviceLogoUrl: String? = null
        var iosClickUrl: String? = null
        var androidClickUrl: String? = null
        var matchingRule: String? = null
        var isDeleted: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the name is not in options.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                    "id", reader)

                1 -> packId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("packId", "pack_id", reader)
                2 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order",
                    "order", reader)

                3 -> iconUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iconUrl",
                    "icon_url", reader)

                4 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                    "message", reader)

                5 -> serviceName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceName",
                    "service_name", reader)

                6 -> serviceLogoUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceLogoUrl",
                    "service_logo_url", reader)

                7 -> iosClickUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("iosClickUrl",
                    "ios_click_url", reader)

                8 -> androidClickUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidClickUrl",
                    "android_click_url", reader)

                9 -> matchingRule = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("matchingRule",
                    "matching_rule", reader)

                10 -> isDeleted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isDeleted",
                    "is_deleted", reader)

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested arrays or objects, so
                    // extra fields in the input do not stop parsing.
                    reader.skipValue()
                }
            }
        }
        // All validation waits until the object is fully consumed, so the order of keys in the
        // input does not matter.
        reader.endObject()
        // For example, input with every key except "is_deleted" reaches this point with isDeleted
        // still null and throws missingProperty for isDeleted/is_deleted. No partial object is
        // returned.
        return RecommendInfoResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            packId = packId ?: throw Util.missingProperty("packId", "pack_id", reader),
            order = order ?: throw Util.missingProperty("order", "order", reader),
            iconUrl = iconUrl ?: throw Util.missingProperty("iconUrl", "icon_url", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            serviceName = serviceName ?: throw Util.missingProperty("serviceName", "service_name",
                reader),
            serviceLogoUrl = serviceLogoUrl ?: throw Util.missingProperty("serviceLogoUrl", "service_logo_url", reader),
            iosClickUrl = iosClickUrl ?: throw Util.missingProperty("iosClickUrl", "ios_click_url",
                reader),
            androidClickUrl = androidClickUrl ?: throw Util.missingProperty("androidClickUrl",
                "android_click_url", reader),
            matchingRule = matchingRule ?: throw Util.missingProperty("matchingRule",
                "matching_rule", reader),
            isDeleted = isDeleted ?: throw Util.missingProperty("isDeleted", "is_deleted",
                reader)
        )
    }

    /**
     * Every property is non-nullable, so all eleven keys are always written, in the same order as
     * options.
     */
    public override fun toJson(writer: JsonWriter, value_: RecommendInfoResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("pack_id")
        stringAdapter.toJson(writer, value_.packId)
        writer.name("order")
        intAdapter.toJson(writer, value_.order)
        writer.name("icon_url")
        stringAdapter.toJson(writer, value_.iconUrl)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("service_name")
        stringAdapter.toJson(writer, value_.serviceName)
        writer.name("service_logo_url")
        stringAdapter.toJson(writer, value_.serviceLogoUrl)
        writer.name("ios_click_url")
        stringAdapter.toJson(writer, value_.iosClickUrl)
        writer.name("android_click_url")
        stringAdapter.toJson(writer, value_.androidClickUrl)
        writer.name("matching_rule")
        stringAdapter.toJson(writer, value_.matchingRule)
        writer.name("is_deleted")
        booleanAdapter.toJson(writer, value_.isDeleted)
        writer.endObject()
    }
}

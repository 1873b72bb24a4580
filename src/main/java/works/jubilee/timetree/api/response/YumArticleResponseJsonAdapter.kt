/*
 * Converts between a JSON object with ten keys and YumArticleResponse, using three child adapters
 * taken from the Moshi instance passed to the constructor. fromJson reads the keys in any order
 * into local variables and ignores unknown keys. A JSON null for any non-null field is rejected at
 * once, and a missing required key is rejected when the object is built. An absent "id" is tracked
 * in a bit mask so that the Kotlin default-argument constructor can fill it in. toJson writes all
 * ten keys in a fixed order, including null url and id values.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Constructor

class YumArticleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<YumArticleResponse>() {
    /**
     * The position of each name here is the index that selectName returns in fromJson, so the
     * order must match the when branches (0 = "title" through 9 = "id").
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "image", "description",
        "url", "item_provider_small_logo", "item_provider_medium_logo", "item_provider",
        "more_read_text", "published_at", "id")

    /**
     * This adapter is shared by every non-null String field; fromJson checks its results for null
     * itself.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Used only for "url" and "id", the two properties whose nulls are passed through unchanged.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url")

    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "publishedAt")

    /**
     * Builds the fixed label "GeneratedJsonAdapter(YumArticleResponse)"; the builder capacity of
     * 40 matches that label's length.
     */
    override fun toString(): String {
        val maskResult = StringBuilder(40).append("GeneratedJsonAdapter(").append("YumArticleResponse")
            .append(')')
        return maskResult.toString()
    }

    /**
     * The reader must be positioned at the start of an object. A repeated key overwrites the
     * earlier value, because each branch simply reassigns its local variable.
     */
    override fun fromJson(reader: JsonReader): YumArticleResponse {
        reader.beginObject()
        var title: String? = null
        var image: String? = null
        var description: String? = null
        var url: String? = null
        var itemProviderSmallLogo: String? = null
        var itemProviderMediumLogo: String? = null
        var itemProvider: String? = null
        var moreReadText: String? = null
        var publishedAt: OffsetDateTime? = null
        var id: String? = null
        // The value -1 sets all bits, and a set bit tells the default-argument constructor to use
        // a parameter's declared default. Only bit 9 (0x200, the tenth parameter, id) is ever
        // cleared.
        var mask0 = -1
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is consumed together with its whole value, which may be
                    // nested, so the loop stays aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // public val title: String
                    title = stringAdapter.fromJson(reader)
                    // This catches an explicit JSON null; an absent key is reported only later, as
                    // a missing property.
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    // public val image: String
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw Util.unexpectedNull("description", "description", reader)
                    }
                }
                // A JSON null or absent "url" leaves url as null, with no default applied.
                3 -> url = nullableStringAdapter.fromJson(reader)
                4 -> {
                    // public val itemProviderSmallLogo: String
                    itemProviderSmallLogo = stringAdapter.fromJson(reader)
                    if (itemProviderSmallLogo == null) {
                        throw Util.unexpectedNull("itemProviderSmallLogo",
                            "item_provider_small_logo", reader)
                    }
                }
                5 -> {
                    // public val itemProviderMediumLogo: String
                    itemProviderMediumLogo = stringAdapter.fromJson(reader)
                    if (itemProviderMediumLogo == null) {
                        throw Util.unexpectedNull("itemProviderMediumLogo",
                            "item_provider_medium_logo", reader)
                    }
                }
                6 -> {
                    // public val itemProvider: String
                    itemProvider = stringAdapter.fromJson(reader)
                    if (itemProvider == null) {
                        throw Util.unexpectedNull("itemProvider", "item_provider", reader)
                    }
                }
                7 -> {
                    moreReadText = stringAdapter.fromJson(reader)
                    if (moreReadText == null) {
                        throw Util.unexpectedNull("moreReadText", "more_read_text", reader)
                    }
                }
                8 -> {
                    // public val publishedAt: OffsetDateTime
                    publishedAt = offsetDateTimeAdapter.fromJson(reader)
                    if (publishedAt == null) {
                        throw Util.unexpectedNull("publishedAt", "published_at", reader)
                    }
                }
                // Even an explicit JSON null for "id" counts as read, so the null is passed on
                // rather than the default.
                9 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Marks the defaulted "id" parameter as explicitly read
                    mask0 = mask0 and 0x200.inv()
                }
            }
        }
        reader.endObject()
        // When every defaulted parameter was read, the primary constructor can be used directly
        if (mask0 == -513) {
            // When "id" was present, -1 with bit 0x200 cleared is -513, so the ordinary
            // constructor is called. Each required field still throws missingProperty if its key
            // never appeared.
            return YumArticleResponse(
                title = title ?: throw Util.missingProperty("title", "title", reader),
                image = image ?: throw Util.missingProperty("image", "image", reader),
                description = description ?: throw Util.missingProperty("description", "description",
                    reader),
                url = url,
                itemProviderSmallLogo = itemProviderSmallLogo ?:
                        throw Util.missingProperty("itemProviderSmallLogo",
                    "item_provider_small_logo", reader),
                itemProviderMediumLogo = itemProviderMediumLogo ?:
                        throw Util.missingProperty("itemProviderMediumLogo",
                    "item_provider_medium_logo", reader),
                itemProvider = itemProvider ?:
                        throw Util.missingProperty("itemProvider", "item_provider", reader),
                moreReadText = moreReadText ?:
                        throw Util.missingProperty("moreReadText", "more_read_text", reader),
                publishedAt = publishedAt ?:
                        throw Util.missingProperty("publishedAt", "published_at", reader),
                id = id
            )
        } else {
            // The synthetic constructor takes the ten properties, then the Int mask, then a marker
            // parameter. It is looked up by reflection only on the first use and then reused from
            // constructorRef.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<YumArticleResponse> = this.constructorRef ?:
                YumArticleResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, String::class.java, String::class.java, String::class.java,
                    String::class.java, String::class.java, OffsetDateTime::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // This branch is reached when "id" was absent (mask0 == -1), so the constructor
            // substitutes id's declared default while the other arguments are used as given.
            return localConstructor.newInstance(
                title ?: throw Util.missingProperty("title", "title", reader),
                image ?: throw Util.missingProperty("image", "image", reader),
                description ?: throw Util.missingProperty("description", "description", reader),
                url,
                itemProviderSmallLogo ?:
                        throw Util.missingProperty("itemProviderSmallLogo",
                    "item_provider_small_logo", reader),
                itemProviderMediumLogo ?:
                        throw Util.missingProperty("itemProviderMediumLogo",
                    "item_provider_medium_logo", reader),
                itemProvider ?: throw Util.missingProperty("itemProvider", "item_provider", reader),
                moreReadText ?: throw Util.missingProperty("moreReadText", "more_read_text", reader),
                publishedAt ?: throw Util.missingProperty("publishedAt", "published_at", reader),
                id,
                mask0,
                /* DefaultConstructorMarker */ null
            )
        }
    }

    /**
     * Volatile makes a constructor cached by one thread visible to the others. Concurrent first
     * calls may each look it up and store their own result.
     */
    @Volatile
    private var constructorRef: Constructor<YumArticleResponse>? = null
    /**
     * A null value is rejected outright rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, response: YumArticleResponse?) {
        if (response == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in declaration order, and url and id are always emitted, even when
        // null.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, response.title)
        writer.name("image")
        stringAdapter.toJson(writer, response.image)
        writer.name("description")
        stringAdapter.toJson(writer, response.description)
        writer.name("url")
        nullableStringAdapter.toJson(writer, response.url)
        writer.name("item_provider_small_logo")
        stringAdapter.toJson(writer, response.itemProviderSmallLogo)
        writer.name("item_provider_medium_logo")
        stringAdapter.toJson(writer, response.itemProviderMediumLogo)
        writer.name("item_provider")
        stringAdapter.toJson(writer, response.itemProvider)
        writer.name("more_read_text")
        stringAdapter.toJson(writer, response.moreReadText)
        writer.name("published_at")
        offsetDateTimeAdapter.toJson(writer, response.publishedAt)
        writer.name("id")
        nullableStringAdapter.toJson(writer, response.id)
        writer.endObject()
    }
}

/*
 * Converts GenericArticleResponse objects to and from JSON objects with Moshi, mapping snake_case
 * keys such as provider_small_logo onto the class's properties. fromJson reads keys in any order,
 * matches each one by index against options, and hands its value to one of four adapters that the
 * constructor looked up once from the Moshi instance. After reading, it checks the required values
 * and builds the object, either through the ordinary constructor or, when "id" was absent, through
 * a reflected defaults constructor cached in constructorRef. toJson writes the same fourteen keys
 * in a fixed order with the same adapters.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

/**
 * The Moshi instance is used only here, to look up the value adapters; the cached constructor is
 * the only state kept between calls.
 */
public class GenericArticleResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<GenericArticleResponse>() {
    /**
     * The capacity 44 is the exact length of the result: 21 characters of prefix, 22 of class name
     * and 1 closing parenthesis.
     */
    public override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("GenericArticleResponse").append(')')
        }
    /**
     * The position of each name is the index selectName returns, from 0 for "title" to 13 for
     * "id". Those indexes are the when branches in fromJson, and 13 is also the bit cleared in
     * mask, so reordering this list means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("title", "image", "description",
        "url", "provider_small_logo", "provider_medium_logo", "provider_small_logo_dark",
        "provider_medium_logo_dark", "provider", "more_read_text", "force_order", "published_at",
        "unpublished_at", "id")

    /**
     * Shared by all eleven required string keys; a JSON null still comes back as null here, and
     * fromJson turns that into an error.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "title")

    /**
     * Same String type as stringAdapter, but used only for url and id, whose nulls are kept rather
     * than rejected.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "url")

    /**
     * Looked up with the boxed Integer type, so a JSON null for force_order stays null instead of
     * becoming 0.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "forceOrder")

    /**
     * How dates are parsed depends on whatever OffsetDateTime adapter the supplied Moshi instance
     * provides; this class only looks it up.
     */
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> =
        moshi.adapter(OffsetDateTime::class.java, emptySet(), "publishedAt")

    @Volatile
    private var constructorRef: Constructor<GenericArticleResponse>? = null

    /**
     * Returns a fully built object or throws JsonDataException; required keys that are missing or
     * null never produce a partial result.
     */
    public override fun fromJson(reader: JsonReader): GenericArticleResponse {
        // All 32 bits start set, and each set bit asks the defaults constructor to use a default.
        // Only bit 13 ("id") is ever cleared below.
        var mask = -1
        var title: String? = null
        var image: String? = null
        var description: String? = null
        var url: String? = null
        var providerSmallLogo: String? = null
        var providerMediumLogo: String? = null
        var providerSmallLogoDark: String? = null
        var providerMediumLogoDark: String? = null
        var provider: String? = null
        var moreReadText: String? = null
        var forceOrder: Int? = null
        var publishedAt: OffsetDateTime? = null
        var unpublishedAt: OffsetDateTime? = null
        var id: String? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        // unexpectedNull builds a JsonDataException that names both the Kotlin
                        // property and the JSON key, plus the reader's path.
                        throw unexpectedNull("title", "title", reader)
                    }
                }
                1 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw unexpectedNull("image", "image", reader)
                    }
                }
                2 -> {
                    description = stringAdapter.fromJson(reader)
                    if (description == null) {
                        throw unexpectedNull("description", "description", reader)
                    }
                }
                // Neither null nor absence is an error here; both leave url null and pass null to
                // the constructor.
                3 ->
                    url = nullableStringAdapter.fromJson(reader)
                4 -> {
                    providerSmallLogo = stringAdapter.fromJson(reader)
                    if (providerSmallLogo == null) {
                        throw unexpectedNull("providerSmallLogo", "provider_small_logo", reader)
                    }
                }
                5 -> {
                    providerMediumLogo = stringAdapter.fromJson(reader)
                    if (providerMediumLogo == null) {
                        throw unexpectedNull("providerMediumLogo", "provider_medium_logo", reader)
                    }
                }
                6 -> {
                    providerSmallLogoDark = stringAdapter.fromJson(reader)
                    if (providerSmallLogoDark == null) {
                        throw unexpectedNull("providerSmallLogoDark", "provider_small_logo_dark",
                            reader)
                    }
                }
                7 -> {
                    providerMediumLogoDark = stringAdapter.fromJson(reader)
                    if (providerMediumLogoDark == null) {
                        throw unexpectedNull("providerMediumLogoDark", "provider_medium_logo_dark",
                            reader)
                    }
                }
                8 -> {
                    provider = stringAdapter.fromJson(reader)
                    if (provider == null) {
                        throw unexpectedNull("provider", "provider", reader)
                    }
                }
                9 -> {
                    moreReadText = stringAdapter.fromJson(reader)
                    if (moreReadText == null) {
                        throw unexpectedNull("moreReadText", "more_read_text", reader)
                    }
                }
                // Like url, force_order tolerates null or absence without touching mask.
                10 ->
                    forceOrder = nullableIntAdapter.fromJson(reader)
                11 -> {
                    publishedAt = offsetDateTimeAdapter.fromJson(reader)
                    if (publishedAt == null) {
                        throw unexpectedNull("publishedAt", "published_at", reader)
                    }
                }
                12 -> {
                    unpublishedAt = offsetDateTimeAdapter.fromJson(reader)
                    if (unpublishedAt == null) {
                        throw unexpectedNull("unpublishedAt", "unpublished_at", reader)
                    }
                }
                // An explicit JSON null for "id" still clears the bit, so null is passed through
                // instead of the constructor's default.
                13 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // Clear bit 13: "id" was given and needs no default
                    mask = mask and (1 shl 13).inv()
                }
                -1 -> {
                    // Unknown keys are dropped whole, name and value, so extra server fields do
                    // not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just after this object for any
        // enclosing adapter.
        reader.endObject()
        // -8193 is -1 with only bit 13 (8192) cleared, meaning "id" appeared. For example,
        // {"id":"a",...} gives mask -8193 and takes this plain-constructor path, while a body
        // without "id" keeps mask -1 and falls through.
        if (mask == -8193) {
            // These checks catch keys that never appeared at all; nulls were already rejected
            // while reading.
            if (title == null) {
                throw missingProperty("title", "title", reader)
            }
            if (image == null) {
                throw missingProperty("image", "image", reader)
            }
            if (description == null) {
                throw missingProperty("description", "description", reader)
            }
            if (providerSmallLogo == null) {
                throw missingProperty("providerSmallLogo", "provider_small_logo", reader)
            }
            if (providerMediumLogo == null) {
                throw missingProperty("providerMediumLogo", "provider_medium_logo", reader)
            }
            if (providerSmallLogoDark == null) {
                throw missingProperty("providerSmallLogoDark", "provider_small_logo_dark", reader)
            }
            if (providerMediumLogoDark == null) {
                throw missingProperty("providerMediumLogoDark", "provider_medium_logo_dark", reader)
            }
            if (provider == null) {
                throw missingProperty("provider", "provider", reader)
            }
            if (moreReadText == null) {
                throw missingProperty("moreReadText", "more_read_text", reader)
            }
            if (publishedAt == null) {
                throw missingProperty("publishedAt", "published_at", reader)
            }
            if (unpublishedAt == null) {
                throw missingProperty("unpublishedAt", "unpublished_at", reader)
            }
            // url and forceOrder may still be null here; every other required value has been
            // checked as non-null.
            return GenericArticleResponse(
                title = title,
                image = image,
                description = description,
                url = url,
                providerSmallLogo = providerSmallLogo,
                providerMediumLogo = providerMediumLogo,
                providerSmallLogoDark = providerSmallLogoDark,
                providerMediumLogoDark = providerMediumLogoDark,
                provider = provider,
                moreReadText = moreReadText,
                forceOrder = forceOrder,
                publishedAt = publishedAt,
                unpublishedAt = unpublishedAt,
                id = id
            )
        }
        // "id" was absent: the synthetic constructor applies its default value
        val localConstructor: Constructor<GenericArticleResponse> = this.constructorRef
            ?: GenericArticleResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Int::class.javaObjectType, OffsetDateTime::class.java,
                OffsetDateTime::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The same required-key checks run on the defaults path, so both paths throw the same
        // errors for the same input.
        if (title == null) {
            throw missingProperty("title", "title", reader)
        }
        if (image == null) {
            throw missingProperty("image", "image", reader)
        }
        if (description == null) {
            throw missingProperty("description", "description", reader)
        }
        if (providerSmallLogo == null) {
            throw missingProperty("providerSmallLogo", "provider_small_logo", reader)
        }
        if (providerMediumLogo == null) {
            throw missingProperty("providerMediumLogo", "provider_medium_logo", reader)
        }
        if (providerSmallLogoDark == null) {
            throw missingProperty("providerSmallLogoDark", "provider_small_logo_dark", reader)
        }
        if (providerMediumLogoDark == null) {
            throw missingProperty("providerMediumLogoDark", "provider_medium_logo_dark", reader)
        }
        if (provider == null) {
            throw missingProperty("provider", "provider", reader)
        }
        if (moreReadText == null) {
            throw missingProperty("moreReadText", "more_read_text", reader)
        }
        if (publishedAt == null) {
            throw missingProperty("publishedAt", "published_at", reader)
        }
        if (unpublishedAt == null) {
            throw missingProperty("unpublishedAt", "unpublished_at", reader)
        }
        // The arguments follow the reflected signature: the fourteen values, then mask, where bit
        // 13 set makes the constructor ignore the null id and use its default, then null for the
        // marker parameter.
        return localConstructor.newInstance(
            title,
            image,
            description,
            url,
            providerSmallLogo,
            providerMediumLogo,
            providerSmallLogoDark,
            providerMediumLogoDark,
            provider,
            moreReadText,
            forceOrder,
            publishedAt,
            unpublishedAt,
            id,
            mask,
            /* DefaultConstructorMarker */ null
        )
    }

    /**
     * Writes every key on every call; no value is left out here.
     */
    public override fun toJson(writer: JsonWriter, value: GenericArticleResponse?) {
        // Only a null top-level value is rejected; wrapping with nullSafe() makes the writer emit
        // a JSON null instead.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The key order matches options, so a written object reads back through the same indexes.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)
        writer.name("image")
        stringAdapter.toJson(writer, value.image)
        writer.name("description")
        stringAdapter.toJson(writer, value.description)
        writer.name("url")
        // A null url goes through JsonWriter.nullValue, which drops the key unless the writer has
        // serializeNulls enabled; force_order and id behave the same way.
        nullableStringAdapter.toJson(writer, value.url)
        writer.name("provider_small_logo")
        stringAdapter.toJson(writer, value.providerSmallLogo)
        writer.name("provider_medium_logo")
        stringAdapter.toJson(writer, value.providerMediumLogo)
        writer.name("provider_small_logo_dark")
        stringAdapter.toJson(writer, value.providerSmallLogoDark)
        writer.name("provider_medium_logo_dark")
        stringAdapter.toJson(writer, value.providerMediumLogoDark)
        writer.name("provider")
        stringAdapter.toJson(writer, value.provider)
        writer.name("more_read_text")
        stringAdapter.toJson(writer, value.moreReadText)
        writer.name("force_order")
        nullableIntAdapter.toJson(writer, value.forceOrder)
        writer.name("published_at")
        // Both timestamps are required properties, so the date adapter is never given a null from
        // this method.
        offsetDateTimeAdapter.toJson(writer, value.publishedAt)
        writer.name("unpublished_at")
        offsetDateTimeAdapter.toJson(writer, value.unpublishedAt)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.endObject()
    }
}

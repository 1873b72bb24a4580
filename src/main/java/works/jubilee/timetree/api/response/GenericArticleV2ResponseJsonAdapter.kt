/*
 * Converts JSON objects to GenericArticleV2Response values and back with Moshi. fromJson matches
 * each key against a fixed name table, reads its value through a type-specific delegate adapter
 * into a local slot, and after the object closes it checks the required slots and builds the
 * instance. It calls the primary constructor when "id" was read. Otherwise it calls the Kotlin
 * default-arguments constructor through reflection, passing a bit mask, so the class's own default
 * for id is used. toJson writes the same 24 keys in the same order, and the reflected constructor
 * is cached in one shared field.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import org.threeten.bp.OffsetDateTime
import java.lang.reflect.Constructor

//from Moshi JSON -> Kotlin class
class GenericArticleV2ResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GenericArticleV2Response>() {

    /**
     * The position of each name here is the index selectName returns, and the when branches in
     * fromJson depend on it. For example, "force_order" is index 10 and is stored in argument10.
     * Inserting or reordering a name means renumbering those branches, and toJson must write the
     * same spellings for a round trip to work.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "image",
        "description",
        "url",
        "provider_small_logo",
        "provider_medium_logo",
        "provider_small_logo_dark",
        "provider_medium_logo_dark",
        "provider",
        "more_read_text",
        "force_order",
        "event_title",
        "event_all_day",
        "event_start_at",
        "event_end_at",
        "event_location",
        "event_location_lat",
        "event_location_lon",
        "event_url",
        "event_note",
        "event_checklist",
        "published_at",
        "unpublished_at",
        "id"
    )

    /**
     * Every non-nullable String property shares this delegate. The third argument is only the
     * property name used in Moshi's error messages, so "title" here does not limit it to the title
     * field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "title"
    )

    /**
     * This delegate is built for the same String type as stringAdapter. The difference is in how
     * callers treat its result: a JSON null is stored as null instead of being rejected with
     * unexpectedNull.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(
        String::class.java,
        emptySet(),
        "description"
    )

    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null can become a
     * Kotlin null for forceOrder.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(
        Int::class.javaObjectType,
        emptySet(),
        "forceOrder"
    )

    /**
     * Boolean::class.java is the primitive boolean type. The caller still guards the result with
     * an elvis throw, so eventAllDay can never be left null.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java,
        emptySet(),
        "eventAllDay"
    )

    /**
     * Shared by eventStartAt and eventEndAt, which may be absent or null. It needs an
     * OffsetDateTime adapter registered on the Moshi instance passed in.
     */
    private val nullableOffsetDateTimeAdapter: JsonAdapter<OffsetDateTime?> = moshi.adapter(
        OffsetDateTime::class.java,
        emptySet(),
        "eventStartAt"
    )

    /**
     * The boxed Float type lets latitude and longitude be null.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(
        Float::class.javaObjectType,
        emptySet(),
        "eventLocationLat"
    )

    /**
     * Builds the parameterized List<String> type so that each checklist element is read as a
     * String.
     */
    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(
        Types.newParameterizedType(List::class.java, String::class.java),
        emptySet(),
        "eventChecklist")

    /**
     * This is used for publishedAt and unpublishedAt, which are required. A null result is turned
     * into an error by the caller rather than stored.
     */
    private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(
        OffsetDateTime::class.java,
        emptySet(),
        "publishedAt"
    )

    @Volatile
    private var constructorRef: Constructor<GenericArticleV2Response>? = null

    /**
     * The capacity of 46 equals the output length: 21 characters for "GeneratedJsonAdapter(", 24
     * for the class name and 1 for ")".
     */
    override fun toString() = buildString(46) {
        append("GeneratedJsonAdapter(").append("GenericArticleV2Response").append(')')
    }

    /**
     * Reads one JSON object and returns a GenericArticleV2Response, or throws when a required key
     * is missing or explicitly null. If a key appears twice, the later value simply overwrites the
     * earlier slot.
     */
    override fun fromJson(reader: JsonReader): GenericArticleV2Response {
        reader.beginObject()
        // Starts with every bit set, meaning use the default for each defaultable parameter. Only
        // bit 23, which belongs to id, is ever cleared.
        var mask = -1

        // Each argumentNN slot holds the value for options index NN. A slot stays null when its
        // key never appears, and the required slots are checked only after the whole object is
        // read.
        var argument00: String? = null
        var argument01: String? = null
        var argument02: String? = null
        var argument03: String? = null
        var argument04: String? = null
        var argument05: String? = null
        var argument06: String? = null
        var argument07: String? = null
        var argument08: String? = null
        var argument09: String? = null
        var argument10: Int? = null
        var argument11: String? = null
        var argument12: Boolean? = null
        var argument13: OffsetDateTime? = null
        var argument14: OffsetDateTime? = null
        var argument15: String? = null
        var argument16: Float? = null
        var argument17: Float? = null
        var argument18: String? = null
        var argument19: String? = null
        var argument20: List<String>? = null
        var argument21: OffsetDateTime? = null
        var argument22: OffsetDateTime? = null
        var argument23: String? = null

        // Loops until the current object has no more names, so keys are accepted in any order.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for a required key fails here with unexpectedNull,
                    // which names both the Kotlin property and the JSON key. A key that is simply
                    // absent fails later with missingProperty.
                    argument00 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("title", "title", reader)
                }
                1 -> {
                    argument01 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("image", "image", reader)
                }
                2 -> {
                    // Optional keys store whatever the delegate returns, so an explicit null and
                    // an absent key both leave the slot null.
                    argument02 = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    argument03 = nullableStringAdapter.fromJson(reader)
                }
                4 -> {
                    argument04 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("providerSmallLogo", "provider_small_logo", reader)
                }
                5 -> {
                    argument05 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("providerMediumLogo", "provider_medium_logo", reader)
                }
                6 -> {
                    argument06 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("providerSmallLogoDark", "provider_small_logo_dark", reader)
                }
                7 -> {
                    argument07 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("providerMediumLogoDark", "provider_medium_logo_dark", reader)
                }
                8 -> {
                    argument08 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("provider", "provider", reader)
                }
                9 -> {
                    argument09 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("moreReadText", "more_read_text", reader)
                }
                10 -> {
                    argument10 = nullableIntAdapter.fromJson(reader)
                }
                11 -> {
                    argument11 = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("eventTitle", "event_title", reader)
                }
                12 -> {
                    // The elvis check turns the nullable Boolean? slot into a guaranteed value, so
                    // the later missingProperty check only fires when "event_all_day" was absent.
                    argument12 = booleanAdapter.fromJson(reader) ?:
                        throw unexpectedNull("eventAllDay", "event_all_day", reader)
                }
                13 -> {
                    argument13 = nullableOffsetDateTimeAdapter.fromJson(reader)
                }
                14 -> {
                    argument14 = nullableOffsetDateTimeAdapter.fromJson(reader)
                }
                15 -> {
                    argument15 = nullableStringAdapter.fromJson(reader)
                }
                16 -> {
                    argument16 = nullableFloatAdapter.fromJson(reader)
                }
                17 -> {
                    argument17 = nullableFloatAdapter.fromJson(reader)
                }
                18 -> {
                    argument18 = nullableStringAdapter.fromJson(reader)
                }
                19 -> {
                    argument19 = nullableStringAdapter.fromJson(reader)
                }
                20 -> {
                    argument20 = nullableListOfStringAdapter.fromJson(reader)
                }
                21 -> {
                    // Both publication timestamps must be present and non-null, unlike the
                    // optional event times that use nullableOffsetDateTimeAdapter.
                    argument21 = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw unexpectedNull("publishedAt", "published_at", reader)
                }
                22 -> {
                    argument22 = offsetDateTimeAdapter.fromJson(reader) ?:
                        throw unexpectedNull("unpublishedAt", "unpublished_at", reader)
                }
                23 -> {
                    argument23 = nullableStringAdapter.fromJson(reader)

                    // id was given, so the constructor default for it is not used
                    mask = mask and 0x800000.inv()
                }

                -1 -> {
                    // selectName returns -1 without consuming the unknown name, so both the name
                    // and its value are skipped to keep the reader aligned on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any missingProperty checks run, so errors are reported
        // only after the whole object is read.
        reader.endObject()

        // The value is -1 with only bit 23 cleared, which happens only when the "id" key was read,
        // even if its value was null. For example, with "id" present the mask becomes -1 and not
        // 0x800000, giving -8388609, and the normal constructor is called with id taken from
        // argument23.
        if (mask == -8388609) { //0xFF7FFFFF

            @Suppress("UNCHECKED_CAST")
            return GenericArticleV2Response(
                title = argument00 ?: throw missingProperty("title", "title", reader),
                image = argument01 ?: throw missingProperty("image", "image", reader),
                description= argument02,
                url= argument03,
                providerSmallLogo = argument04 ?: throw missingProperty("providerSmallLogo", "provider_small_logo", reader),
                providerMediumLogo = argument05 ?: throw missingProperty("providerMediumLogo", "provider_medium_logo", reader),
                providerSmallLogoDark = argument06 ?: throw missingProperty("providerSmallLogoDark", "provider_small_logo_dark", reader),
                providerMediumLogoDark = argument07 ?: throw missingProperty("providerMediumLogoDark", "provider_medium_logo_dark", reader),
                provider = argument08 ?: throw missingProperty("provider", "provider", reader),
                moreReadText = argument09 ?: throw missingProperty("moreReadText", "more_read_text", reader),
                forceOrder= argument10,
                eventTitle= argument11 ?: throw missingProperty("eventTitle", "event_title", reader),
                eventAllDay = argument12 ?: throw missingProperty("eventAllDay", "event_all_day", reader),
                eventStartAt = argument13,
                eventEndAt = argument14,
                eventLocation = argument15,
                eventLocationLat = argument16,
                eventLocationLon = argument17,
                eventUrl = argument18,
                eventNote = argument19,
                eventChecklist = argument20,
                publishedAt = argument21 ?: throw missingProperty("publishedAt", "published_at", reader),
                unpublishedAt = argument22 ?: throw missingProperty("unpublishedAt", "unpublished_at", reader),
                id = argument23
            )
        }

        // Reached when "id" was absent, with the mask still -1. The parameter types must match the
        // synthetic constructor exactly and in declaration order. This includes the boxed Int and
        // Float, the primitive Boolean, a primitive int for the mask and the
        // DefaultConstructorMarker at the end. With bit 23 set, the class's default for id is
        // applied instead of the passed argument23.
        @Suppress("UNCHECKED_CAST")
        return (constructorRef
            ?: GenericArticleV2Response::class.java.getDeclaredConstructor(
                String::class.java, //title
                String::class.java, //image
                String::class.java, //description
                String::class.java, //url
                String::class.java, //provider_small_logo
                String::class.java, //provider_medium_logo
                String::class.java, //provider_small_logo_dark
                String::class.java, //provider_medium_logo_dark
                String::class.java, //provider
                String::class.java, //more_read_text
                Int::class.javaObjectType, //force_order
                String::class.java, //event_title
                Boolean::class.java, //event_all_day
                OffsetDateTime::class.java, //event_start_at
                OffsetDateTime::class.java, //event_end_at
                String::class.java, //event_location
                Float::class.javaObjectType, //event_location_lat
                Float::class.javaObjectType, //event_location_lon
                String::class.java, //event_url
                String::class.java, //event_note
                List::class.java, //event_checklist
                OffsetDateTime::class.java, //published_at
                OffsetDateTime::class.java, //unpublished_at
                String::class.java, //id
                Int::class.java, //mask
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }).newInstance(
                argument00 ?: throw missingProperty("title", "title", reader),
                argument01 ?: throw missingProperty("image", "image", reader),
                argument02,
                argument03,
                argument04 ?: throw missingProperty("providerSmallLogo", "provider_small_logo", reader),
                argument05 ?: throw missingProperty("providerMediumLogo", "provider_medium_logo", reader),
                argument06 ?: throw missingProperty("providerSmallLogoDark", "provider_small_logo_dark", reader),
                argument07 ?: throw missingProperty("providerMediumLogoDark", "provider_medium_logo_dark", reader),
                argument08 ?: throw missingProperty("provider", "provider", reader),
                argument09 ?: throw missingProperty("moreReadText", "more_read_text", reader),
                argument10,
                argument11 ?: throw missingProperty("eventTitle", "event_title", reader),
                argument12 ?: throw missingProperty("eventAllDay", "event_all_day", reader),
                argument13,
                argument14,
                argument15,
                argument16,
                argument17,
                argument18,
                argument19,
                argument20,
                argument21 ?: throw missingProperty("publishedAt", "published_at", reader),
                argument22 ?: throw missingProperty("unpublishedAt", "unpublished_at", reader),
                argument23,
                mask,
                null //DEFAULT_CONSTRUCTOR_MARKER
            )
    }

    /**
     * Writes every property under the key fromJson expects, in the same order as the options
     * table. Whether null values appear in the output is decided by the writer's serializeNulls
     * setting, not by this method.
     */
    override fun toJson(
        writer: JsonWriter,
        value: GenericArticleV2Response?
    ) {
        // A null value is refused outright. Callers that need to write null must wrap this adapter
        // with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Each name call is followed directly by its value. Swapping the order of a pair or
        // leaving out a value would leave the writer in an invalid state.
        writer.beginObject()
        writer.name("title")
        stringAdapter.toJson(writer, value.title)

        writer.name("image")
        stringAdapter.toJson(writer, value.image)

        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)

        writer.name("url")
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

        writer.name("event_title")
        stringAdapter.toJson(writer, value.eventTitle)

        writer.name("event_all_day")
        booleanAdapter.toJson(writer, value.eventAllDay)

        writer.name("event_start_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value.eventStartAt)

        writer.name("event_end_at")
        nullableOffsetDateTimeAdapter.toJson(writer, value.eventEndAt)

        writer.name("event_location")
        nullableStringAdapter.toJson(writer, value.eventLocation)

        writer.name("event_location_lat")
        nullableFloatAdapter.toJson(writer, value.eventLocationLat)

        writer.name("event_location_lon")
        nullableFloatAdapter.toJson(writer, value.eventLocationLon)

        writer.name("event_url")
        nullableStringAdapter.toJson(writer, value.eventUrl)

        writer.name("event_note")
        nullableStringAdapter.toJson(writer, value.eventNote)

        writer.name("event_checklist")
        nullableListOfStringAdapter.toJson(writer, value.eventChecklist)

        writer.name("published_at")
        offsetDateTimeAdapter.toJson(writer, value.publishedAt)

        writer.name("unpublished_at")
        offsetDateTimeAdapter.toJson(writer, value.unpublishedAt)

        // id is written even when null, so a round trip of a value whose id is null reads "id"
        // back and takes the direct-constructor path, keeping id null rather than applying the
        // class default.
        writer.name("id")
        nullableStringAdapter.toJson(writer, value.id)

        writer.endObject()
    }
}

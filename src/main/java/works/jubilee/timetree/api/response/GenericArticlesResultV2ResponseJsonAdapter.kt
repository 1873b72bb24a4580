/*
 * Converts between JSON objects and GenericArticlesResultV2Response for Moshi, mapping snake_case
 * keys such as order_in_articles onto the Kotlin properties. The per-field adapters come from the
 * supplied Moshi once, at construction, and both fromJson and toJson reuse them. Reading streams
 * the object key by key into nullable locals and builds the response only after the whole object
 * has been consumed, so every field must be present and non-null. Writing emits all five keys in a
 * fixed order.
 */
package works.jubilee.timetree.api.response

class GenericArticlesResultV2ResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<GenericArticlesResultV2Response>() {

    /**
     * The order of these keys fixes the indices that selectName returns below: 0 is status, 3 is
     * order_in_articles and 4 is resources. Changing this list means renumbering the when
     * branches.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of(
        "status",
        "type",
        "title",
        "order_in_articles",
        "resources"
    )
    private val statusAdapter: com.squareup.moshi.JsonAdapter<GenericArticlesResultV2Response.Status> =
        moshi.adapter<GenericArticlesResultV2Response.Status>(
            GenericArticlesResultV2Response.Status::class.java, emptySet<Annotation>(),
            "status"
        )

    /**
     * This one adapter serves both type and title, since both are plain String with no qualifier
     * annotations.
     */
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet<Annotation>(),
        "type"
    )

    private val intAdapter: com.squareup.moshi.JsonAdapter<Int> = moshi.adapter<Int>(
        Int::class.javaPrimitiveType!!, emptySet<Annotation>(),
        "orderInArticles"
    )

    /**
     * The element type is declared through Types.newParameterizedType so that Moshi resolves an
     * adapter for a list of GenericArticleV2Response. Each element is decoded by that type's own
     * adapter.
     */
    private val listOfGenericArticleV2ResponseAdapter: com.squareup.moshi.JsonAdapter<List<GenericArticleV2Response>> =
        moshi.adapter<List<GenericArticleV2Response>>(
            com.squareup.moshi.Types.newParameterizedType(
                MutableList::class.java,
                GenericArticleV2Response::class.java
            ),
            emptySet<Annotation>(), "resources"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GenericArticlesResultV2Response"})"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): GenericArticlesResultV2Response {
        // Each local starts as null so that a key absent from the JSON can still be detected after
        // the loop and reported through missingProperty.
        var status: GenericArticlesResultV2Response.Status? = null
        var type: String? = null
        var title: String? = null
        var orderInArticles: Int? = null
        var resources: List<GenericArticleV2Response>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice is read twice, and the later value wins. A present key
            // whose value decodes to null throws at once through unexpectedNull.
            when (reader.selectName(options)) {
                0 -> status = statusAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("status", "status", reader)
                1 -> type = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
                2 -> title = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                3 -> orderInArticles = intAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("orderInArticles", "order_in_articles", reader)
                4 -> resources = listOfGenericArticleV2ResponseAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("resources", "resources", reader)
                -1 -> {
                    // An unrecognised key (index -1) has both its name and its value skipped, so
                    // the next hasNext sees the following key. For example, an "extra":1 entry is
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The required-field checks run only after endObject and in declaration order. An object
        // that lacks both type and title therefore reports type.
        return GenericArticlesResultV2Response(
            status = status ?: throw com.squareup.moshi.internal.Util.missingProperty("status", "status", reader),
            type = type ?: throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader),
            title = title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
            orderInArticles = orderInArticles
                ?: throw com.squareup.moshi.internal.Util.missingProperty("orderInArticles", "order_in_articles", reader),
            resources = resources ?: throw com.squareup.moshi.internal.Util.missingProperty("resources", "resources", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: GenericArticlesResultV2Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        statusAdapter.toJson(writer, value_.status)
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("order_in_articles")
        intAdapter.toJson(writer, value_.orderInArticles)
        writer.name("resources")
        listOfGenericArticleV2ResponseAdapter.toJson(writer, value_.resources)
        writer.endObject()
    }
}

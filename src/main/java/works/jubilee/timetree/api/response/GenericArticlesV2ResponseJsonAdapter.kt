/*
 * Reads and writes GenericArticlesV2Response as a JSON object with the keys type, title and
 * articles, using a String adapter and a list adapter fetched once from Moshi. fromJson collects
 * each key into a nullable local, skips unknown keys and builds the response after the object
 * closes. toJson writes the three keys in that same order.
 */
package works.jubilee.timetree.api.response

class GenericArticlesV2ResponseJsonAdapter(moshi: com.squareup.moshi.Moshi) : com.squareup.moshi.JsonAdapter<GenericArticlesV2Response>() {

    /**
     * The indices 0, 1 and 2 that selectName returns match this order and drive the when branches
     * in fromJson.
     */
    private val options: com.squareup.moshi.JsonReader.Options = com.squareup.moshi.JsonReader.Options.of("type", "title", "articles")
    private val stringAdapter: com.squareup.moshi.JsonAdapter<String> = moshi.adapter<String>(
        String::class.java, emptySet<Annotation>(),
        "type"
    )

    private val listOfGenericArticleV2ResponseAdapter: com.squareup.moshi.JsonAdapter<List<GenericArticleV2Response>> =
        moshi.adapter<List<GenericArticleV2Response>>(
            com.squareup.moshi.Types.newParameterizedType(
                MutableList::class.java,
                GenericArticleV2Response::class.java
            ),
            emptySet<Annotation>(), "articles"
        )

    override fun toString(): String = "GeneratedJsonAdapter(${"GenericArticlesV2Response"})"

    override fun fromJson(reader: com.squareup.moshi.JsonReader): GenericArticlesV2Response {
        var type: String? = null
        var title: String? = null
        var articles: List<GenericArticleV2Response>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for any known key throws immediately, and a repeated key overwrites
                // the earlier value.
                0 -> type = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("type", "type", reader)
                1 -> title = stringAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("title", "title", reader)
                2 -> articles = listOfGenericArticleV2ResponseAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("articles", "articles", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after the whole object has been consumed. A missing field throws
        // missingProperty, naming both the property and its JSON key.
        return GenericArticlesV2Response(
            type = type ?: throw com.squareup.moshi.internal.Util.missingProperty("type", "type", reader),
            title = title ?: throw com.squareup.moshi.internal.Util.missingProperty("title", "title", reader),
            articles = articles ?: throw com.squareup.moshi.internal.Util.missingProperty("articles", "articles", reader)
        )
    }

    override fun toJson(writer: com.squareup.moshi.JsonWriter, value_: GenericArticlesV2Response?) {
        // Only non-null input is accepted here, so writing a nullable value requires the nullSafe
        // wrapper around this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        stringAdapter.toJson(writer, value_.type)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("articles")
        listOfGenericArticleV2ResponseAdapter.toJson(writer, value_.articles)
        writer.endObject()
    }
}

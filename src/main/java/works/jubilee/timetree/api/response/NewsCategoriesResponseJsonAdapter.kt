/*
 * Converts NewsCategoriesResponse to and from JSON with Moshi's streaming reader and writer.
 * fromJson walks the object's keys, passes the "news_categories" value to a list adapter obtained
 * from Moshi and skips every other key. It builds the result only after the object is closed, so
 * an absent key can be reported by name. toJson writes that single key back, and the list adapter
 * is looked up once in the constructor for both directions.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

public class NewsCategoriesResponseJsonAdapter(moshi: Moshi) :
        JsonAdapter<NewsCategoriesResponse>() {
    /**
     * Key table for selectName, where index 0 is "news_categories" and any other key yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("news_categories")

    /**
     * Adapter for List<NewsCategoryResponse> with no qualifier annotations; each element goes
     * through the adapter Moshi resolves for NewsCategoryResponse, so one malformed element fails
     * the whole list.
     */
    private val listOfNewsCategoryResponseAdapter:
            JsonAdapter<List<NewsCategoryResponse>> = moshi.adapter(Types.newParameterizedType(List::class.
            java, NewsCategoryResponse::class.java), emptySet(), "newsCategories")

    override fun toString(): String {
        // Capacity 44 fits the result exactly: 21 characters of "GeneratedJsonAdapter(", 22 of the
        // class name and 1 for the closing parenthesis.
        val s = StringBuilder(44)
        s.append("GeneratedJsonAdapter(").append("NewsCategoriesResponse").append(')')
        return s.toString()
    }

    override fun fromJson(reader: JsonReader): NewsCategoriesResponse {
        reader.beginObject()
        var newsCategories: List<NewsCategoryResponse>? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of leaving the field unset, and a
                    // repeated key overwrites the earlier value.
                    newsCategories = listOfNewsCategoryResponseAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("newsCategories", "news_categories", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so a body such as {} fails with a
        // missing-property error naming both the Kotlin and JSON names.
        return NewsCategoriesResponse(
                newsCategories = newsCategories ?: throw Util.missingProperty("newsCategories",
                "news_categories", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: NewsCategoriesResponse?) {
        if (value_ == null) {
            // A null root value is rejected; callers that need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("news_categories")
        listOfNewsCategoryResponseAdapter.toJson(writer, value_.newsCategories)
        writer.endObject()
    }
}

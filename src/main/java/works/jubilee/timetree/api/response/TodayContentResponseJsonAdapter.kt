/*
 * Converts a TodayContentResponse to and from a JSON object with eight required keys by handing
 * each key's value to its own Moshi adapter. fromJson matches keys by position against the shared
 * options table, collects each value into a local variable and builds the response only after the
 * whole object has been read. It throws if any key is missing or explicitly null. toJson writes
 * all eight keys back in the same fixed order, so one value round-trips through the same key
 * names.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

class TodayContentResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TodayContentResponse>() {
    /**
     * selectName returns the index of a key in this list, so the order here must stay in step with
     * the 0 to 7 branches in fromJson; reordering one without the other would store values in the
     * wrong fields.
     */
    private val options = JsonReader.Options.of("yum_articles", "fun_articles", "fortune", "covid19", "weather", "greeting", "sales", "news")
    /**
     * Each nested adapter comes from the Moshi instance passed to the constructor, with no
     * qualifier annotations. The last argument gives the Kotlin property name the adapter is for.
     */
    private val yumArticlesResultResponseAdapter = moshi.adapter<YumArticlesResultResponse>(YumArticlesResultResponse::class.java, emptySet(), "yumArticles")
    private val funArticlesResultResponseAdapter = moshi.adapter<FunArticlesResultResponse>(FunArticlesResultResponse::class.java, emptySet(), "funArticles")
    private val fortuneResultResponseAdapter = moshi.adapter<FortuneResultResponse>(FortuneResultResponse::class.java, emptySet(), "fortune")
    private val covid19ResultResponseAdapter = moshi.adapter<Covid19ResultResponse>(Covid19ResultResponse::class.java, emptySet(), "covid19")
    private val weatherResultResponseAdapter = moshi.adapter<WeatherResultResponse>(WeatherResultResponse::class.java, emptySet(), "weather")
    private val greetingResultResponseAdapter = moshi.adapter<GreetingResultResponse>(GreetingResultResponse::class.java, emptySet(), "greeting")
    private val salesResultResponseAdapter = moshi.adapter<SalesResultResponse>(SalesResultResponse::class.java, emptySet(), "sales")
    private val newsResultResponseAdapter = moshi.adapter<NewsResultResponse>(NewsResultResponse::class.java, emptySet(), "news")

    /**
     * Capacity 42 is exactly the length of the result: "GeneratedJsonAdapter(" is 21 characters,
     * "TodayContentResponse" is 20 and ")" is 1.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(").append("TodayContentResponse").append(')') }

    /**
     * Loops over every key in the object. Unknown keys take the -1 branch and are skipped along
     * with their values. A repeated known key simply overwrites the earlier value, so the last one
     * wins.
     */
    override fun fromJson(reader: JsonReader): TodayContentResponse {
        reader.beginObject()
        var yumArticles: YumArticlesResultResponse? = null
        var funArticles: FunArticlesResultResponse? = null
        var fortune: FortuneResultResponse? = null
        var covid19: Covid19ResultResponse? = null
        var weather: WeatherResultResponse? = null
        var greeting: GreetingResultResponse? = null
        var sales: SalesResultResponse? = null
        var news: NewsResultResponse? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A key present with a JSON null value fails at once, and the error names both the
                // Kotlin property and the JSON key.
                0 -> yumArticles = yumArticlesResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("yumArticles", "yum_articles", reader)
                1 -> funArticles = funArticlesResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("funArticles", "fun_articles", reader)
                2 -> fortune = fortuneResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("fortune", "fortune", reader)
                3 -> covid19 = covid19ResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("covid19", "covid19", reader)
                4 -> weather = weatherResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("weather", "weather", reader)
                5 -> greeting = greetingResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("greeting", "greeting", reader)
                6 -> sales = salesResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sales", "sales", reader)
                7 -> news = newsResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("news", "news", reader)
                -1 -> { reader.skipName(); reader.skipValue() }
            }
        }
        // Consumes the closing brace before any checks run, so the missing-property errors below
        // are raised with the reader already past the whole object.
        reader.endObject()
        // Every variable still null here means its key never appeared, since explicit nulls were
        // already rejected in the loop. For example, a body without "news" fails on that field
        // after the other seven have been checked.
        return TodayContentResponse(
            yumArticles = yumArticles ?: throw Util.missingProperty("yumArticles", "yum_articles", reader),
            funArticles = funArticles ?: throw Util.missingProperty("funArticles", "fun_articles", reader),
            fortune = fortune ?: throw Util.missingProperty("fortune", "fortune", reader),
            covid19 = covid19 ?: throw Util.missingProperty("covid19", "covid19", reader),
            weather = weather ?: throw Util.missingProperty("weather", "weather", reader),
            greeting = greeting ?: throw Util.missingProperty("greeting", "greeting", reader),
            sales = sales ?: throw Util.missingProperty("sales", "sales", reader),
            news = news ?: throw Util.missingProperty("news", "news", reader)
        )
    }

    /**
     * Only the declared type is nullable; a null value is rejected rather than written as JSON
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: TodayContentResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("yum_articles"); yumArticlesResultResponseAdapter.toJson(writer, value_.yumArticles)
        writer.name("fun_articles"); funArticlesResultResponseAdapter.toJson(writer, value_.funArticles)
        writer.name("fortune"); fortuneResultResponseAdapter.toJson(writer, value_.fortune)
        writer.name("covid19"); covid19ResultResponseAdapter.toJson(writer, value_.covid19)
        writer.name("weather"); weatherResultResponseAdapter.toJson(writer, value_.weather)
        writer.name("greeting"); greetingResultResponseAdapter.toJson(writer, value_.greeting)
        writer.name("sales"); salesResultResponseAdapter.toJson(writer, value_.sales)
        writer.name("news"); newsResultResponseAdapter.toJson(writer, value_.news)
        writer.endObject()
    }
}

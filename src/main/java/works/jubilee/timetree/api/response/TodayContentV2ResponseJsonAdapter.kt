/*
 * Converts between JSON objects and TodayContentV2Response using Moshi. The constructor builds one
 * delegate adapter per property from the given Moshi instance. fromJson walks the object key by
 * key and stores each value in a local, then checks that the seven required values are present
 * before building the response. toJson writes all nine keys in a fixed order through the same
 * delegates. The only mutable shared state is the cached reflective constructor, which is used
 * when greeting_card or notice is absent so that their Kotlin defaults apply.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

public class TodayContentV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TodayContentV2Response>() {
    /**
     * The index order here is what selectName returns and what the when branches in fromJson match
     * on, so reordering these names requires renumbering those branches; the JSON key is
     * snake_case greeting_card while the Kotlin property is greetingCard.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("greeting", "weather", "fortune",
            "covid19", "sales", "news", "articles", "greeting_card", "notice")

    private val greetingResultResponseAdapter: JsonAdapter<GreetingResultResponse> =
            moshi.adapter(GreetingResultResponse::class.java, emptySet(), "greeting")

    private val weatherResultV2ResponseAdapter: JsonAdapter<WeatherResultV2Response> =
            moshi.adapter(WeatherResultV2Response::class.java, emptySet(), "weather")

    private val fortuneResultResponseAdapter: JsonAdapter<FortuneResultResponse> =
            moshi.adapter(FortuneResultResponse::class.java, emptySet(), "fortune")

    private val covid19ResultResponseAdapter: JsonAdapter<Covid19ResultResponse> =
            moshi.adapter(Covid19ResultResponse::class.java, emptySet(), "covid19")

    private val salesResultV2ResponseAdapter: JsonAdapter<SalesResultV2Response> =
            moshi.adapter(SalesResultV2Response::class.java, emptySet(), "sales")

    private val newsResultResponseAdapter: JsonAdapter<NewsResultResponse> =
            moshi.adapter(NewsResultResponse::class.java, emptySet(), "news")

    private val listOfGenericArticlesResultResponseAdapter:
            JsonAdapter<List<GenericArticlesResultResponse>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    GenericArticlesResultResponse::class.java), emptySet(), "articles")

    /**
     * Declared nullable so a JSON null for greeting_card is accepted and stored rather than
     * rejected; the notice adapter below works the same way.
     */
    private val nullableGreetingCardResultResponseAdapter:
            JsonAdapter<GreetingCardResultResponse?> =
            moshi.adapter(GreetingCardResultResponse::class.java, emptySet(), "greetingCard")

    private val nullableNoticeResultResponseAdapter: JsonAdapter<NoticeResultResponse?> =
            moshi.adapter(NoticeResultResponse::class.java, emptySet(), "notice")

    @Volatile
    private var constructorRef: Constructor<TodayContentV2Response>? = null

    /**
     * Label used in Moshi error messages and debugging output; 44 is just the initial buffer
     * capacity.
     */
    override fun toString(): String {
        val result =
                StringBuilder(44).append("GeneratedJsonAdapter(").append("TodayContentV2Response")
                        .append(')').toString()

        return result
    }

    /**
     * Reads one JSON object, ignoring unknown keys, and throws JsonDataException via Util when a
     * required key is absent or holds null.
     */
    public override fun fromJson(reader: JsonReader): TodayContentV2Response {
        var trackingGreet: GreetingResultResponse? = null
        var trackingWeather: WeatherResultV2Response? = null
        var trackingFortune: FortuneResultResponse? = null
        var trackingCovid: Covid19ResultResponse? = null
        var trackingSale: SalesResultV2Response? = null
        var trackingNews: NewsResultResponse? = null
        var trackingArticles: List<GenericArticlesResultResponse>? = null
        var trackingCard: GreetingCardResultResponse? = null
        var trackingNotice: NoticeResultResponse? = null
        // Bit mask of constructor parameters that should take their declared default: all bits
        // start set (-1), reading greeting_card clears bit 7 (0x80, parameter index 7), and
        // reading notice clears bit 8 (0x100, index 8).
        var markedInputs: Int = -1
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown key: both the name and its value are skipped so the reader is
                    // positioned at the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A required value that is an explicit JSON null fails here with
                    // unexpectedNull, whereas a key that never appears fails later with
                    // missingProperty.
                    trackingGreet = greetingResultResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("greeting", "greeting", reader)
                }
                1 -> {
                    trackingWeather = weatherResultV2ResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("weather", "weather", reader)
                }
                2 -> {
                    trackingFortune = fortuneResultResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("fortune", "fortune", reader)
                }
                3 -> {
                    trackingCovid = covid19ResultResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("covid19", "covid19", reader)
                }
                4 -> {
                    trackingSale = salesResultV2ResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("sales", "sales", reader)
                }
                5 -> {
                    trackingNews = newsResultResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("news", "news", reader)
                }
                6 -> {
                    trackingArticles = listOfGenericArticlesResultResponseAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("articles", "articles", reader)
                }
                7 -> {
                    trackingCard = nullableGreetingCardResultResponseAdapter.fromJson(reader)
                    // The bit is cleared even when the value read is null, so an explicit JSON
                    // null replaces the default instead of falling back to it.
                    markedInputs = markedInputs and 0x80.inv()
                }
                8 -> {
                    trackingNotice = nullableNoticeResultResponseAdapter.fromJson(reader)
                    markedInputs = markedInputs and 0x100.inv()
                }
            }
        }

        reader.endObject()
        // Both optional fields were read: the primary constructor can be called directly.
        if (markedInputs == -385) {
            // Reached only when markedInputs is -385, which is -1 with 0x80 and 0x100 cleared (-1
            // - 128 - 256). Required values are checked in declaration order, so the first missing
            // one in that order is the one reported.
            if (trackingGreet == null) {
                throw Util.missingProperty("greeting", "greeting", reader)
            } else {
                if (trackingWeather == null) {
                    throw Util.missingProperty("weather", "weather", reader)
                } else {
                    if (trackingFortune == null) {
                        throw Util.missingProperty("fortune", "fortune", reader)
                    } else {
                        if (trackingCovid == null) {
                            throw Util.missingProperty("covid19", "covid19", reader)
                        } else {
                            if (trackingSale == null) {
                                throw Util.missingProperty("sales", "sales", reader)
                            } else {
                                if (trackingNews == null) {
                                    throw Util.missingProperty("news", "news", reader)
                                } else {
                                    if (trackingArticles == null) {
                                        throw Util.missingProperty("articles", "articles", reader)
                                    } else {
                                        // All nine values are known here, so the ordinary
                                        // constructor is called without reflection.
                                        return TodayContentV2Response(trackingGreet, trackingWeather,
                                                trackingFortune, trackingCovid, trackingSale,
                                                trackingNews, trackingArticles, trackingCard,
                                                trackingNotice)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } else {
            // Some optional fields are missing: use the synthetic default-arguments constructor with the mask.
            var paramsInputsSoloTwo =
                    kotlin.arrayOfNulls<Any?>(11) as Array<Any?>

            // Reuses the cached constructor, or looks up the synthetic one whose parameters are
            // the nine property types followed by an Int mask and Kotlin's
            // DefaultConstructorMarker, then caches it.
            val theBack: Constructor<TodayContentV2Response>? =
                    constructorRef ?: TodayContentV2Response::class.java.getDeclaredConstructor(
                            GreetingResultResponse::class.java, WeatherResultV2Response::class.java,
                            FortuneResultResponse::class.java, Covid19ResultResponse::class.java,
                            SalesResultV2Response::class.java, NewsResultResponse::class.java,
                            List::class.java, GreetingCardResultResponse::class.java,
                            NoticeResultResponse::class.java, kotlin.Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        constructorRef = it
            }

            // The array has eleven slots to match that signature. Index 9 carries the mask, for
            // example -129 when only greeting_card was read (bit 8 is still set, so notice takes
            // its default). Index 10 is the marker, passed as null.
            paramsInputsSoloTwo[9] = markedInputs
            paramsInputsSoloTwo[10] = null

            // These are the same required-value checks as the direct path, filling slots 0 to 6 as
            // each value passes.
            if (trackingGreet == null) {
                throw Util.missingProperty("greeting", "greeting", reader)
            } else {
                paramsInputsSoloTwo[0] = trackingGreet
                if (trackingWeather == null) {
                    throw Util.missingProperty("weather", "weather", reader)
                } else {
                    paramsInputsSoloTwo[1] = trackingWeather
                    if (trackingFortune == null) {
                        throw Util.missingProperty("fortune", "fortune", reader)
                    } else {
                        paramsInputsSoloTwo[2] = trackingFortune
                        if (trackingCovid == null) {
                            throw Util.missingProperty("covid19", "covid19", reader)
                        } else {
                            paramsInputsSoloTwo[3] = trackingCovid
                            if (trackingSale == null) {
                                throw Util.missingProperty("sales", "sales", reader)
                            } else {
                                paramsInputsSoloTwo[4] = trackingSale
                                if (trackingNews == null) {
                                    throw Util.missingProperty("news", "news", reader)
                                } else {
                                    paramsInputsSoloTwo[5] = trackingNews
                                    if (trackingArticles == null) {
                                        throw Util.missingProperty("articles", "articles", reader)
                                    } else {
                                        paramsInputsSoloTwo[6] = trackingArticles
                                        // A slot whose mask bit is still set holds null here; the
                                        // synthetic constructor ignores it and substitutes the
                                        // declared default.
                                        paramsInputsSoloTwo[7] = trackingCard
                                        paramsInputsSoloTwo[8] = trackingNotice
                                        // theBack is non-null here because the elvis expression
                                        // above either yields a constructor or throws from the
                                        // reflection lookup.
                                        val resultUt = theBack!!.newInstance(*paramsInputsSoloTwo)
                                        return resultUt
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Writes every key, including greeting_card and notice, in the same order as options; how a
     * null optional value appears in the output is left to the nullable delegates and the writer's
     * settings. A null root value is rejected with NullPointerException, and wrapping the adapter
     * with nullSafe() is what handles that case.
     */
    override fun toJson(writer: JsonWriter, value_: TodayContentV2Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("greeting")
            greetingResultResponseAdapter.toJson(writer, value_.greeting)
            writer.name("weather")
            weatherResultV2ResponseAdapter.toJson(writer, value_.weather)
            writer.name("fortune")
            fortuneResultResponseAdapter.toJson(writer, value_.fortune)
            writer.name("covid19")
            covid19ResultResponseAdapter.toJson(writer, value_.covid19)
            writer.name("sales")
            salesResultV2ResponseAdapter.toJson(writer, value_.sales)
            writer.name("news")
            newsResultResponseAdapter.toJson(writer, value_.news)
            writer.name("articles")
            listOfGenericArticlesResultResponseAdapter.toJson(writer, value_.articles)
            writer.name("greeting_card")
            nullableGreetingCardResultResponseAdapter.toJson(writer, value_.greetingCard)
            writer.name("notice")
            nullableNoticeResultResponseAdapter.toJson(writer, value_.notice)
            writer.endObject()
        }
    }
}

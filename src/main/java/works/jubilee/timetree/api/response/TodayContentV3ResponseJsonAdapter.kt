/*
 * Converts between JSON objects and TodayContentV3Response through Moshi, handing each of the
 * eight properties to a Moshi adapter for its own type. Reading matches keys against a fixed
 * options table, keeps each decoded value in a local, and records in an int mask which of the two
 * optional properties, greeting_card and notice, appeared. When both appeared the primary
 * constructor is called directly; otherwise Kotlin's default-arguments constructor is looked up by
 * reflection, cached, and given the mask so absent ones take their declared defaults. Writing
 * emits every key in one fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import java.lang.reflect.Constructor

class TodayContentV3ResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<TodayContentV3Response>() {
  /**
   * Holds the default-arguments constructor after its first reflective lookup; volatile so a
   * reference stored by one thread is visible to others, and two threads racing on the first call
   * at worst both perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TodayContentV3Response>? = null

  /**
   * selectName returns the position of the matched key in this list, so the order must stay in
   * step with the when branches in fromJson: 0 is greeting, 6 is greeting_card and 7 is notice.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("greeting",
      "weather", "fortune", "sales", "news", "articles", "greeting_card", "notice")

  private val greetingResultV2ResponseAdapter: JsonAdapter<GreetingResultV2Response> =
      moshi.adapter(GreetingResultV2Response::class.java, emptySet(), "greeting")

  private val weatherResultV2ResponseAdapter: JsonAdapter<WeatherResultV2Response> =
      moshi.adapter(WeatherResultV2Response::class.java, emptySet(), "weather")

  private val fortuneResultResponseAdapter: JsonAdapter<FortuneResultResponse> =
      moshi.adapter(FortuneResultResponse::class.java, emptySet(), "fortune")

  private val salesResultV2ResponseAdapter: JsonAdapter<SalesResultV2Response> =
      moshi.adapter(SalesResultV2Response::class.java, emptySet(), "sales")

  private val newsResultResponseAdapter: JsonAdapter<NewsResultResponse> =
      moshi.adapter(NewsResultResponse::class.java, emptySet(), "news")

  private val listOfGenericArticlesResultV2ResponseAdapter:
      JsonAdapter<List<GenericArticlesResultV2Response>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      GenericArticlesResultV2Response::class.java), emptySet(),
      "articles")

  /**
   * Typed nullable, unlike the six adapters above, because greetingCard and notice may hold null;
   * the name passed is the property name, not the JSON key greeting_card.
   */
  private val greetingCardResultResponseAdapter: JsonAdapter<GreetingCardResultResponse?> =
      moshi.adapter(GreetingCardResultResponse::class.java, emptySet(), "greetingCard")

  private val noticeResultResponseAdapter: JsonAdapter<NoticeResultResponse?> =
      moshi.adapter(NoticeResultResponse::class.java, emptySet(), "notice")

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TodayContentV3Response").append(')') }

  override fun fromJson(reader: JsonReader): TodayContentV3Response {
    reader.beginObject()
    // Bits cleared here mark optional properties that were present in the JSON
    var mask0 = -1
    var greeting: GreetingResultV2Response? = null
    var weather: WeatherResultV2Response? = null
    var fortune: FortuneResultResponse? = null
    var sales: SalesResultV2Response? = null
    var news: NewsResultResponse? = null
    var articles: List<GenericArticlesResultV2Response>? = null
    var greetingCard: GreetingCardResultResponse? = null
    var notice: NoticeResultResponse? = null
    // Keys may arrive in any order; if a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key is dropped together with its whole value, however deeply nested, so
          // extra server fields do not stop parsing.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for any of the six required properties fails at once with
        // unexpectedNull, which names both the property and the JSON key.
        0 -> greeting = greetingResultV2ResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("greeting", "greeting", reader)
        1 -> weather = weatherResultV2ResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("weather", "weather", reader)
        2 -> fortune = fortuneResultResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("fortune", "fortune", reader)
        3 -> sales = salesResultV2ResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("sales", "sales", reader)
        4 -> news = newsResultResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("news",
            "news", reader)
        5 -> articles = listOfGenericArticlesResultV2ResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("articles", "articles", reader)
        6 -> {
          greetingCard = greetingCardResultResponseAdapter.fromJson(reader)
          // Clears bit 6 (0x40) even when the value read is null, so an explicit null is passed
          // through instead of being replaced by the default.
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          notice = noticeResultResponseAdapter.fromJson(reader)
          // Clears bit 7 (0x80); with bit 6 also cleared, the mask equals 0xffffff3f, the value
          // tested after the loop.
          mask0 = mask0 and 0xffffff7f.toInt()
        }
      }
    }
    reader.endObject()
    // Example: if only notice appeared, mask0 stays 0xffffff7f with bit 6 still set, so the else
    // branch runs and greetingCard takes its default. A required key that never appeared fails
    // with missingProperty in either branch.
    if (mask0 == 0xffffff3f.toInt()) {
      return TodayContentV3Response(
          greeting = greeting ?: throw Util.missingProperty("greeting", "greeting", reader),
          weather = weather ?: throw Util.missingProperty("weather", "weather", reader),
          fortune = fortune ?: throw Util.missingProperty("fortune", "fortune", reader),
          sales = sales ?: throw Util.missingProperty("sales", "sales", reader),
          news = news ?: throw Util.missingProperty("news", "news", reader),
          articles = articles ?: throw Util.missingProperty("articles", "articles", reader),
          greetingCard = greetingCard,
          notice = notice
      )
    } else {
      // Missing optional properties fall back to the constructor's default values
      val localConstructor: Constructor<TodayContentV3Response> = this.constructorRef
          ?: TodayContentV3Response::class.java.getDeclaredConstructor(
          GreetingResultV2Response::class.java, WeatherResultV2Response::class.java,
          FortuneResultResponse::class.java, SalesResultV2Response::class.java,
          NewsResultResponse::class.java, List::class.java,
          GreetingCardResultResponse::class.java, NoticeResultResponse::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The int after notice is the mask, whose set bits mark parameters to replace with defaults;
      // the trailing null fills the marker parameter that sets this constructor's signature apart.
      return localConstructor.newInstance(
          greeting ?: throw Util.missingProperty("greeting", "greeting", reader),
          weather ?: throw Util.missingProperty("weather", "weather", reader),
          fortune ?: throw Util.missingProperty("fortune", "fortune", reader),
          sales ?: throw Util.missingProperty("sales", "sales", reader),
          news ?: throw Util.missingProperty("news", "news", reader),
          articles ?: throw Util.missingProperty("articles", "articles", reader),
          greetingCard,
          notice,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null response instead of writing JSON null; callers who need null output must wrap
   * the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, response: TodayContentV3Response?) {
    if (response == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("greeting")
    greetingResultV2ResponseAdapter.toJson(writer, response.greeting)
    writer.name("weather")
    weatherResultV2ResponseAdapter.toJson(writer, response.weather)
    writer.name("fortune")
    fortuneResultResponseAdapter.toJson(writer, response.fortune)
    writer.name("sales")
    salesResultV2ResponseAdapter.toJson(writer, response.sales)
    writer.name("news")
    newsResultResponseAdapter.toJson(writer, response.news)
    writer.name("articles")
    listOfGenericArticlesResultV2ResponseAdapter.toJson(writer, response.articles)
    // The key is snake_case while the property is greetingCard, matching the options table used
    // when reading.
    writer.name("greeting_card")
    greetingCardResultResponseAdapter.toJson(writer, response.greetingCard)
    writer.name("notice")
    noticeResultResponseAdapter.toJson(writer, response.notice)
    writer.endObject()
  }
}

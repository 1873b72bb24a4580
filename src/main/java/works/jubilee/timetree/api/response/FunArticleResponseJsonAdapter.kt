/*
 * Converts FunArticleResponse to and from JSON objects with Moshi. fromJson reads keys in any
 * order by matching them against options. It checks for null as each value arrives and checks for
 * presence once the object closes. It then builds the object directly, or through a reflectively
 * found constructor cached in constructorRef when id was absent. toJson writes all ten fields in a
 * fixed order, and the three delegate adapters are fetched from Moshi once, when the adapter is
 * built.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import org.threeten.bp.OffsetDateTime

/* ktlint-disable */
public class FunArticleResponseJsonAdapter(moshi: Moshi) : JsonAdapter<FunArticleResponse>() {
  /**
   * Capacity 40 fits exactly: the result "GeneratedJsonAdapter(FunArticleResponse)" is 21 + 18 + 1
   * characters.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("FunArticleResponse").append(')')
  }

  public override fun fromJson(reader: JsonReader): FunArticleResponse {
    // Each local stays null until its key is seen, so null afterwards means the key was absent,
    // except for url and id, where JSON null and absence look the same.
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
    // Bit mask over the constructor parameters: all bits start set, and a set bit tells the
    // defaults constructor to use the default. Only bit 9 (id) is ever cleared.
    var _mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, so the branch numbers must follow that
      // order; -1 means a key not listed there.
      when (reader.selectName(this.options)) {
        // An explicit JSON null for a non-null property throws at once via unexpectedNull,
        // carrying both the Kotlin and the JSON name.
        0 ->
            title = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("title", "title", reader)
        1 ->
            image = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("image", "image", reader)
        2 ->
            description = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("description", "description", reader)
        // url has no default, so neither null nor a missing key throws here, and the mask is left
        // untouched.
        3 -> url = nullableStringAdapter.fromJson(reader)
        4 ->
            itemProviderSmallLogo = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("itemProviderSmallLogo",
                        "item_provider_small_logo", reader)
        5 ->
            itemProviderMediumLogo = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("itemProviderMediumLogo",
                        "item_provider_medium_logo", reader)
        6 ->
            itemProvider = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("itemProvider", "item_provider", reader)
        7 ->
            moreReadText = stringAdapter.fromJson(reader) ?:
                throw unexpectedNull("moreReadText", "more_read_text", reader)
        8 ->
            publishedAt = offsetDateTimeAdapter.fromJson(reader) ?:
                throw unexpectedNull("publishedAt", "published_at", reader)
        9 -> {
            id = nullableStringAdapter.fromJson(reader)
            // id has a default value; clearing its bit marks it as present.
            _mask0 = _mask0 and 0xfffffdff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed whole, nested values included, so the next key is read from
          // the right place.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: with "id" present, even as null, the mask equals 0xfffffdff and the direct
    // constructor runs with id as read. Without it the mask stays -1, and the else branch lets the
    // default of id apply.
    if (_mask0 == 0xfffffdff.toInt()) {
      return FunArticleResponse(
          title = title ?: throw missingProperty("title", "title", reader),
          image = image ?: throw missingProperty("image", "image", reader),
          description = description ?: throw missingProperty("description", "description", reader),
          url = url,
          itemProviderSmallLogo = itemProviderSmallLogo ?:
              throw missingProperty("itemProviderSmallLogo", "item_provider_small_logo", reader),
          itemProviderMediumLogo = itemProviderMediumLogo ?:
              throw missingProperty("itemProviderMediumLogo", "item_provider_medium_logo", reader),
          itemProvider = itemProvider ?:
              throw missingProperty("itemProvider", "item_provider", reader),
          moreReadText = moreReadText ?:
              throw missingProperty("moreReadText", "more_read_text", reader),
          publishedAt = publishedAt ?:
              throw missingProperty("publishedAt", "published_at", reader),
          id = id
      )
    } else {
      // Uses the synthetic defaults constructor so that the default value of id is applied.
      val localConstructor: Constructor<FunArticleResponse> = this.constructorRef ?:
          FunArticleResponse::class.java.getDeclaredConstructor(String::class.java, String::class.java,
              String::class.java, String::class.java, String::class.java, String::class.java,
              String::class.java, String::class.java, OffsetDateTime::class.java, String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              // The lookup runs on first need and is stored for later calls; two threads may both
              // look it up, and each stores the same constructor.
              this.constructorRef = it }
      // The trailing mask and null marker fill the two extra parameters that the defaults
      // constructor declares after the ten properties.
      return localConstructor.newInstance(
          title ?: throw missingProperty("title", "title", reader), // 0: Not null
          image ?: throw missingProperty("image", "image", reader), // 1: Not null
          description ?: throw missingProperty("description", "description", reader), // 2: Not null
          url, // 3: Nullable
          itemProviderSmallLogo ?: throw missingProperty("itemProviderSmallLogo",
                  "item_provider_small_logo", reader), // 4: Not null
          itemProviderMediumLogo ?: throw missingProperty("itemProviderMediumLogo",
                  "item_provider_medium_logo", reader), // 5: Not null
          itemProvider ?: throw missingProperty("itemProvider", "item_provider", reader), // 6: Not null
          moreReadText ?: throw missingProperty("moreReadText", "more_read_text", reader), // 7: Not null
          publishedAt ?: throw missingProperty("publishedAt", "published_at", reader), // 8: Not null
          id, // 9: Nullable
          _mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: FunArticleResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes all ten keys in declaration order. url and id are passed to the writer even when
    // null, and the writer's null setting decides whether they appear.
    writer.beginObject()
    writer.name("title")
    stringAdapter.toJson(writer, value_.title)
    writer.name("image")
    stringAdapter.toJson(writer, value_.image)
    writer.name("description")
    stringAdapter.toJson(writer, value_.description)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("item_provider_small_logo")
    stringAdapter.toJson(writer, value_.itemProviderSmallLogo)
    writer.name("item_provider_medium_logo")
    stringAdapter.toJson(writer, value_.itemProviderMediumLogo)
    writer.name("item_provider")
    stringAdapter.toJson(writer, value_.itemProvider)
    writer.name("more_read_text")
    stringAdapter.toJson(writer, value_.moreReadText)
    writer.name("published_at")
    offsetDateTimeAdapter.toJson(writer, value_.publishedAt)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }

  /**
   * This order defines the indices that selectName returns, and it must match the when branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "image", "description",
      "url", "item_provider_small_logo", "item_provider_medium_logo", "item_provider",
      "more_read_text", "published_at", "id")

  /**
   * Volatile so that a constructor stored by one thread is visible to readers on other threads.
   */
  @Volatile
  private var constructorRef: Constructor<FunArticleResponse>? = null

  /**
   * Shared by every non-null String property; a null it returns is turned into unexpectedNull by
   * fromJson.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "title")

  /**
   * Used for url and id, whose nulls are passed through unchanged.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "url")

  private val offsetDateTimeAdapter: JsonAdapter<OffsetDateTime> = moshi.adapter(OffsetDateTime::class.java,
      emptySet(), "publishedAt")
}

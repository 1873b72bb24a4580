/*
 * Reads and writes the outer object that carries the news_articles array. Each element is passed
 * to the NewsArticleResponse adapter through a list adapter that Moshi builds at construction.
 * Unknown keys are skipped. The array must be present and non-null, or fromJson throws after the
 * object has been read.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

public class NewsArticlesResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<NewsArticlesResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("news_articles")

  private val listOfNewsArticleResponseAdapter: JsonAdapter<List<NewsArticleResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NewsArticleResponse::class.java),
      emptySet(), "newsArticles")

  /**
   * The capacity of 42 is 21 for the prefix, 20 for "NewsArticlesResponse" and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("NewsArticlesResponse").append(')') }

  override fun fromJson(reader: JsonReader): NewsArticlesResponse {
    var newsArticles: List<NewsArticleResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An exception from any element leaves this call, so one article with a missing required
        // field fails the whole response.
        0 -> newsArticles = listOfNewsArticleResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("newsArticles", "news_articles", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return NewsArticlesResponse(
        newsArticles = newsArticles ?:
            throw Util.missingProperty("newsArticles", "news_articles", reader)
    )
  }

  /**
   * The list is written in full through the element adapter, so each article goes out with all
   * seven of its keys.
   */
  override fun toJson(writer: JsonWriter, value_: NewsArticlesResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("news_articles")
    listOfNewsArticleResponseAdapter.toJson(writer, value_.newsArticles)
    writer.endObject()
  }
}

/*
 * Converts SalesResultV2Response to and from a JSON object with the keys status, order_in_articles
 * and resource. Each value goes through a Moshi adapter that is looked up once, when this adapter
 * is constructed. Reading collects the fields into locals, in whatever key order they arrive, and
 * then builds the response. Writing emits all three keys in a fixed order.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SalesResultV2ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SalesResultV2Response>() {
  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("SalesResultV2Response").append(')')
  }

  /**
   * Position here must match the when branches in fromJson: selectName returns 0 for status, 1 for
   * order_in_articles, 2 for resource and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "order_in_articles",
      "resource")

  private val statusAdapter: JsonAdapter<SalesResultV2Response.Status> =
      moshi.adapter<SalesResultV2Response.Status>(SalesResultV2Response.Status::class.java,
      emptySet(), "status")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "orderInArticles")

  private val nullableSalesResponseAdapter: JsonAdapter<SalesResponse?> =
      moshi.adapter<SalesResponse?>(SalesResponse::class.java, emptySet(), "resource")

  public override fun fromJson(reader: JsonReader): SalesResultV2Response {
      var status: SalesResultV2Response.Status? = null
      var orderInArticles: Int? = null
      var resource: SalesResponse? = null

      reader.beginObject()
      while (reader.hasNext()) {
          when (reader.selectName(options)) {
              0 -> {
                  status = statusAdapter.fromJson(reader)
                  if (status == null) {
                      throw Util.unexpectedNull("status", "status", reader)
                  }
              }
              1 -> {
                  orderInArticles = intAdapter.fromJson(reader)
                  if (orderInArticles == null) {
                      throw Util.unexpectedNull("orderInArticles", "order_in_articles", reader)
                  }
              }
              // resource is the only field allowed to be null or absent, and either way it stays
              // null; for every field, a repeated key overwrites the earlier value.
              2 -> resource = nullableSalesResponseAdapter.fromJson(reader)
              -1 -> {
                  // Unknown name, skip it.
                  reader.skipName()
                  // The whole value of an unknown key is consumed, nested objects included, so the
                  // next loop turn starts on a name.
                  reader.skipValue()
              }
          }
      }
      reader.endObject()
      // A required key that never appeared leaves its local null and throws a missing-property
      // error here; for example, an object holding only status fails on order_in_articles.
      return SalesResultV2Response(
          status = status ?: throw Util.missingProperty("status", "status", reader),
          orderInArticles = orderInArticles ?: throw
              Util.missingProperty("orderInArticles", "order_in_articles", reader),
          resource = resource
      )
  }

  public override fun toJson(writer: JsonWriter, value_: SalesResultV2Response?) {
      // A null response is rejected rather than written as JSON null; callers that need that wrap
      // this adapter with nullSafe().
      if (value_ == null) {
          throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
      }
      writer.beginObject()
      writer.name("status")
      statusAdapter.toJson(writer, value_.status)
      writer.name("order_in_articles")
      intAdapter.toJson(writer, value_.orderInArticles)
      writer.name("resource")
      // A null resource is handed to its nullable adapter rather than being skipped here.
      nullableSalesResponseAdapter.toJson(writer, value_.resource)
      writer.endObject()
  }
}

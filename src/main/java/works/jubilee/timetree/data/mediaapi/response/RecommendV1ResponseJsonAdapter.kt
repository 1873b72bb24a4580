/*
 * Reads and writes RecommendV1Response as a JSON object with four array-valued keys. Each array is
 * handed to a List adapter built from Moshi for its element type, so parsing of elements such as
 * RecommendPackResponse happens in those adapters. fromJson collects the lists into nullable
 * locals while scanning keys in any order, and only after the closing brace checks that all four
 * arrived. toJson emits the keys in declaration order.
 */
package works.jubilee.timetree.data.mediaapi.response

import com.squareup.moshi.internal.Util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class RecommendV1ResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RecommendV1Response>() {
  /**
   * Positions 0 to 3 must line up with the branches in fromJson; swapping two names would parse
   * one key's array with another key's element adapter.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("recommend_categories",
      "recommend_keywords", "recommend_packs", "recommend_infos")

  /**
   * Types.newParameterizedType builds List<RecommendCategoryResponse> at runtime, because
   * List::class.java alone carries no element type.
   */
  private val listOfRecommendCategoryResponseAdapter: JsonAdapter<List<RecommendCategoryResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RecommendCategoryResponse::class.java), emptySet(), "recommendCategories")

  private val listOfRecommendKeywordResponseAdapter: JsonAdapter<List<RecommendKeywordResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RecommendKeywordResponse::class.java), emptySet(), "recommendKeywords")

  /**
   * Each pack in the array is parsed by whatever adapter Moshi resolves for RecommendPackResponse.
   */
  private val listOfRecommendPackResponseAdapter: JsonAdapter<List<RecommendPackResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RecommendPackResponse::class.java), emptySet(), "recommendPacks")

  private val listOfRecommendInfoResponseAdapter: JsonAdapter<List<RecommendInfoResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      RecommendInfoResponse::class.java), emptySet(), "recommendInfos")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("RecommendV1Response").append(')')
   }

  /**
   * One bad element anywhere in a list makes the whole response fail, because exceptions from the
   * list adapters are not caught here.
   */
  override fun fromJson(reader: JsonReader): RecommendV1Response {
    var recommendCategories: List<RecommendCategoryResponse>? = null
    var recommendKeywords: List<RecommendKeywordResponse>? = null
    var recommendPacks: List<RecommendPackResponse>? = null
    var recommendInfos: List<RecommendInfoResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null array throws immediately; an empty array [] is accepted and yields an
        // empty list.
        0 -> recommendCategories = listOfRecommendCategoryResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recommendCategories", "recommend_categories", reader)

        1 -> recommendKeywords = listOfRecommendKeywordResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recommendKeywords", "recommend_keywords", reader)

        2 -> recommendPacks = listOfRecommendPackResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recommendPacks", "recommend_packs", reader)

        3 -> recommendInfos = listOfRecommendInfoResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("recommendInfos", "recommend_infos", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Say the payload has categories, keywords and packs but no recommend_infos: the loop ends
    // normally and this step throws a missing-property error for recommendInfos.
    return RecommendV1Response(
        recommendCategories = recommendCategories ?: throw
            Util.missingProperty("recommendCategories", "recommend_categories", reader),
        recommendKeywords = recommendKeywords ?: throw
            Util.missingProperty("recommendKeywords", "recommend_keywords", reader),
        recommendPacks = recommendPacks ?: throw Util.missingProperty("recommendPacks",
            "recommend_packs", reader),
        recommendInfos = recommendInfos ?: throw Util.missingProperty("recommendInfos",
            "recommend_infos", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RecommendV1Response?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Unlike reading, writing never skips keys: all four arrays are written, empty ones as [].
    writer.beginObject()
    writer.name("recommend_categories")
    listOfRecommendCategoryResponseAdapter.toJson(writer, value_.recommendCategories)
    writer.name("recommend_keywords")
    listOfRecommendKeywordResponseAdapter.toJson(writer, value_.recommendKeywords)
    writer.name("recommend_packs")
    listOfRecommendPackResponseAdapter.toJson(writer, value_.recommendPacks)
    writer.name("recommend_infos")
    listOfRecommendInfoResponseAdapter.toJson(writer, value_.recommendInfos)
    writer.endObject()
  }
}

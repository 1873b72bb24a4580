/*
 * Converts TodayRepository.TodayPinnedModule to and from a JSON object with two required fields:
 * pinnedItemType as a string and pinnedAt as a long. When reading, each name is matched against a
 * fixed options table and unknown names are skipped. A field that is null or absent throws. When
 * writing, both fields are emitted in a fixed order.
 */
package works.jubilee.timetree.repository.todayitem

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TodayRepository_TodayPinnedModuleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TodayRepository.TodayPinnedModule>() {
  /**
   * Index order matters here: 0 is pinnedItemType and 1 is pinnedAt, which match the branches in
   * fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pinnedItemType", "pinnedAt")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pinnedItemType")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "pinnedAt")

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("TodayRepository.TodayPinnedModule").append(')') }

  override fun fromJson(reader: JsonReader): TodayRepository.TodayPinnedModule {
    var pinnedItemType: String? = null
    var pinnedAt: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option's index, or -1 for a name not in options. For example, an
      // extra "id" key is skipped together with its value.
      when (reader.selectName(options)) {
        0 -> pinnedItemType = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pinnedItemType", "pinnedItemType", reader)
        1 -> pinnedAt = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pinnedAt", "pinnedAt",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that never appeared is still null here and throws missingProperty, but only after
    // the whole object has been consumed.
    return TodayRepository.TodayPinnedModule(
        pinnedItemType = pinnedItemType ?: throw
            Util.missingProperty("pinnedItemType", "pinnedItemType", reader),
        pinnedAt = pinnedAt ?: throw Util.missingProperty("pinnedAt", "pinnedAt", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: TodayRepository.TodayPinnedModule?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pinnedItemType")
    stringAdapter.toJson(writer, value.pinnedItemType)
    writer.name("pinnedAt")
    longAdapter.toJson(writer, value.pinnedAt)
    writer.endObject()
  }
}

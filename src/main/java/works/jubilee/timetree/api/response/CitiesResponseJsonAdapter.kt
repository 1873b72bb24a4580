/*
 * Converts CitiesResponse to and from JSON by hand, handing the list contents to a Moshi adapter
 * for List<CityResponse>. fromJson reads one object and matches its keys through a prebuilt
 * options table. toJson writes the single "cities" key back.
 */
package works.jubilee.timetree.api.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class CitiesResponseJsonAdapter(moshi: Moshi) : JsonAdapter<CitiesResponse>() {
  /**
   * Index 0 in this table is "cities"; selectName returns -1 for every other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cities")

  private val listOfCityResponseAdapter: JsonAdapter<List<CityResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, CityResponse::class.java),
      emptySet(), "cities")

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("CitiesResponse").append(')') }

  override fun fromJson(reader: JsonReader): CitiesResponse {
    var citiesn: List<CityResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for cities is rejected here, so the later missing-property check fires only
        // when the key never appears.
        0 -> citiesn = listOfCityResponseAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("cities", "cities", reader)
        -1 -> {
          // Unknown keys are skipped, name then value, so extra fields in the payload are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CitiesResponse(
        cities = citiesn ?: throw Util.missingProperty("cities", "cities", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CitiesResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cities")
    listOfCityResponseAdapter.toJson(writer, value.cities)
    writer.endObject()
  }
}

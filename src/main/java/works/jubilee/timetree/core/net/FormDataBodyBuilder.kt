package works.jubilee.timetree.core.net

import okhttp3.MultipartBody

/**
 * Builder that converts parameters to form data post fields.
 *
 * @param parametersMap the parameters to include in the form data.
 */
class FormDataBodyBuilder private constructor(private val parametersMap: Map<String, String>)
    : (MultipartBody.Builder) -> MultipartBody.Builder {

  /**
   * Adds one form field per map entry, in the map's iteration order, to the given builder and
   * returns that builder.
   */
  override fun invoke(builder: MultipartBody.Builder): MultipartBody.Builder {
    return parametersMap.entries.fold(builder) { theBuilder, entry ->
      theBuilder.addFormDataPart(entry.key, entry.value)
    }
  }

  companion object {
    internal fun Map<String, Any?>.toFormEncodedRequestBody(): FormDataBodyBuilder {
      // Values are turned into text with toString(), so a null value becomes the text "null"
      // instead of being dropped.
      return FormDataBodyBuilder(mapValues { entry -> entry.value.toString() })
    }
  }
}

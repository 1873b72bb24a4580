/*
 * Adds each map entry as a form-data part to a supplied multipart builder, in map iteration order,
 * and returns that same builder for chaining.
 */
package works.jubilee.timetree.core.net

import okhttp3.MultipartBody

class FormBodyBuilder(private val parametersMap: Map<String, String> = mapOf()) : (MultipartBody.Builder) -> MultipartBody.Builder {

    companion object {
        /**
         * Values go through toString, so mapOf("n" to 3, "x" to null) yields parts n="3" and
         * x="null".
         */
        fun Map<String, Any?>.toFormEncodedRequestBody() =
            FormBodyBuilder(mapValues { it.value.toString() })
    }

    override fun invoke(builder: MultipartBody.Builder): MultipartBody.Builder {
        parametersMap.forEach { entry ->
            builder.addFormDataPart(entry.key, entry.value)
        }
        return builder
    }
}

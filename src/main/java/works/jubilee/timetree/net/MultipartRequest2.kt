/*
 * Encodes a request's text fields, array fields and file uploads as one multipart form body. Each
 * constructor fixes the three maps once. The requestBody getter then rebuilds the body on every
 * read, adding text fields first, then array fields, then files, each group in map iteration
 * order.
 */
package works.jubilee.timetree.net

import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

open class MultipartRequest2 : ApiListenerRequest {

    private var listParams: Map<String, List<Any>> = HashMap()
    private val stringParams : Map<String, String>
    private val filesPathMap: Map<String, List<String>>

    constructor(method: HttpMethod, url: String, stringParams: Map<String, String>, listParams: Map<String, List<Any>>, filesPath: Map<String, List<String>>, listener: ResponseListener?,
                sync: Boolean) : super(method, url, null, listener, sync) {
        this.stringParams = stringParams
        this.listParams = listParams
        this.filesPathMap = filesPath
    }

    constructor(method: HttpMethod, url: String, stringParams: Map<String, String>,  filesPath: Map<String, List<String>>, listener: ResponseListener?,
                sync: Boolean) : super(method, url, null, listener, sync) {
        listParams = HashMap()
        this.stringParams = stringParams
        this.filesPathMap = filesPath
    }

    /**
     * Shorthand for a POST whose files all go under the single field name files[].
     */
    constructor(url: String, stringParams: Map<String, String>, filesPath: List<String>, listener: ResponseListener?,
                sync: Boolean) : super(HttpMethod.POST, url, null, listener, sync) {
        listParams = HashMap()
        this.stringParams = stringParams
        this.filesPathMap = mapOf("files[]" to filesPath)
    }

    override val requestBody: RequestBody?
        get() {
        val requestBodyBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        stringParams.forEach { (key, value) ->
            requestBodyBuilder.addFormDataPart(key, value)
        }

        // Array fields get a [] suffix on the key, and each item is sent through toString; for
        // example, ids mapped to [1, 2] becomes two parts, ids[]=1 and ids[]=2.
        listParams.forEach { (key, list) ->
            if (list.isEmpty()) {
                // An empty list still sends one empty key[] part, so the field still appears in
                // the form.
                requestBodyBuilder.addFormDataPart("$key[]", "")
            } else {
                list.forEach { item ->
                    requestBodyBuilder.addFormDataPart("$key[]", item.toString())
                }
            }
        }

        filesPathMap.forEach { (key, paths) ->
            paths.forEach { path ->
                val file = File(path)
                // Each path becomes its own part under the map key, named after the file and typed
                // image/jpeg whatever the file's real format.
                requestBodyBuilder.addFormDataPart(
                    key,
                    file.name,
                    file.asRequestBody(MEDIA_TYPE_JPEG)  // use JPEG only
                )
            }
        }

        return requestBodyBuilder.build()
    }

    companion object {
        private val MEDIA_TYPE_JPEG = "image/jpeg".toMediaType()  // use JPEG only
    }
}

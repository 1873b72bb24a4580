// Stand-in for the Zendesk Support SDK (not served): the support requests and attachment uploads
// that the app's SupportHelper makes. With no Zendesk server here, each request and upload is
// kept in memory and answered from there; before init() there is no provider, as in the SDK.
package zendesk.support

import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
import java.util.UUID

/**
 * A support request as the server keeps it.
 */
class Request(
    val id: String,
    val subject: String?,
    val description: String?,
    val tags: List<String>,
    val attachments: List<String>,
)

/**
 * What the app fills in to open a request.
 */
class CreateRequest {
    var subject: String? = null
    var description: String? = null
    var tags: List<String> = emptyList()
    var attachments: List<String> = emptyList()
}

/**
 * An uploaded attachment; its token is passed with the request that uses it.
 */
class UploadResponse(val token: String)

class RequestProvider internal constructor(private val uploads: Map<String, File>) {
    private val requests = mutableListOf<Request>()

    /**
     * A request whose attachments were not uploaded fails.
     */
    fun createRequest(createRequest: CreateRequest, callback: ZendeskCallback<Request>?) {
        val unknown = createRequest.attachments.filterNot { it in uploads }
        if (unknown.isNotEmpty()) {
            callback?.onError(reason("Unknown attachments: $unknown"))
            return
        }
        val request = Request(
            UUID.randomUUID().toString(),
            createRequest.subject,
            createRequest.description,
            createRequest.tags,
            createRequest.attachments,
        )
        synchronized(requests) { requests.add(request) }
        callback?.onSuccess(request)
    }

    fun getAllRequests(): List<Request> = synchronized(requests) { requests.toList() }
}

class UploadProvider internal constructor(private val uploads: MutableMap<String, File>) {
    /**
     * A file that cannot be read fails the upload.
     */
    fun uploadAttachment(fileName: String, file: File, mimeType: String, callback: ZendeskCallback<UploadResponse>?) {
        if (!file.canRead()) {
            callback?.onError(reason("Cannot read $fileName"))
            return
        }
        val token = UUID.randomUUID().toString()
        uploads[token] = file
        callback?.onSuccess(UploadResponse(token))
    }
}

class ProviderStore internal constructor() {
    private val uploads = java.util.concurrent.ConcurrentHashMap<String, File>()
    private val requestProvider = RequestProvider(uploads)
    private val uploadProvider = UploadProvider(uploads)

    fun requestProvider(): RequestProvider = requestProvider

    fun uploadProvider(): UploadProvider = uploadProvider
}

object Support {
    private var providerStore: ProviderStore? = null

    @Synchronized
    fun init() {
        if (providerStore == null) providerStore = ProviderStore()
    }

    fun provider(): ProviderStore? = providerStore
}

private fun reason(text: String) = object : ErrorResponse {
    override val reason: String = text
}

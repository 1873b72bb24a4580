/*
 * Encodes the text once, when the object is built, into the bytes served as a byte-array body, so
 * the reported length always matches those bytes.
 */
package http.outgoing

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset
import io.ktor.utils.io.charsets.encodeToByteArray

/**
 * Text content encoded with the charset of its content type
 */
public class TextContent(
    val text: String,
    override val contentType: ContentType,
    override val status: HttpStatusCode? = null
) : OutgoingContent.ByteArrayContent() {

    private val bytes: ByteArray

    init {
        // A content type without a charset parameter falls back to UTF-8.
        val contentCharset = contentType.charset() ?: Charsets.UTF_8
        bytes = if (contentCharset == Charsets.UTF_8) {
            text.encodeToByteArray()
        } else {
            val encoder = contentCharset.newEncoder()
            encoder.encodeToByteArray(text, 0, text.length)
        }
    }

    override val contentLength: Long
        get() = bytes.size.toLong()

    /**
     * Returns the same cached array on every call.
     */
    override fun bytes(): ByteArray = bytes

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""

}

package http.outgoing

import io.ktor.http.ContentType
import io.ktor.http.Headers
import io.ktor.http.HttpStatusCode
import io.ktor.util.AttributeKey
import io.ktor.util.Attributes
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.copyTo
import io.ktor.utils.io.writer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Represents the base class for outgoing response/request content
 */
public sealed class OutgoingContent {
    /**
     * Predicted content length or `null` if body size is not defined
     */
    public open val contentLength: Long? get() = null

    /**
     * Predicted content type or `null` if type is not defined
     */
    public open val contentType: ContentType? get() = null

    /**
     * HTTP status code or `null` if status code is not defined
     */
    public open val status: HttpStatusCode? get() = null

    /**
     * Headers that should be appended to the response.
     */
    public open val headers: Headers get() = Headers.Empty

    /**
     * Response trailers (useful when body streaming is used and content length is not specified)
     */
    public open fun trailers(): Headers? = null

    /**
     * property attributes associated with this content between different phases
     */
    private var attributes: Attributes? = null

    /**
     * Get property with [key] or `null` if not - if one is not set.
     */
    public open fun <T : Any> getProperty(key: AttributeKey<T>): T? = attributes?.getOrNull(key)

    /**
     * Set property with [key] and [value].
     */
    public open fun <T : Any> setProperty(key: AttributeKey<T>, value: T?) {
        // Setting a null value when no attributes exist does nothing, so clearing a property never
        // allocates the attribute map.
        if (value != null || attributes != null) {
            // The map is created on the first non-null value and stored before the put, so later
            // getProperty calls see it.
            val attributes = attributes ?: Attributes()
            this@OutgoingContent.attributes = attributes
            if (value != null) {
                attributes.put(key, value)
            } else {
                // A null value removes the key instead of storing null.
                attributes.remove(key)
            }
        }
    }

    /**
     * Content that switches protocols; [upgrade] is performed with the connection's I/O channels
     */
    public abstract class ProtocolUpgradeContent : OutgoingContent() {
        /**
         * Final, so every upgrade content always reports 101 Switching Protocols and subclasses
         * cannot change it.
         */
        final override val status: HttpStatusCode get() = HttpStatusCode.SwitchingProtocols

        /**
         * Performs the upgrade on the [input] and [output] channels and returns its job
         */
        public abstract suspend fun upgrade(
            input: ByteReadChannel,
            output: ByteWriteChannel,
            engineContext: CoroutineContext,
            userContext: CoroutineContext
        ): Job
    }

    /**
     * Content represented by a ByteArray
     */
    public abstract class ByteArrayContent : OutgoingContent() {
        /**
         * Gets the content bytes.
         */
        public abstract fun bytes(): ByteArray
    }

    /**
     * Content represented by a read channel
     */
    public abstract class ReadChannelContent : OutgoingContent() {
        /**
         * Gets the byte channel
         */
        public abstract fun readFrom(): ByteReadChannel

        /**
         * Gets the byte channel limited by specified [range]
         */
        public open fun readFrom(range: LongRange): ByteReadChannel {
            // An empty range returns an empty channel without calling readFrom() or starting a
            // writer coroutine.
            if (range.isEmpty()) return ByteReadChannel.Empty
            // Bytes are produced by a writer coroutine on the Unconfined dispatcher, flushing
            // after each write so the reader is not left waiting on buffered data.
            return GlobalScope.writer(Dispatchers.Unconfined, autoFlush = true) {
                val source = readFrom()
                // Skips the bytes before the start of the range.
                source.discard(range.first)
                // The range is inclusive, so 10..19 gives a limit of 10 bytes.
                val limit = range.last - range.first + 1
                // Copies at most limit bytes, and fewer if the source ends early.
                source.copyTo(channel, limit)
            }.channel
        }
    }

    /**
     * Content written directly to an output channel
     */
    public abstract class WriteChannelContent : OutgoingContent() {
        /**
         * Invoked when response content should be written to the output [channel]
         */
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }

    /**
     * Content without a body
     */
    public abstract class NoContent : OutgoingContent()
}

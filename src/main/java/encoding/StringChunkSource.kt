package encoding

/**
 * A string source that can be decoded in chunks.
 */
public interface StringChunkSource {

    /**
     * Decodes the string and passes it chunk by chunk to [consumeChunk].
     */
    public fun decodeStringChunked(consumeChunk: (String) -> Unit)
}

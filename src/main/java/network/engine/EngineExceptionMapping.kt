/*
 * Wraps an engine's read or write channel so that errors passing through it go through
 * ByteChannelWithMappedExceptions for this request. Each overload starts a writer coroutine in the
 * receiver scope that copies bytes between the two channels. On native platforms the given channel
 * is returned unwrapped.
 */
package network.engine

import Kd.EngineRequest
import Qd.PlatformUtils
import kotlinx.coroutines.CoroutineScope
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel
import io.ktor.utils.io.copyAndClose
import io.ktor.utils.io.writer

internal fun CoroutineScope.mapEngineExceptions(
    input: ByteReadChannel,
    request: EngineRequest
): ByteReadChannel {
    if (PlatformUtils.IS_NATIVE) return input

    val mappedChannel = ByteChannelWithMappedExceptions(request)
    writer(channel = mappedChannel) {
        try {
            input.copyAndClose(mappedChannel)
        } catch (cause: Throwable) {
            // A failed copy cancels the source with the same cause, so its producer stops too.
            input.cancel(cause)
        }
    }
    return mappedChannel
}

internal fun CoroutineScope.mapEngineExceptions(
    output: ByteWriteChannel,
    request: EngineRequest
): ByteWriteChannel {
    if (PlatformUtils.IS_NATIVE) return output

    val mappedChannel = ByteChannelWithMappedExceptions(request)
    writer(channel = mappedChannel) {
        try {
            // Bytes the caller writes into the returned channel are forwarded to output, which is
            // closed at the end.
            mappedChannel.copyAndClose(output)
        } catch (cause: Throwable) {
            mappedChannel.close(cause)
        }
    }
    return mappedChannel
}

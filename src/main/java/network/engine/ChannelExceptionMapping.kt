package network.engine

import Kd.EngineRequest
import Qd.getRootCause
import io.ktor.client.plugins.SocketTimeoutException
import io.ktor.utils.io.ByteChannel

// Socket timeouts are rethrown as the client's timeout exception for this request.
internal fun ByteChannelWithMappedExceptions(request: EngineRequest): ByteChannel = ByteChannel {
    // Checks the root cause so a wrapped timeout still maps; null and other causes pass through.
    when (it?.getRootCause()) {
        is java.net.SocketTimeoutException -> SocketTimeoutException(request, it)
        else -> it
    }
}

/*
 * Maps an error either to itself or to an IgnoredException wrapper. The error is unwrapped first.
 * Network and TLS failures, and the unwrapped kinds, are wrapped with true, cancellations are
 * wrapped with false, and anything else is returned as it is.
 */
package works.jubilee.timetree.di

import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlin.reflect.KClass
import works.jubilee.timetree.core.error.ExceptionMapper
import works.jubilee.timetree.core.error.IgnoredException

private class ErrorIgnoringHandler : ExceptionMapper {
    private val unwrapException = UnwrappingErrorMapper()

    companion object {
        private val exceptionsToIgnore: Set<KClass<out Exception>> = UnwrappingErrorMapper.exceptionsToUnwrap + setOf(
            SSLException::class,
            SocketTimeoutException::class,
            SocketException::class,
        )
    }

    override fun invoke(error: Throwable): Throwable {
        val actualException = unwrapException(error)
        return when {
            // Only the exact runtime class is matched, so a subclass of a listed exception is not
            // ignored unless it is listed itself; the cancellation check below uses is and so also
            // matches subclasses.
            exceptionsToIgnore.contains(actualException::class) -> {
                IgnoredException(actualException, true)
            }

            actualException is CancellationException -> {
                IgnoredException(actualException, false)
            }

            else -> {
                actualException
            }
        }
    }
}

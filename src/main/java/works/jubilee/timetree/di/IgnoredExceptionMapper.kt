/*
 * Converts errors into IgnoredException when, after unwrapping, they are network failures, classes
 * listed for unwrapping or cancellations. Any other error is returned after unwrapping.
 */
package works.jubilee.timetree.di

import java.net.SocketException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import javax.net.ssl.SSLException
import kotlin.reflect.KClass
import works.jubilee.timetree.core.error.ExceptionMapper
import works.jubilee.timetree.core.error.IgnoredException

/**
 * アンラップした例外が無視対象であれば [IgnoredException] に変換する。
 * キャンセルによる例外も [IgnoredException] に変換する。
 */
internal class IgnoredExceptionMapper : ExceptionMapper {
    /**
     * Created once per mapper and applied to every error before matching.
     */
    private val unwrapException = ExceptionUnwrapper()

    override fun invoke(error: Throwable): Throwable {
        // Matching is done on the unwrapped error, so a listed failure hidden inside a wrapper is
        // still found.
        val e = unwrapException(error)
        return when {
            // Matches the listed classes and their subclasses, such as ConnectException, which
            // extends SocketException.
            exceptionsToIgnore.any { it.java.isInstance(e) } -> IgnoredException(e, true)
            // Checked only after the listed classes, and flagged false where they are flagged
            // true.
            e is CancellationException -> IgnoredException(e, false)
            else -> e
        }
    }

    companion object {
        /**
         * 無視する例外。アンラップ対象の例外とネットワーク通信に関わる例外。
         */
        private val exceptionsToIgnore: Set<KClass<out Exception>> = buildSet {
            // Including the unwrap classes means that a wrapper surviving unwrapping is still
            // treated as ignored.
            addAll(ExceptionUnwrapper.exceptionsToUnwrap)
            addAll(
                listOf(
                    SSLException::class,
                    SocketTimeoutException::class,
                    SocketException::class
                )
            )
        }
    }
}

package works.jubilee.timetree.di

import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException
import kotlin.reflect.KClass

/**
 * Takes off the wrappers that RxJava puts around an error (an undeliverable error, an error with
 * no onError handler), so the error that happened is the one judged.
 */
internal class ExceptionUnwrapper : (Throwable) -> Throwable {
    override fun invoke(error: Throwable): Throwable {
        var unwrapped = error
        while (unwrapped::class in exceptionsToUnwrap) {
            unwrapped = unwrapped.cause ?: break
        }
        return unwrapped
    }

    companion object {
        val exceptionsToUnwrap: Set<KClass<out Exception>> = setOf(
            UndeliverableException::class,
            OnErrorNotImplementedException::class,
        )
    }
}

package works.jubilee.timetree.core.core

import javax.inject.Provider
import kotlin.reflect.KProperty

/**
 * Calls get() on every read, so each access may return a new instance.
 */
inline operator fun <T> Provider<T>.getValue(thisRef: Any?, property: KProperty<*>): T = get()

/**
 * Calls get() once, on the first read, and keeps that value.
 */
@JvmName("lazyProvider")
fun <T> lazy(provider: Provider<T>): Lazy<T> = kotlin.lazy { provider.get() }

fun <T : Any> Provider<T>.lazy() = lazy(this)

inline fun <T> lazyMutable(noinline initializer: () -> T) = MutableLazyProperty(initializer)

/*
 * Converts between Publisher and Flow and applies discovered context injectors.
 */
package pririlio

import java.util.ServiceLoader
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import reactive.streams.Publisher
import kotlinx.coroutines.Dispatchers
import xo.Flow

/**
 * Injectors are found once, when this file's class loads, through ServiceLoader.
 */
private val injectors = ServiceLoader.load(
  FlowContextInjector::class.java,
  FlowContextInjector::class.java.classLoader,
).iterator().asSequence().toList().toTypedArray()

fun <T> Publisher<T>.asFlow(): Flow<T> = FlowAdapter(this)

@JvmOverloads
fun <T> Flow<T>.asPublisher(context: CoroutineContext = EmptyCoroutineContext): Publisher<T> =
  FlowPublisher(this, Dispatchers.Unconfined + context)

/**
 * Injectors wrap the result in discovery order; with none, the original Publisher comes back.
 */
fun <T> Publisher<T>.injectCoroutineContext(coroutineContext: CoroutineContext): Publisher<T> = injectors
  .fold(this) { acc, next ->
    next.injectCoroutineContext(acc, coroutineContext)
  }

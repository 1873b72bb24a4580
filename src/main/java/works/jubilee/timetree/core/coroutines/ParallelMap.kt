package works.jubilee.timetree.core.coroutines

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Maps every element in its own coroutine of the caller's context and drops the null results;
 * the order of the elements is kept.
 */
suspend fun <T, R : Any> Iterable<T>.parallelMapNotNull(transform: suspend (T) -> R?): List<R> =
    coroutineScope {
        map { async { transform(it) } }.awaitAll().filterNotNull()
    }

/**
 * Maps every element in its own coroutine of the caller's context; the order of the elements is
 * kept.
 */
suspend fun <T, R> Iterable<T>.parallelMap(transform: suspend (T) -> R): List<R> =
    coroutineScope {
        map { async { transform(it) } }.awaitAll()
    }

/**
 * Maps every element to a list in its own coroutine of the caller's context and joins the lists in
 * the order of the elements.
 */
suspend fun <T, R> Iterable<T>.parallelFlatMap(transform: suspend (T) -> Iterable<R>): List<R> =
    coroutineScope {
        map { async { transform(it) } }.awaitAll().flatten()
    }

/*
 * Memoizes serializers per class and list of type arguments, computing each one on first request.
 */
package app.serial

import java.util.concurrent.ConcurrentHashMap
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass
import kotlin.reflect.KType

/** @suppress */
internal class ComputingSerializerCache<T : Any>(
    private val compute: (KClass<Any>, List<KType>) -> KSerializer<T?>,
) : SerializerCache<T> {

    private val cache = ConcurrentHashMap<Class<*>, ClassCacheEntry<T>>()

    override fun get(key: KClass<Any>, types: List<KType>): Result<KSerializer<T?>> {
        val entry = cache.getOrPut(key.java, ::ClassCacheEntry)
        val mapKey = types.map { KTypeKey(it) }
        // runCatching keeps a thrown exception as a failed Result, so a failing lookup is stored
        // and handed back again instead of being rethrown.
        val result = entry.serializers.getOrPut(mapKey) { runCatching { compute(key, types) } }
        return result
    }
}

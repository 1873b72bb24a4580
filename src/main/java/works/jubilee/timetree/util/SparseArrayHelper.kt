/*
 * Holds extension helpers for Java callers and for reading every key of a LongSparseArray in index
 * order.
 */
package works.jubilee.timetree.util

import androidx.collection.LongSparseArray

object SparseArrayHelper {
    @Deprecated(
        message = "Use isNullOrEmpty",
        replaceWith = ReplaceWith("isNullOrEmpty"),
        level = DeprecationLevel.WARNING,
    )
    @JvmStatic
    fun <T> Collection<T>?.isNullOrEmptyForJava(): Boolean = isNullOrEmpty()

    fun <T> LongSparseArray<T>.keys(): List<Long> {
        // Keys come out in index order, which for LongSparseArray is ascending key order.
        val keys = mutableListOf<Long>()
        (0 until size()).forEach { index ->
            keys.add(keyAt(index))
            valueAt(index)
        }
        return keys
    }
}

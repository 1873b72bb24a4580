/*
 * Offers a LongSparseArray extension that collects its keys in index order, and a Java-callable
 * null-or-empty check for collections.
 */
package works.jubilee.timetree.util

import androidx.collection.LongSparseArray

object CollectionUtils {

  fun <T> LongSparseArray<T>.keys(): List<Long> {
    val list = mutableListOf<Long>()
    repeat(size()) {
      val key = keyAt(it)
      valueAt(it)
      list += key
    }
    return list
  }

  @JvmStatic
  @Deprecated(
    "Use isNullOrEmpty",
    ReplaceWith("isNullOrEmpty"),
    DeprecationLevel.WARNING
  )
  fun <T> isNullOrEmptyForJava(collection: Collection<T>?): Boolean = collection.isNullOrEmpty()
}

package works.jubilee.timetree.core.core

/**
 * Returns `true` if both lists have the same elements, in any order.
 */
infix fun <T> List<T>.sameContentAs(other: List<T>): Boolean {
    // Duplicate counts are not compared: [a, a, b] and [a, b, b] give true.
    return this.size == other.size && this.toSet() == other.toSet()
}

/**
 * Returns a list of results built from elements with the next one of this collection or [finalValue] for the last one.
 * ```
 * listOf("Apple", "Ban", "Cat").zipWithNext() -> [Apple,Ban],[Ban,Cat],[Cat,null])
 * ```
 *
 * @param finalValue Value to be used as the next element of the last one. Default value is null.
 * @param transform Transform function applied to each element and its next one to build the result.
 * @return a list consisting of the results of [transform] for each element and its next element.
 */
public inline fun <T, R> List<T>.zipWithNext(finalValue: T? = null, transform: (a: T, b: T?) -> R): List<R> {
    val iterator = iterator()
    // An empty list gives an empty result. A single element x gives [transform(x, finalValue)].
    if (!iterator.hasNext()) return emptyList()
    val result = mutableListOf<R>()
    var a = iterator.next()
    while (iterator.hasNext()) {
        val b = iterator.next()
        result.add(transform(a, b))
        a = b
    }
    // The last element is paired here, so the result always has the same size as the list.
    result.add(transform(a, finalValue))
    return result
}

/**
 * Returns a list of results built from elements with the previous one of this collection or [initialValue] for the first one.
 * ```
 * listOf("Apple", "Ban", "Cat").zipWithPrevious() -> [Apple,null],[Ban,Apple],[Cat,Ban])
 * ```
 *
 * @param initialValue Value to be used as the previous element of the first one. Default value is null.
 * @param transform Transform function applied to each element and its previous one to build the result.
 * @return a list consisting of the results of [transform] for each element and its previous element.
 */
public inline fun <T, R> List<T>.zipWithPrevious(initialValue: T? = null, transform: (a: T, b: T?) -> R): List<R> {
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyList()
    val result = mutableListOf<R>()
    var a = initialValue
    while (iterator.hasNext()) {
        val b = iterator.next()
        // The current element comes first and the previous one second. A single element x gives
        // [transform(x, initialValue)].
        result.add(transform(b, a))
        a = b
    }
    return result
}

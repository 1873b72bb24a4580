package works.jubilee.timetree.core.core

/** Returns true if both lists have the same size and the same distinct elements, ignoring ordering. */
infix fun <T> List<T>.sameContentAs(other: List<T>): Boolean {
    // Duplicate counts are not compared: [a,a,b] and [a,b,b] are equal.
    return size == other.size && toSet() == other.toSet()
}

/** Pairs each element with the next one; the last element is paired with [finalValue]. */
inline fun <T, R : Any> List<T>.zipWithNext(finalValue: T? = null, transform: (a: T?, b: T?) -> R): List<R> {
    // Example: [1,2,3] gives (1,2), (2,3), (3,finalValue); empty input gives an empty list.
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyList()
    val result = ArrayList<R>()
    var current: T = iterator.next()
    while (iterator.hasNext()) {
        val next: T = iterator.next()
        result.add(transform(current, next))
        current = next
    }
    result.add(transform(current, finalValue))
    return result
}

/** Pairs each element with the previous one; the first element is paired with [initialValue]. */
inline fun <T, R : Any> List<T>.zipWithPrevious(initialValue: T? = null, transform: (a: T?, b: T?) -> R): List<R> {
    val iterator = iterator()
    if (!iterator.hasNext()) return emptyList()
    val result = ArrayList<R>()
    var current: T? = initialValue
    while (iterator.hasNext()) {
        val next: T = iterator.next()
        // Argument order is (element, previous): [1,2] gives (1,initialValue), (2,1).
        result.add(transform(next, current))
        current = next
    }
    return result
}

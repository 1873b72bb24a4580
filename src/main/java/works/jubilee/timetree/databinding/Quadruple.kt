/*
 * Holds four values of independent types as one immutable data class.
 */
package works.jubilee.timetree.databinding

internal data class Quadruple<T, U, V, W>(
    val first: T,
    val second: U,
    val third: V,
    val fourth: W
)

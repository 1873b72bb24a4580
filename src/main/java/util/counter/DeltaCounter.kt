/*
 * Mutable integer counter that grows through += on the instance.
 */
package util.counter

data class DeltaCounter(var count: Int = 0) {

    inline operator fun plusAssign(that: Int) { count += that }
}

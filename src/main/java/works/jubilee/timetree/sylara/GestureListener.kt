/*
 * Gesture callbacks; all but onInvalidated default to doing nothing.
 */
package works.jubilee.timetree.sylara

interface GestureListener {
    fun onStartScroll(axis: Int, direction: Int) {}
    fun onEndScroll() {}

    fun onScale() {}
    fun onEndGesture() {}

    fun onInvalidated()
}

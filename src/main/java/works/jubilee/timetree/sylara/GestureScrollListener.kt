/*
 * Callbacks for gesture scrolling and scaling; only invalidation must be implemented.
 */
package works.jubilee.timetree.sylara

interface GestureScrollListener {
    fun onInvalidated()
    fun onStartScroll(axis: Int, direction: Int) {}
    fun onScale() {}
    fun onEndScroll() {}
    fun onEndGesture() {}
}

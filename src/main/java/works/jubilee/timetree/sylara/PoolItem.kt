/*
 * Base for pooled items that name a layout resource and start out marked recycled.
 */
package works.jubilee.timetree.sylara

abstract class PoolItem {
    abstract val layoutRes: Int

    var recycled = true
}

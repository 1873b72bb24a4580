/*
 * Base for pooled items: each names its layout and tracks recycling.
 */
package works.jubilee.timetree.sylara

import androidx.annotation.LayoutRes

abstract class RecyclableItem {
    @get:LayoutRes
    abstract val layoutRes: Int

    var recycled: Boolean = true
}

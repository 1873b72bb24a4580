package works.jubilee.timetree.sylara

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.children
import java.lang.ref.SoftReference
import works.jubilee.timetree.R.id as IdRes

/**
 * Views are matched to items through a view tag, and unused views are pooled per layout resource.
 */
class ViewPool<V : RecyclableItem>(
    private val viewGroup: ViewGroup,
    private val capacity: Int = 100
) {

    /** A map of layout res to soft references of views available for reuse  */
    private val availableViewsMap = mutableMapOf<Int, ArrayDeque<SoftReference<View>>>()


    private val layoutInflater: LayoutInflater by lazy { createLayoutInflater() }

    /** Loop through each child of the current ViewGroup and return one whose item matches the given one.  */
    private fun findViewForValue(value: V): View? {
        for (child in viewGroup.children) {
            // Reuse depends on item equality, so items must override equals, as DayHeader does.
            if (getPoolItem(child)?.equals(value) == true) {
                return child
            }
        }

        return null
    }

    private fun createLayoutInflater(): LayoutInflater {
        return LayoutInflater.from(viewGroup.context)
    }

    private fun emptyInitBlock(view: View) {}

    private fun emptyBindBlock(view: View) {}

    /** Get the [RecyclableItem] for a view from its metadata.  */
    private fun getPoolItem(view: View): V? {
        return view.getTag(IdRes.viewpool_tag) as? V
    }

    private fun requireViewTag(view: View) =
        requireNotNull(getPoolItem(view))

    private fun pairViewWithItem(view: View) =
        view to requireViewTag(view)

    private fun pairViewWithPoolItem(view: View) =
        view to requireViewTag(view)

    private fun matchesRange(isInRange: (V) -> Boolean, pair: Pair<View, V>) =
        isInRange(pair.second)

    /**
     * Mark the given view as unused and make it eligible to be reused via [getView].
     */
    private fun recycleView(value: V, view: View) {
        val layoutRes = value.layoutRes
        // Capacity is only the initial size; the deque still grows past it.
        availableViewsMap.getOrPut(layoutRes) { ArrayDeque(capacity) }
            .add(SoftReference(view))
        // Clearing the tag stops tag and findViewForValue from returning a stale item for this
        // view.
        setPoolItem(view, null)
        value.recycled = true
    }

    /**
     * Set the [RecyclableItem] on a view in a metadata to prevent recycling
     * this view if it should be visible again in the future.
     */
    private fun setPoolItem(view: View, item: V?) {
        view.setTag(IdRes.viewpool_tag, item)
    }

    /**
     * Invokes [action] for each child of the view group together with its [RecyclableItem].
     */
    fun doOnEachChildInRange(action: (View, V) -> Unit) {
        viewGroup.children.forEach { child ->
            val item = requireViewTag(child)
            action(child, item)
        }
    }

    /**
     * Return a view for the given item.  This view will either be a view with a [RecyclableItem]
     * matching the given one, a view that was previously recycled and is now available, or a newly-inflated view.
     * in preference order.
     *
     * If the view is not already a child matching the given item, the view will be initialized by the given
     * init lambda.
     *
     * Additionally, the view will be reconfigured with the given item's properties by the given lambda.
     *
     * The view will be added to the view group passed to this class if it is not already attached.
     */
    fun getView(value: V, initBlock: (View) -> Unit = { emptyInitBlock(it) }, bindBlock: (View) -> Unit = { emptyBindBlock(it) }): View {
        var view = findViewForValue(value)
        // True when no attached child matched, meaning the view comes from the pool or is newly
        // inflated.
        val justRecycled = view == null

        if (view == null) {
            val dequeOfSoftReferences = availableViewsMap[value.layoutRes]

            var softRef: SoftReference<View>?
            dequeOfSoftReferences?.apply {
                // Pops entries until one still holds a live view; cleared references are
                // discarded, and an empty deque ends the loop with no view.
                do {
                    softRef = removeFirstOrNull()
                } while (softRef?.get()?.also { view = it } == null && isNotEmpty())
            }
        }

        if (view == null) {
            // Not attached here, so that addView below is the only place it joins the group.
            view = layoutInflater.inflate(value.layoutRes, viewGroup, false)
        }
        val viewNonNull = view!!

        // Mark the view as reused
        setPoolItem(viewNonNull, value)
        // Stays false only when an already attached child matched this item.
        value.recycled = justRecycled

        if (justRecycled) {
            initBlock(viewNonNull)
        }

        bindBlock(viewNonNull)

        // A matched child is already attached; only pooled or inflated views are added.
        if (viewNonNull.parent == null) {
            viewGroup.addView(viewNonNull)
        }

        return viewNonNull
    }

    /** Mark all views in the group as [recycleView]able.  */
    fun recycleAll() {
        viewGroup.children.map { view -> pairViewWithItem(view) }.forEach { pair ->
            recycleView(pair.second, pair.first)
        }
        // Removes the children without requesting a new layout.
        viewGroup.removeAllViewsInLayout()
    }

    /** Mark views in the group as recycleable if their `isInRange` is false.  */
    fun recycleViewsOutsideRange(isInRange: (V) -> Boolean) {
        // Snapshot the children since views are removed while iterating
        viewGroup.children.toList()
            .map { child -> pairViewWithPoolItem(child) }
            .filterNot { pair -> matchesRange(isInRange, pair) }
            .forEach { pair ->
                recycleView(pair.second, pair.first)
                // Removing in layout avoids requesting another layout pass for each view.
                viewGroup.removeViewInLayout(pair.first)
            }
    }

    /**
     * Walks up through the parents until a view carries a pool item; returns null if none does.
     */
    fun tag(view: View): V? {
        var childOrNull: View? = view
        var retVal: V? = getPoolItem(childOrNull!!)
        while (retVal == null && childOrNull != null) {
            childOrNull = childOrNull.parent as? View
            retVal = if (childOrNull != null) getPoolItem(childOrNull) else null
        }

        return retVal
    }

    /**
     * Throws IllegalArgumentException when neither the view nor any ancestor has a pool item.
     */
    fun requireTag(view: View) =
        requireNotNull(tag(view))
}

/*
 * Filters every RecyclerView item animation callback through a set of allowed holder classes kept
 * in the companion object. Each override checks the holder's runtime class. Listed holders are
 * passed to DefaultItemAnimator. Any other holder gets the matching dispatch finished call at
 * once, and the override returns false, so RecyclerView has no pending animation to run for it.
 * Both change callbacks animate only when the old and the new holder classes are both listed.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.EventViewHolder
import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.NoEventLabelViewHolder
import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.PublicEventColumnHeaderViewHolder
import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.PublicEventShowAllViewHolder
import works.jubilee.timetree.ui.calendarmonthly.DailyEventAdapter.PublicEventViewHolder
import kotlin.reflect.KClass

/**
 * 許可されたViewHolderのみアニメーションを行い、
 * それ以外のViewHolderはアニメーションせずに即座に完了を通知するItemAnimator
 */
class MonthlyItemAnimator : DefaultItemAnimator() {
    override fun animateAdd(viewHolder: RecyclerView.ViewHolder): Boolean {
        // The check compares exact KClass values, so a subclass of a listed holder is not in the
        // set and does not animate.
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateAdd(viewHolder)
        } else {
            // The add is finished right away so RecyclerView's bookkeeping stays balanced.
            // Returning false tells it that runPendingAnimations is not needed for this holder.
            dispatchAddFinished(viewHolder)
            false
        }
    }

    override fun animateAppearance(viewHolder: RecyclerView.ViewHolder, preLayoutInfo: ItemHolderInfo?, postLayoutInfo: ItemHolderInfo): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo)
        } else {
            // Appearance, persistence and disappearance are finished with the generic
            // dispatchAnimationFinished rather than an add, move or remove specific call.
            dispatchAnimationFinished(viewHolder)
            false
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        preInfo: ItemHolderInfo,
        postInfo: ItemHolderInfo
    ): Boolean {
        // Example: an EventViewHolder replaced by a holder of an unlisted class gives a
        // two-element set, containsAll fails, and neither holder animates. When both holders share
        // one class, the set has a single element.
        val changedViewHolderClasses = setOf(oldHolder::class, newHolder::class)

        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.containsAll(changedViewHolderClasses)) {
            super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        } else {
            dispatchAnimationFinished(oldHolder)
            // When one holder instance is both old and new, it is finished only once, so no holder
            // gets two finished calls.
            if (oldHolder != newHolder) {
                dispatchAnimationFinished(newHolder)
            }
            false
        }
    }

    override fun animateDisappearance(
        viewHolder: RecyclerView.ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo)
        } else {
            dispatchAnimationFinished(viewHolder)
            false
        }
    }

    override fun animateMove(viewHolder: RecyclerView.ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateMove(viewHolder, fromX, fromY, toX, toY)
        } else {
            // The move is reported as finished without any translation being run.
            dispatchMoveFinished(viewHolder)
            false
        }
    }

    override fun animatePersistence(viewHolder: RecyclerView.ViewHolder, preInfo: ItemHolderInfo, postInfo: ItemHolderInfo): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animatePersistence(viewHolder, preInfo, postInfo)
        } else {
            dispatchAnimationFinished(viewHolder)
            false
        }
    }

    override fun animateRemove(viewHolder: RecyclerView.ViewHolder): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateRemove(viewHolder)
        } else {
            // The removed holder is reported as finished at once, so its view is handed back
            // without a fade-out.
            dispatchRemoveFinished(viewHolder)
            false
        }
    }

    override fun animateChange(
        oldHolder: RecyclerView.ViewHolder,
        newHolder: RecyclerView.ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        val changedViewHolderClasses = setOf(oldHolder::class, newHolder::class)

        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.containsAll(changedViewHolderClasses)) {
            super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        } else {
            // The boolean marks which holder is the old item: true for oldHolder and false for
            // newHolder.
            dispatchChangeFinished(oldHolder, true)
            if (oldHolder != newHolder) {
                dispatchChangeFinished(newHolder, false)
            }
            false
        }
    }

    companion object {
        /**
         * These are the only holder classes allowed to animate. Any other holder type, from
         * DailyEventAdapter or elsewhere, finishes without animation.
         */
        private val ANIMATE_ENABLED_VIEW_HOLDER_CLASSES: Set<KClass<out RecyclerView.ViewHolder>> =
            setOf(
                EventViewHolder::class,
                PublicEventColumnHeaderViewHolder::class,
                PublicEventViewHolder::class,
                PublicEventShowAllViewHolder::class,
                NoEventLabelViewHolder::class
            )
    }
}

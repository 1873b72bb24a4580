/*
 * Lets RecyclerView item animations run only for view holders whose exact runtime class is in a
 * fixed set of CalendarMonthlyAdapter holder types, and skips animation for every other holder.
 * Each animate override checks the holder's KClass against that set. On a match it hands the work
 * to DefaultItemAnimator. Otherwise it at once reports the matching "finished" callback and
 * returns false, so RecyclerView treats the change as complete with nothing queued. The two change
 * overloads animate only when both the old and the new holder classes are in the set.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo
import androidx.recyclerview.widget.RecyclerView.ViewHolder

/**
 * 月間カレンダー描画用RecyclerViewAdapter用ItemAnimator
 */
class CalendarMonthlyItemAnimator: DefaultItemAnimator() {

    /**
     * アイテム追加アニメーションを実行する。
     *
     * @param viewHolder ViewHolder
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateAdd(viewHolder: ViewHolder): Boolean {
        // The match compares exact KClass objects, so a subclass of a listed holder does not count
        // as listed and is not animated.
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateAdd(viewHolder)
        } else {
            // Even when no animation runs, the finished callback must still be sent so
            // RecyclerView stops tracking the holder as animating; returning false then signals
            // that nothing was queued for runPendingAnimations.
            dispatchAddFinished(viewHolder)
            false
        }
    }

    /**
     * リスト要素の出現アニメーションを実行する。
     *
     * @param viewHolder 表示対象のアイテムViewHolder
     * @param preLayoutInfo preOperationLayout状態で対象アイテムが表示されていた絶対座標を保持したItemHolderInfo。非表示状態だった場合はnull
     * @param postLayoutInfo postOperationLayout状態で対象アイテムが表示される絶対座標を保持したItemHolderInfo
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateAppearance(
        viewHolder: ViewHolder,
        preLayoutInfo: ItemHolderInfo?,
        postLayoutInfo: ItemHolderInfo
    ): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateAppearance(viewHolder, preLayoutInfo, postLayoutInfo)
        } else {
            // The layout-info based overrides report completion through the generic
            // dispatchAnimationFinished, not the add-specific callback.
            dispatchAnimationFinished(viewHolder)
            false
        }
    }

    /**
     * リスト要素の状態変化アニメーションを実行する。
     *
     * @param oldHolder アニメーション前の対象アイテムViewHolder
     * @param newHolder アニメーション後の対象アイテムViewHolder
     * @param preInfo 変化前の対象アイテムの絶対座標を保持したItemHolderInfo
     * @param postInfo 変化後の対象アイテムの絶対座標を保持したItemHolderInfo
     *
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateChange(oldHolder: ViewHolder, newHolder: ViewHolder, preInfo: ItemHolderInfo, postInfo: ItemHolderInfo): Boolean {
        // Building a set collapses duplicates: if both holders share a class the set has one
        // entry. For example, an old RecommendViewHolder and a new unlisted holder give two
        // entries, so containsAll fails and neither holder is animated.
        val viewHolderClasses = setOf(oldHolder::class, newHolder::class)
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.containsAll(viewHolderClasses)) {
            super.animateChange(oldHolder, newHolder, preInfo, postInfo)
        } else {
            dispatchAnimationFinished(oldHolder)
            // When the old and new holder are the same instance, reporting it a second time would
            // signal its completion twice, so the second dispatch is skipped.
            if (oldHolder != newHolder) {
                dispatchAnimationFinished(newHolder)
            }
            false
        }
    }

    /**
     * リスト要素の消失アニメーションを実行する。
     *
     * @param viewHolder 表示対象のアイテムViewHolder
     * @param preLayoutInfo preOperationLayout状態で対象アイテムが表示されていた絶対座標を保持したItemHolderInfo
     * @param postLayoutInfo postOperationLayout状態で対象アイテムが表示される絶対座標を保持したItemHolderInfo。RecyclerViewから外れてしまう場合はnull
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateDisappearance(
        viewHolder: ViewHolder,
        preLayoutInfo: ItemHolderInfo,
        postLayoutInfo: ItemHolderInfo?
    ): Boolean {
        // Disappearance covers a holder leaving the layout; postLayoutInfo may be null, and that
        // value is passed through unchanged to the superclass.
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateDisappearance(viewHolder, preLayoutInfo, postLayoutInfo)
        } else {
            dispatchAnimationFinished(viewHolder)
            false
        }
    }

    /**
     * リスト要素の移動アニメーションを実行する。
     *
     * @param viewHolder 対象アイテムViewHolder
     * @param fromX アニメーション開始時の左からのオフセット(px)
     * @param fromY アニメーション開始時の上からのオフセット(px)
     * @param toX アニメーション終了時の左からのオフセット(px)
     * @param toY アニメーション終了時の上からのオフセット(px)
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateMove(viewHolder: ViewHolder, fromX: Int, fromY: Int, toX: Int, toY: Int): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateMove(viewHolder, fromX, fromY, toX, toY)
        } else {
            // A skipped move uses the move-specific finished callback, so the holder's move is
            // reported as done.
            this.dispatchMoveFinished(viewHolder)
            false
        }
    }

    /**
     * リスト要素の持続アニメーションを実行する。
     *
     * @param viewHolder 対象アイテムViewHolder
     * @param preInfo preOperationLayout状態で対象アイテムが表示されていた絶対座標を保持したItemHolderInfo
     * @param postInfo postOperationLayout状態で対象アイテムが表示される絶対座標を保持したItemHolderInfo
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animatePersistence(viewHolder: ViewHolder, preInfo: ItemHolderInfo, postInfo: ItemHolderInfo): Boolean {
        // Persistence covers a holder that stays in the list across a layout pass, possibly at a
        // new position.
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animatePersistence(viewHolder, preInfo, postInfo)
        } else {
            dispatchAnimationFinished(viewHolder)
            false
        }
    }

    /**
     * リスト要素の削除アニメーションを実行する。
     *
     * @param viewHolder 対象アイテムViewHolder
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateRemove(viewHolder: ViewHolder): Boolean {
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.contains(viewHolder::class)) {
            super.animateRemove(viewHolder)
        } else {
            dispatchRemoveFinished(viewHolder)
            false
        }
    }

    /**
     * リスト要素の状態変化アニメーションを実行する。
     *
     * @param oldHolder アニメーション前の対象アイテムViewHolder
     * @param newHolder アニメーション後の対象アイテムViewHolder
     * @param fromX アニメーション開始時の左からのオフセット(px)
     * @param fromY アニメーション開始時の上からのオフセット(px)
     * @param toX アニメーション終了時の左からのオフセット(px)
     * @param toY アニメーション終了時の上からのオフセット(px)
     *
     * @return アニメーションをキューに追加出来た場合はtrue
     */
    override fun animateChange(
        oldHolder: ViewHolder,
        newHolder: ViewHolder,
        fromX: Int,
        fromY: Int,
        toX: Int,
        toY: Int
    ): Boolean {
        // This uses the same class-set rule as the layout-info change overload, applied here to
        // the pixel-offset form of the change animation.
        val viewHolderClass = setOf(oldHolder::class, newHolder::class)
        return if (ANIMATE_ENABLED_VIEW_HOLDER_CLASSES.containsAll(viewHolderClass)) {
            super.animateChange(oldHolder, newHolder, fromX, fromY, toX, toY)
        } else {
            // The boolean tells DefaultItemAnimator's change callback which side is finishing:
            // true for the old holder and false for the new one.
            dispatchChangeFinished(oldHolder, true)
            if (oldHolder != newHolder) {
                dispatchChangeFinished(newHolder, false)
            }
            false
        }
    }

    companion object {
        /**
         * Only holders of exactly these five classes are animated; adding a holder class here
         * enables all of the add, remove, move, change, appearance, disappearance and persistence
         * animations for it at once.
         */
        private val ANIMATE_ENABLED_VIEW_HOLDER_CLASSES = setOf(
            CalendarMonthlyAdapter.RecommendViewHolder::class,
            CalendarMonthlyAdapter.DisplaySettingsViewHolder::class,
            CalendarMonthlyAdapter.PublicEventViewHolder::class,
            CalendarMonthlyAdapter.PublicEventShowAllViewHolder::class,
            CalendarMonthlyAdapter.NoEventLabelViewHolder::class,
        )
    }
}

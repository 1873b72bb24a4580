/*
 * Stateless callback that lets the user drag the given bottom sheet, so one shared object serves
 * all callers.
 */
package works.jubilee.timetree.ui.calendarmonthly

import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

object BottomSheetDraggableSetter : Function1<BottomSheetBehavior<FrameLayout>, Unit> {
    override fun invoke(behavior: BottomSheetBehavior<FrameLayout>) {
        behavior.setDraggable(true)
    }
}

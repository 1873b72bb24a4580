/*
 * Declares the contract for tooltip state: a global enabled switch, a completed flag per tooltip
 * type, the set of types currently showing, observable per type or as a list through flows, and
 * showOnceIfNeeded, which takes an anchor view and a popup builder.
 */
package works.jubilee.timetree.ui.common

import kotlinx.coroutines.flow.Flow
import android.view.View
import app.calendar4.TooltipType

interface TooltipController {

    fun isEnabled(): Boolean

    fun setEnabled(enabled: Boolean)


    fun isCompleted(tooltipType: TooltipType): Boolean



    fun isShowing(tooltipType: TooltipType): Boolean

    fun isShowing(): Boolean

    fun addShowing(tooltipType: TooltipType)



    fun isShowingFlow(tooltipType: TooltipType): Flow<Boolean>

    val isShowingFlow: Flow<List<TooltipType>>



    fun removeShowing(tooltipType: TooltipType)

    fun clearCompleted(tooltipType: TooltipType)

    /**
     * complete tooltip
     */
    fun complete(tooltipType: TooltipType, force: Boolean = false)



    fun showOnceIfNeeded(
        anchorView: View,
        tooltipType: TooltipType,
        tooltipBuilder: TooltipPopup.Builder
    )
}

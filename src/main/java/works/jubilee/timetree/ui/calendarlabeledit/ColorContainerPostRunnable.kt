/*
 * Broadcasts a TooltipAnchor on the default EventBus that ties the label-color-button tooltip key
 * to the given holder's color container view.
 */
package works.jubilee.timetree.ui.calendarlabeledit

import org.greenrobot.eventbus.EventBus
import works.jubilee.timetree.core.composables.TooltipAnchor
import works.jubilee.timetree.constant.TooltipKey

class ColorContainerPostRunnable(private val holder: LabelListAdapter.LabelViewHolder) : Runnable {
    override fun run() {
        EventBus.getDefault()
            .post(
                TooltipAnchor(
                    TooltipKey.LABEL_COLOR_BUTTON,
                    holder.binding.labelColorContainer
                )
            )
    }
}

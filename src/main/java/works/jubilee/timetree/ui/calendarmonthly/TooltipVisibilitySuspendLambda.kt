package works.jubilee.timetree.ui.calendarmonthly

import works.jubilee.timetree.components.tortanor.ui.TortaNorListItem

/**
 * Shows or hides the interested tooltip on the list item
 */
private class TooltipVisibilitySuspendLambda(
    private val holder: DailyEventAdapter.TortaNorViewHolder,
    private val listItem: TortaNorListItem,
) : suspend (Boolean) -> Unit {
    /**
     * Values for other positions are dropped, including NO_POSITION (-1) while the holder is
     * unbound or its position is pending.
     */
    override suspend fun invoke(isVisible: Boolean) {
        // Only the first item updates tooltip visibility
        if (holder.bindingAdapterPosition == 0) {
            listItem.setIsVisibleInterestedTooltip(isVisible)
        }
    }
}

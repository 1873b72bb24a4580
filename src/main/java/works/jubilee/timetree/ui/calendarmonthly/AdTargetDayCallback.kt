/*
 * Records, per daily page position, which ad target-day entry arrived and whether it should
 * animate. When it should animate and the ad repository has an entry for that uuid, the entry's
 * campaign, position, animation URL and request id go to the dialog's sticker updater.
 */
package works.jubilee.timetree.ui.calendarmonthly

class AdTargetDayCallback(private val dailyCalendarDialog: DailyCalendarDialog) : Function3<Int, String, Boolean, Unit> {
    override fun invoke(
        position: Int,
        uuid: String,
        shouldAnimate: Boolean
    ) {
        // The map entry is written first, so the refreshes below already read this entry.
        dailyCalendarDialog.adsTargetDayAnimationPositions.put(position, uuid to shouldAnimate)
        if (shouldAnimate) {
            val tta = dailyCalendarDialog.viewModel.adRepository.getTta(uuid)
            if (tta != null) {
                dailyCalendarDialog.updateDailyTargetDaySticker.invoke(
                    tta.campaignId,
                    tta.position,
                    tta.animationUrl,
                    tta.requestId
                )
            }
        }
        // Only the page on screen is redrawn at once; other pages get the same three refreshes in
        // onPageSelected in DailyPageChangeCallback.
        if (dailyCalendarDialog.binding.dailyPager.getCurrentItem() == position) {
            dailyCalendarDialog.refreshPageHeader(position)
            dailyCalendarDialog.refreshPageStickers(position)
            dailyCalendarDialog.refreshPageEvents(position)
        }
    }
}

/*
 * A suspend function object that asks the fragment to refresh the daily sticker preview for its
 * current calendar id and the given sticker id.
 */
package works.jubilee.timetree.ui.calendarmonthly

/**
 * デイリーステッカーのプレビューを更新する suspend ラムダ。
 */
internal class UpdateStickerPreviewLambda(
    private val fragment: DailyCalendarDialogFragment,
) : suspend (Int) -> Unit {

    override suspend operator fun invoke(stickerId: Int) {
        fragment.updateDailyStickerPreview(fragment.viewModel.calendarId, stickerId, null)
    }
}

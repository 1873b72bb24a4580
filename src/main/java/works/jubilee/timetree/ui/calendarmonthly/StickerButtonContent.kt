/*
 * Holds what is needed to draw one daily sticker button and passes it to DailyStickerButton. A
 * click forwards this day's position and the sticker model to the fragment's sticker menu.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.sticker.ui.DailyStickerButton
import works.jubilee.timetree.domain.sticker.model.CalendarStickerModel

/**
 * DailyCalendarDialogFragment.drawStickerButton でステッカーボタンを描画する Composable。
 */
internal class StickerButtonContent(
    private val showUserUpdateTooltip: Boolean,
    private val userId: Long?,
    private val userName: String,
    private val userImageUrl: String,
    private val calendarStickerModel: CalendarStickerModel,
    private val isShowGuideTooltip: Boolean,
    private val fragment: DailyCalendarDialogFragment,
    private val position: Int,
) {

    @Composable
    operator fun invoke(): Unit = DailyStickerButton(
        if (showUserUpdateTooltip) userId else null,
        userName,
        userImageUrl,
        calendarStickerModel.isDisabled || calendarStickerModel.isDefault,
        isShowGuideTooltip,
        showUserUpdateTooltip,
        { updateStickerAt(fragment, position, calendarStickerModel) },
    )

    private fun updateStickerAt(
        fragment: DailyCalendarDialogFragment,
        position: Int,
        model: CalendarStickerModel,
    ) {
        // The Int position is widened to Long, matching the Long day index that
        // DailyStickerFlowLambda feeds to the sticker flows.
        fragment.openStickerMenu(position.toLong(), model)
    }
}

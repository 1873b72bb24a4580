/*
 * Holds the inputs for one day's birthday sticker button and draws it when invoked as a
 * composable. It turns the sticker model's state into the button's disabled flag and sends clicks
 * back to the daily calendar dialog with this day's epoch day.
 */
package works.jubilee.timetree.ui.calendarmonthly

import androidx.compose.runtime.Composable
import works.jubilee.timetree.components.sticker.ui.DailyBirthdayStickerButton
import works.jubilee.timetree.domain.sticker.model.CalendarBirthdayStickerModel

internal class BirthdayStickerButtonLambda(
    private val isShowUserUpdateTooltip: Boolean,
    private val userId: Long?,
    private val userName: String,
    private val userImageUrl: String,
    private val calendarBirthdayStickerModel: CalendarBirthdayStickerModel,
    private val isShowGuideTooltip: Boolean,
    private val dailyCalendarDialog: DailyCalendarDialog,
    private val epochDay: Long,
) {
    @Composable
    operator fun invoke() {
        DailyBirthdayStickerButton(
            userId = if (isShowUserUpdateTooltip) {
                userId
            } else {
                null
            },
            userName = userName,
            userImageUrl = userImageUrl,
            isDisabled = calendarBirthdayStickerModel.isDisabled() || calendarBirthdayStickerModel.isDefault(),
            showTooltip = isShowGuideTooltip,
            showCoachTooltip = isShowUserUpdateTooltip,
            onClick = {
                dailyCalendarDialog.onBirthdayStickerClick(epochDay, calendarBirthdayStickerModel)
            },
        )
    }
}

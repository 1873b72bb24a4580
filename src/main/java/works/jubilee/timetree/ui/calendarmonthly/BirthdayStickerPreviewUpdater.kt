package works.jubilee.timetree.ui.calendarmonthly

class BirthdayStickerPreviewUpdater(
    private val dialog: DailyCalendarDialog,
) : suspend (Int) -> Unit {
    override suspend fun invoke(position: Int) {
        val calendarId = dialog.getParams().calendarId
        // Always passes null as the last argument; calendar id comes from params.
        dialog.updateDailyBirthdayStickerPreview(calendarId, position, null)
    }
}

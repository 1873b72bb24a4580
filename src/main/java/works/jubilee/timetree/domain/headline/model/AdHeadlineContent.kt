package works.jubilee.timetree.domain.headline.model

/**
 * What the headline slot above the home screen shows: a loaded headline ad (ZalsaRa), or the empty
 * item that stands for "a request is allowed" and for the placeholder while nothing is loaded.
 */
sealed class AdHeadlineContent {
    data class ZalsaRa(
        val ad: Any,
        val timetreeCalendarId: Long,
        val requestId: String?,
        val campaignId: String?,
        val isTargetDayAnimation: Boolean,
        val drawCloseIcon: Boolean,
    ) : AdHeadlineContent()

    class AdHeadlineContentItem : AdHeadlineContent()
}

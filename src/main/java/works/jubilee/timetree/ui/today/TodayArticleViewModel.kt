package works.jubilee.timetree.ui.today

import io.reactivex.subjects.PublishSubject

/**
 * What the Today sheet's modules and article cards ask of their view model: where a callback goes
 * to the sheet, and the calendar and user that an event made from an article belongs to.
 */
interface TodayArticleViewModel {
    /** One request to the sheet ([TodayViewModel.Action], [TodayItemHandler.Callback]). */
    interface Callback

    val callbacks: PublishSubject<Callback>
    val eventCreateCalendarId: Long
    val userId: Long
}

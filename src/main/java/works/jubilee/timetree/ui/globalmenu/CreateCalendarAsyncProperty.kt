/*
 * Holds a reference to the createCalendar property of the recommend view model's State.
 */
package works.jubilee.timetree.ui.globalmenu

import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel

internal val CreateCalendarAsyncProperty =
    PrivateCalendarRecommendViewModel.State::createCalendar

/*
 * Holds a reference to createCalendar on PrivateCalendarRecommendState, visible only within this
 * file.
 */
package works.jubilee.timetree.ui.globalmenu

import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel

private val CreateCalendarAsyncProperty =
    PrivateCalendarRecommendViewModel.PrivateCalendarRecommendState::createCalendar

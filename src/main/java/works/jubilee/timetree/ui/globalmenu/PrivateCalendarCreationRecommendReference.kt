/*
 * Property reference reading canShowPrivateCalendarCreationRecommendBanner from the State of
 * PrivateCalendarRecommendViewModel rather than a global menu state.
 */
package works.jubilee.timetree.ui.globalmenu

import works.jubilee.timetree.ui.calendarrecommend.PrivateCalendarRecommendViewModel

internal val PrivateCalendarCreationRecommendReference =
    PrivateCalendarRecommendViewModel.State::canShowPrivateCalendarCreationRecommendBanner

/*
 * Each call builds a new CalendarRecommendAdapter with its no-argument constructor.
 */
package works.jubilee.timetree.ui.globalmenu

import works.jubilee.timetree.ui.calendarrecommend.CalendarRecommendAdapter

internal object RecommendDataFactory : () -> CalendarRecommendAdapter {
    override fun invoke(): CalendarRecommendAdapter {
        return CalendarRecommendAdapter()
    }
}

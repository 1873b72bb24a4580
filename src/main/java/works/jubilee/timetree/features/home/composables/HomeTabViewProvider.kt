/*
 * Wraps a view-building function and forwards each call to it unchanged, including a null calendar
 * type.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import android.view.View
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeTab

private class HomeTabViewProvider(private val viewProvider: (Context, HomeTab, CalendarType?) -> View) :
        (Context, HomeTab, CalendarType?) -> View {

    /**
     * No check or conversion happens here, so viewProvider decides what a null calendarType means.
     */
    override fun invoke(context: Context, homeTab: HomeTab, calendarType: CalendarType?): View =
        viewProvider.invoke(context, homeTab, calendarType)

}

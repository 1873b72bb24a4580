/*
 * Adapts a view builder that needs a CalendarType to the same nullable-argument signature that
 * HomeTabViewProvider has.
 */
package works.jubilee.timetree.features.home.composables

import android.content.Context
import android.view.View
import works.jubilee.timetree.data.state.CalendarType
import works.jubilee.timetree.features.home.ui.HomeTab

private class NonNullHomeTabViewProvider(
    private val viewProvider: (Context, HomeTab, CalendarType) -> View
) : (Context, HomeTab, CalendarType?) -> View {

    /**
     * requireNotNull throws IllegalArgumentException on a null calendarType, so viewProvider is
     * never reached without a type.
     */
    override fun invoke(context: Context, homeTab: HomeTab, calendarType: CalendarType?): View =
        viewProvider.invoke(context, homeTab, requireNotNull(calendarType))

}

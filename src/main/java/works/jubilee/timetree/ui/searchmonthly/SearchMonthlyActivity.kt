/*
 * Shows event search results by hosting HomeFragment in search mode inside this activity.
 * newIntent packs the calendar id, a log method string and an EventFilter into intent extras.
 * onCreate reads them back into HomeScreenViewModel.SearchParameters and adds the fragment to the
 * content view under the tag "search".
 */
package works.jubilee.timetree.ui.searchmonthly

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.content.IntentCompat
import dagger.hilt.android.AndroidEntryPoint
import works.jubilee.timetree.features.home.presentation.HomeFragment
import works.jubilee.timetree.features.home.presentation.HomeScreenViewModel
import works.jubilee.timetree.repository.event.EventFilter
import works.jubilee.timetree.xt.AttendeesByCalendar.Companion.orEmpty
import works.jubilee.timetree.xt.LabelIdsByCalendar.Companion.orEmpty

@AndroidEntryPoint
class SearchMonthlyActivity : HiltSearchMonthlyActivity(){
    companion object {
        private const val EXTRA_CALENDAR_ID = "calendar_id"
        private const val EXTRA_SEARCH_PARAMETERS = "search_params"
        private const val EXTRA_SEARCH_LOG_METHOD = "search_log_method"
        /**
         * The filter travels as a Parcelable extra and is read back with the same key in onCreate.
         * A null searchLogMethod is stored as-is and comes back as null.
         */
        fun newIntent(context: Context, calendarId: Long, searchParameters: EventFilter, searchLogMethod: String?): Intent {
            return Intent(context, SearchMonthlyActivity::class.java).apply {
                putExtra(EXTRA_CALENDAR_ID, calendarId)
                putExtra(EXTRA_SEARCH_LOG_METHOD, searchLogMethod)
                putExtra(EXTRA_SEARCH_PARAMETERS, searchParameters)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            // This is null when the extra is missing; keywords then stay null, and attendees and
            // labels fall back to orEmpty. A missing calendar id reads as -1L.
            val searchParameters = IntentCompat.getParcelableExtra(intent, EXTRA_SEARCH_PARAMETERS, EventFilter::class.java)
            supportFragmentManager.beginTransaction()
                .add(
                    android.R.id.content,
                    HomeFragment.newInstance(HomeScreenViewModel.Args(openAsSearchResults = HomeScreenViewModel.SearchParameters(
                                calendarId = intent.getLongExtra(EXTRA_CALENDAR_ID, -1L),
                                searchLogMethod = intent.getStringExtra(EXTRA_SEARCH_LOG_METHOD),
                                keywords = searchParameters?.keywords,
                                attendees = searchParameters?.attendees.orEmpty(),
                                labels = searchParameters?.labels.orEmpty(),
                            ))),
                    "search"
                )
                .commit()
        }
    }
}

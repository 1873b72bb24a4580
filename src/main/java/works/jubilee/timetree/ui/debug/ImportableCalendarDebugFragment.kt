/*
 * Shows a debug list of the local events imported for each importable calendar, one text row per
 * calendar. It loads all calendars from the local data source and flattens them. It then fetches
 * each calendar's imported events and collects one list per calendar. The ListView is created in
 * code and returned at once, and it is filled only when the Rx chain emits.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import io.reactivex.rxkotlin.safeSubscribeWith
import javax.inject.Inject
import works.jubilee.timetree.R
import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource
import works.jubilee.timetree.repository.event.EventRepository

class ImportableCalendarDebugFragment : Hilt_DebugImportEventFragment()  {

    @Inject
    lateinit var importableCalendarLocalDataSource: LocalImportableCalendarDataSource

    @Inject
    lateinit var localEventRepository: EventRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val listView = ListView(requireContext())
        // flatMap can interleave inner results, so the rows need not follow calendar order. toList
        // waits until every inner stream has completed.
        importableCalendarLocalDataSource.loadAll()
            .toObservable()
            .flatMapIterable { it }
            .flatMap { importedCalendar ->
                localEventRepository.loadImportLocalEvents(importedCalendar.id).toObservable()
            }
            .toList()
            .safeSubscribeWith(this) { calendars ->
                showImportedCalendars(listView,calendars)
            }

        return listView
    }

    private fun showImportedCalendars(
        listView: ListView,
        calendars: List<List<*>>
    ) {
        listView.adapter = ArrayAdapter(
            requireContext(),
            R.layout.debug_list_item,
            calendars.map {
                // Each row is the toString of one calendar's event list.
                it.toString()
            }
        )
    }

    companion object {

        @JvmStatic
        fun newInstance(): ImportableCalendarDebugFragment {
            return ImportableCalendarDebugFragment()
        }
    }
}

/*
 * Shows a debug list of the importable calendars held by the local data source. onCreateView
 * builds a bare ListView, starts loadAll and returns the list at once. When the load emits,
 * populateCalendarList attaches an ArrayAdapter that renders each item as its string form in the
 * debug list item layout.
 */
package works.jubilee.timetree.ui.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.safeSubscribeWith
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.data.repository.importablecalendar.LocalImportableCalendarDataSource
import javax.inject.Inject

@AndroidEntryPoint
class DebugImportableCalendarFragment : Hilt_DebugImportCalendarFragment()
{
    companion object
    {
        @JvmStatic
        fun newInstance() = DebugImportableCalendarFragment()
    }

    @Inject
    lateinit var importableCalendarLocalDataSource: LocalImportableCalendarDataSource

    private fun populateCalendarList(list: ListView, importableCalendars: List<Any>)
    {
        list.adapter = ArrayAdapter(requireActivity(), LayoutIds.debug_list_item, importableCalendars)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        val list = ListView(requireActivity())

        // The list is returned with no adapter and gets one only when loadAll emits, so it stays
        // blank until then.
        importableCalendarLocalDataSource.loadAll()
                .safeSubscribeWith(this) { importableCalendars ->
                    populateCalendarList(list, importableCalendars) }

        return list
    }
}

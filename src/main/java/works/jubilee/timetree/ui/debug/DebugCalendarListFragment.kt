/*
 * Shows a plain list of calendars from the local importable-calendar data source. onCreateView
 * builds a ListView in code, starts loadAll, and fills the list with an ArrayAdapter once the
 * calendars arrive.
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
import works.jubilee.timetree.LayoutIds
import works.jubilee.timetree.data.repository.importablecalendar.LocalCalendarDataSource

class DebugCalendarListFragment : DebugImportCalendarFragmentBase() {
    companion object {
        @JvmStatic
        fun newInstance(): DebugCalendarListFragment {
            return DebugCalendarListFragment()
        }
    }

    @Inject
    lateinit var importableCalendarLocalDataSource: LocalCalendarDataSource

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(requireActivity())
        // The view is returned before loading finishes, so the list stays empty until loadAll
        // emits. Each row then shows the item's toString text.
        importableCalendarLocalDataSource.loadAll()
            .safeSubscribeWith(this) { calendars ->
                listView.adapter = ArrayAdapter(requireActivity(), LayoutIds.debug_list_item, calendars)
            }

        return listView
    }
}

/*
 * Debug screen that lists every importable event from every importable calendar read through the
 * activity's content resolver. It uses the loadAll overloads that return their lists directly,
 * loading the calendars and then each calendar's events while the view is created. The flattened
 * strings are shown in a ListView wrapped in a RelativeLayout.
 */
package works.jubilee.timetree.ui.debug;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.ImportableCalendarModel;
import works.jubilee.timetree.model.ImportableEvent;
import works.jubilee.timetree.model.ImportableEventModel;

public class DebugImportEventFragment extends Fragment {
    public static DebugImportEventFragment newInstance() {
        return new DebugImportEventFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        final ImportableCalendarModel calendarModel = new ImportableCalendarModel(getActivity().getContentResolver());
        final ImportableEventModel model = new ImportableEventModel(getActivity().getContentResolver());

        // All reads happen inside onCreateView, so the screen appears only after every calendar's
        // events are loaded, and the cost grows with the number of calendars and events.
        final List<ImportableCalendar> importableCalendars = calendarModel.loadAll();
        final List<String> strings = new ArrayList<>();
        for (ImportableCalendar calendar : importableCalendars) {
            // Events are grouped by calendar in the order the calendars were returned; a calendar
            // with no events adds no rows.
            final List<ImportableEvent> importableEvents = model.loadAll(calendar.getId());
            for (ImportableEvent event : importableEvents) {
                strings.add(event.toString());
            }
        }
        listView.setAdapter(new ArrayAdapter(getActivity(), 2131427462, strings));

        final RelativeLayout container2 = new RelativeLayout(getActivity());
        container2.addView(listView);

        return container2;
    }
}

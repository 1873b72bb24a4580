/*
 * Debug screen that lists the calendars ImportableCalendarModel reads through the activity's
 * content resolver, one toString per row. The model delivers them through a callback, so the list
 * is created empty and gets its adapter only when onDataLoaded runs.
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

import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.ImportableCalendarModel;

public class DebugImportCalendarFragment extends Fragment {
    public static DebugImportCalendarFragment newInstance() {
        return new DebugImportCalendarFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());
        final ImportableCalendarModel model = new ImportableCalendarModel(getActivity().getContentResolver());
        // The listener captures this ListView, so the rows land on the same view even if the data
        // arrives after this method has returned.
        model.loadAll(new DataLoadedListener<List<ImportableCalendar>>() {
            @Override
            public void onDataLoaded(final List<ImportableCalendar> data) {
                List<String> calendarStrings = new ArrayList<>();
                for (ImportableCalendar calendar : data) {
                    calendarStrings.add(calendar.toString());
                }
                listView.setAdapter(new ArrayAdapter(DebugImportCalendarFragment.this.getActivity(), 2131427462, calendarStrings));
            }});

        final RelativeLayout container2 = new RelativeLayout(getActivity());
        container2.addView(listView);

        return container2;
    }
}

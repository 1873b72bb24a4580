/*
 * Lists, as plain text, the OvenInstance records returned by the injected event repository's debug
 * load. Each record's toString becomes one row of a ListView, which sits inside a RelativeLayout
 * built in code rather than inflated from a layout file.
 */
package works.jubilee.timetree.ui.debug;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import works.jubilee.timetree.LayoutIds;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.repository.event.EventRepository;

public class DebugImportInstanceFragment extends Hilt_DebugImportInstanceFragment {

    @Inject
    EventRepository localEventRepository;

    public static DebugImportInstanceFragment newInstance() {
        return new DebugImportInstanceFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // blockingGet holds the main thread until the load finishes; an empty result just gives an
        // empty list.
        final List<OvenInstance> instances = localEventRepository.loadAllForDebug().blockingGet();
        final List<String> keeys = new ArrayList<>();
        for (final OvenInstance instance : instances) {
            keeys.add(instance.toString());
        }
        // Views are created from the activity context, so the fragment must be attached;
        // requireActivity throws otherwise.
        final ListView listView = new ListView(requireActivity());
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(
                requireActivity(), LayoutIds.debug_list_item, keeys);
        listView.setAdapter(adapter);
        final RelativeLayout layout = new RelativeLayout(requireActivity());
        layout.addView(listView);
        return layout;
    }
}

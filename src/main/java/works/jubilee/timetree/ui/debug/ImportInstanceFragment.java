/*
 * Debug screen that shows the event instances returned by the repository's loadAllForDebug query,
 * one row per instance as its toString text. onCreateView loads the instances, turns them into
 * strings and builds a ListView inside a RelativeLayout entirely in code.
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
import works.jubilee.timetree.repository.event.LocalEventRepository;

public class ImportInstanceFragment extends DebugImportInstanceFragmentBase {

    @Inject
    LocalEventRepository localEventRepository;

    public static ImportInstanceFragment newInstance() {
        return new ImportInstanceFragment();
    }

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // blockingGet waits for the query result before any view exists; an empty result gives an
        // empty list.
        final List<OvenInstance> list = localEventRepository.loadAllForDebug().blockingGet();
        final List<String> strings = new ArrayList<>();
        for (final OvenInstance instance : list) {
            strings.add(instance.toString());
        }

        final ListView listView = new ListView(requireActivity());
        // An ArrayAdapter given only a resource id needs debug_list_item to be a TextView.
        listView.setAdapter(new ArrayAdapter<>(requireActivity(), LayoutIds.debug_list_item, strings));
        final ViewGroup view = new RelativeLayout(requireActivity());
        view.addView(listView);
        return view;
    }

}

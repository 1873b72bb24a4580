/*
 * Debug screen whose inflated layout has a search control; clicking it starts the activity built
 * by DebugNorroTiaSearchActivity.newIntent, with this fragment's activity as context.
 */
package works.jubilee.timetree.ui.debug;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import works.jubilee.timetree.R;

public class DebugActivitiesFragment extends Fragment {
    public static DebugActivitiesFragment newInstance() {
        return new DebugActivitiesFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.debug_fragment_activities, container, false);
        // A method reference serves as the click listener; openCalendarSearch ignores the clicked
        // view it receives.
        rootView.findViewById(R.id.search).setOnClickListener(this::openCalendarSearch);
        return rootView;
    }

    private void openCalendarSearch(View view) {
        final Intent intent = DebugNorroTiaSearchActivity.newIntent(getActivity());
        startActivity(intent);
    }
}

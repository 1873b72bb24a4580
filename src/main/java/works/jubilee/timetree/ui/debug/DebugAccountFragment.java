/*
 * Debug screen that lists account data as plain strings. The first row is the raw accounts
 * preference value, followed by the toString of each account held by the accounts model, in the
 * order its map yields them. The list sits in a RelativeLayout built in code rather than an
 * inflated layout.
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

import works.jubilee.timetree.application.AppServices;
import works.jubilee.timetree.application.PreferencesKeySet;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.model.OvenAccount;

public class DebugAccountFragment extends Fragment {
    public static DebugAccountFragment newInstance() {
        return new DebugAccountFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
        final Bundle savedInstanceState) {
        final ListView listView = new ListView(getActivity());

        final List<String> accountStrings = new ArrayList<>();
        // The preference is read with an empty default, so when it is unset the first row is
        // blank.
        accountStrings.add(AppServices.getSharedPreferencesHelper().getString(PreferencesKeySet.accounts, ""));

        for (OvenAccount account : Models.accounts().getAccountMap().values()) {
            accountStrings.add(account.toString());
        }
        listView.setAdapter(new ArrayAdapter(getActivity(), 2131427462, accountStrings));

        final RelativeLayout container2 = new RelativeLayout(getActivity());
        container2.addView(listView);

        return container2;
    }
}

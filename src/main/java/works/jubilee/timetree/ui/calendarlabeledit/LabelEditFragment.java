/*
 * Lets the user edit one calendar's labels and save only the ones they touched. onCreateView
 * inflates the layout, binds views, sets up the list and loads labels into an
 * EditableLabelAdapter, whose changes come back through onLabelChanged into a map keyed by label
 * id. saveChangedLabels sends that map's values in one update and closes the activity.
 * hasNamedChangedLabels reports whether any edited label still has a name.
 */
package works.jubilee.timetree.ui.calendarlabeledit;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONException;
import org.json.JSONObject;

import works.jubilee.timetree.R;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.net.CommonError;
import works.jubilee.timetree.net.CommonResponseListener;
import works.jubilee.timetree.ui.calendar.BaseCalendarFragment;
import works.jubilee.timetree.ui.common.DividerItemDecoration;
import works.jubilee.timetree.ui.common.LoadingDialogFragment;

public class LabelEditFragment extends BaseCalendarFragment implements EditableLabelAdapter
        .OnLabelChangedListener {
    @Bind(R.id.label_list)
    RecyclerView mLabelList;

    /**
     * Keyed by label id, so editing the same label many times leaves one entry holding the last
     * Label object reported for it.
     */
    private HashMap<Long, Label> mChangedLabelMap;

    public static LabelEditFragment newInstance(long calendarId) {
        LabelEditFragment fragment = new LabelEditFragment();
        setCalendarIdExtra(fragment, calendarId);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_label_edit, container, false);
        // Views must be bound before setupList uses mLabelList, and the map must exist before the
        // adapter can report any change.
        bindViews(v);
        setupList();
        loadLabels();
        return v;
    }

    private void setupList() {
        mChangedLabelMap = new HashMap<Long, Label>();
        mLabelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLabelList.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    private void loadLabels() {
        List<Label> labels = Models.labels().load(getCalendarId());
        EditableLabelAdapter adapter = new EditableLabelAdapter(getActivity(), labels);
        adapter.setOnLabelChangedListener(this);
        mLabelList.setAdapter(adapter);
    }

    @Override
    public void onLabelChanged(Label label) {
        mChangedLabelMap.put(label.getId(), label);
    }

    public void saveChangedLabels() {
        // With no edits there is nothing to send, so the activity closes at once, without a
        // request or loading dialog.
        if (mChangedLabelMap.size() == 0) {
            getActivity().finish();
            return;
        }

        ArrayList<Label> labels = new ArrayList<Label>(mChangedLabelMap.values());
        final LoadingDialogFragment loading = LoadingDialogFragment.newInstance();
        showDialogFragment(loading, "loading");
        Models.labels().update(getCalendarId(), labels, new CommonResponseListener() {
            @Override
            public boolean onSuccess(JSONObject response) throws JSONException {
                LoadingDialogFragment.dismiss(loading);
                // The response can arrive after the fragment has detached, when getActivity
                // returns null.
                if (getActivity() != null) {
                    getActivity().finish();
                }
                return false;
            }

            @Override
            public boolean onFail(CommonError error) {
                // On failure only the dialog goes away; the activity stays open with the edits
                // still in the map, so saving can be tried again.
                LoadingDialogFragment.dismiss(loading);
                return false;
            }
        });
    }

    protected boolean hasNamedChangedLabels() {
        for (Map.Entry<Long, Label> entry : mChangedLabelMap.entrySet()) {
            if (!StringUtils.isEmpty(entry.getValue().getName())) {
                return true;
            }
        }

        return false;
    }
}

/*
 * Lists a calendar's labels in an editable RecyclerView and remembers which labels the user
 * changed, so only those are sent when saving. onCreateView binds the views, prepares the list and
 * the change map, then loads the labels into an EditableLabelAdapter that reports each edit to
 * onLabelChanged. loadCalendarIds, called by the hosting activity, finishes the activity at once
 * when nothing changed. Otherwise it uploads the changed labels behind a loading dialog and
 * finishes on success.
 */
package works.jubilee.timetree.ui;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import works.jubilee.timetree.ui.dialog.LoadingDialogFragment;
import works.jubilee.timetree.ui.widget.DividerItemDecoration;
import works.jubilee.timetree.ui.widget.EditableLabelAdapter;

public class LabelEditFragment extends BaseCalendarFragment
        implements EditableLabelAdapter.OnLabelChangedListener {

    RecyclerView mLabelList;

    /**
     * Keyed by label id, so editing the same label twice keeps only its latest state; it is
     * created in initLabelList and must exist before any change callback arrives.
     */
    private HashMap<Long, Label> mChangedLabelMap;     // only change label

    public static LabelEditFragment newInstance(long calendarId) {
        LabelEditFragment fragment = new LabelEditFragment();
        setCalendarArgument(fragment, calendarId);
        return fragment;
    }

    private void initLabelList() {
        mChangedLabelMap = new HashMap<>();
        mLabelList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLabelList.addItemDecoration(new DividerItemDecoration(getActivity()));
    }

    private void loadLabels() {
        // Labels are read for the calendar id stored by newInstance.
        List<Label> labels = Models.labels().getLabels(getCalendarId());
        EditableLabelAdapter adapter = new EditableLabelAdapter(getActivity(), labels);
        adapter.setOnLabelChangedListener(this);
        mLabelList.setAdapter(adapter);
    }

    @Override
    public void onLabelChanged(Label label) {
        mChangedLabelMap.put(label.getId(), label);
    }

    public void loadCalendarIds() {
        // No edits means no request: the activity finishes at once.
        if (mChangedLabelMap.size() == 0) {
            getActivity().finish();
        } else {
            // Example: editing label 5 twice and label 7 once leaves two entries, so two labels
            // are sent.
            ArrayList<Label> labels = new ArrayList<>(mChangedLabelMap.values());
            final LoadingDialogFragment loading = LoadingDialogFragment.newDefaultInstance();
            showDialog(loading, "loading");

            Models.labels().updateLabels(getCalendarId(), labels, new CommonResponseListener() {
                @Override
                public boolean onResponse(JSONObject object) throws JSONException {
                    LoadingDialogFragment.dismissSafely(loading);
                    // The response can arrive after the fragment is detached, when getActivity
                    // returns null, and finishing is then skipped.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    return false;
                }

                @Override
                public boolean onError(CommonError commonError) {
                    // On failure only the dialog is dismissed; the screen stays open with the
                    // changes still held in the map.
                    LoadingDialogFragment.dismissSafely(loading);
                    return false;
                }
            });
        }
    }

    /**
     * True when at least one changed label has a non-empty name; an empty map gives false.
     */
    protected boolean hasLabelNames() {
        for (Map.Entry<Long, Label> changeLabelEntry : mChangedLabelMap.entrySet()) {
            String labelName = changeLabelEntry.getValue().getName();
            if (!StringUtils.isEmpty(labelName)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_recycler_list, container, false);
        // bindViews runs first because initLabelList and loadLabels both dereference mLabelList.
        bindViews(view);

        initLabelList();
        loadLabels();

        return view;
    }

}

/*
 * Hosts a dialog where the user picks importable calendars to bring into the calendar whose id
 * arrives in the fragment arguments, and chooses a label for each. onCreateDialog builds a map
 * from local calendar id to label out of the saved import mappings. It then wires the dialog's
 * option listener so checks and label picks update the selected id list and that map. It also
 * starts an asynchronous load that fills the dialog with importable calendars once it arrives. The
 * positive button packs the selection into a result Intent and the negative button cancels.
 * onCreateDialog relies on the tooltip presenter created in setViewPresenters, and onDestroyView
 * disposes the load subscription.
 */
package works.jubilee.timetree.ui.calendar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import works.jubilee.timetree.db.ImportCalendarLabel;
import works.jubilee.timetree.db.Label;
import works.jubilee.timetree.model.CalendarInfo;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.BaseBindPresenterDialogFragment;
import works.jubilee.timetree.ui.common.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.dialog.ImportCalendarSelectDialog;
import works.jubilee.timetree.util.IntentUtils;
import works.jubilee.timetree.util.RxUtils;

import io.reactivex.disposables.Disposable;
import timber.log.Timber;

public class ImportCalendarSelectDialogFragment extends BaseBindPresenterDialogFragment {
    /**
     * Result extras: the selected ids, the label ids at the same indexes, and whether any label
     * was picked while the dialog was open.
     */
    public static final String EXTRA_COLOR_CHANGED = "color_changed";
    public static final String EXTRA_SELECTED_CALENDARS = "selected_calendar";
    public static final String EXTRA_SELECTED_LABELS = "selected_label";
    private static final String EXTRA_CALENDAR_ID = "calendar_id";

    /**
     * Ids in the order they were first checked; sendResult copies them in this order, and
     * onCalendarSelected keeps duplicates out.
     */
    private List<Long> mSelectedCalendarIds;
    /**
     * Set by any reported label pick, even a re-pick of the same label, and never cleared while
     * the fragment lives.
     */
    private boolean mColorChanged;
    private long mCalendarId;
    /**
     * Keyed by local calendar id (the import source), not by mCalendarId.
     */
    private Map<Long, Label> mLabelMap;
    private CommonTooltipPresenter ctpLabelColor;
    private Disposable mLoadDisposable;


    /**
     * The target calendar id travels in the arguments, which Android restores when it re-creates
     * the fragment.
     */
    public static ImportCalendarSelectDialogFragment newInstance(long calendarId) {
        ImportCalendarSelectDialogFragment fragment = new ImportCalendarSelectDialogFragment();
        Bundle args = new Bundle();
        args.putLong(EXTRA_CALENDAR_ID, calendarId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mCalendarId = getArguments().getLong(EXTRA_CALENDAR_ID);

        // Reset on every dialog creation, so a re-created dialog starts with nothing checked and
        // only the saved label mappings.
        mSelectedCalendarIds = new ArrayList<>();
        mLabelMap = new HashMap<>();

        // Set ImportCalendar's labels
        List<Label> labels = Models.labels().load(mCalendarId);
        List<ImportCalendarLabel> importCalendarLabels = Models.importCalendarLabelModel().loadByCalendarId(mCalendarId);
        // For each saved mapping, find the label with its id among this calendar's labels.
        // Mappings whose label is absent are skipped, and a later mapping for the same local
        // calendar overwrites an earlier one.
        for (ImportCalendarLabel icl : importCalendarLabels) {
            for (Label label : labels) {
                if (icl.getLabelId() != label.getId()) {
                    continue;
                }
                mLabelMap.put(icl.getLocalCalendarId(), label);
                break;
            }
        }

        final ImportCalendarSelectDialog dialog = new ImportCalendarSelectDialog(getActivity(), mCalendarId);
        dialog.setBaseColor(getBaseColor());
        // The calendar rows are filled in later by the subscription via dialog::setCalendars; a
        // failed load is only logged.
        loadImportableCalendars(dialog);
        dialog.setOnOptionSelectListener(new ImportableCalendarAdapter.OnOptionSelectListener() {

            @Override
            public void onCalendarSelected(CalendarInfo calendar, boolean selected) {
                if (selected) {
                    // The contains check keeps each id once even when the adapter reports the same
                    // checked state again for a rebound row.
                    if (!mSelectedCalendarIds.contains(calendar.getId())) {
                        mSelectedCalendarIds.add(calendar.getId());
                    }
                } else {
                    // The id is boxed, so this is List.remove(Object): it removes by value and
                    // does nothing if the id was never added.
                    mSelectedCalendarIds.remove(calendar.getId());
                }
            }


            @Override
            public void onLabelSelected(long calendarId, Label label) {
                // Overwrites any saved mapping for that source calendar, so sendResult uses the
                // latest pick.
                mLabelMap.put(calendarId, label);
                mColorChanged = true;
            }

            @Override
            public void onLabelEditSelected() {
                openLabelEditor();
            }

            @Override
            public void onGuideShowActivate(View view) {
                // The tooltip stays disabled until the adapter binds its first calendar row and
                // passes that row's label dot as the anchor.
                ctpLabelColor.setEnable(true);

                ctpLabelColor.setAnchorView(view);
                ctpLabelColor.invalidate();
            }
        });
        dialog.setPositiveButton(2131624213, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sendResult();
            }
        });
        dialog.setNegativeButton(2131624146, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ImportCalendarSelectDialogFragment.this.finishWithCanceled();
            }
        });

        // Starts disabled, so the tooltip waits for onGuideShowActivate; its color matches the
        // dialog's base color.
        ctpLabelColor.setEnable(false);
        ctpLabelColor.setBaseColor(getBaseColor());

        // Hands the dialog's views and saved state to the presenters, including ctpLabelColor.
        getViewPresenterDispatcher().takeView(dialog.initViews(), savedInstanceState);
        return dialog;
    }

    @Override
    protected void setViewPresenters(List<ViewPresenter> viewPresenters) {
        super.setViewPresenters(viewPresenters);
        ctpLabelColor = new CommonTooltipPresenter(getBaseActivity(), "import_label", 2131625728);
        viewPresenters.add(ctpLabelColor);
    }

    /**
     * Builds two parallel arrays: calIds[i] is a selected id and labelIds[i] is its label id. A
     * calendar with no label falls back to the target calendar's first label, or 0 when it has
     * none. Example: selected [5, 9], map holding 9 to label 3, first label id 1 gives calIds [5,
     * 9] and labelIds [1, 3].
     */
    private void sendResult() {
        long[] calIds = new long[mSelectedCalendarIds.size()];
        long[] labelIds = new long[mSelectedCalendarIds.size()];
        List<Label> labels = Models.labels().load(mCalendarId);
        // Holds the first label's id, not a calendar id.
        long defaultCalendarId = labels.size() > 0 ? labels.get(0).getId() : 0;
        int index = 0;
        for (Long id : mSelectedCalendarIds) {
            calIds[index] = id;
            Label label = mLabelMap.get(id);
            labelIds[index] = label == null ? defaultCalendarId : label.getId();
            index++;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_CALENDARS, calIds);
        data.putExtra(EXTRA_SELECTED_LABELS, labelIds);
        data.putExtra(EXTRA_COLOR_CHANGED, mColorChanged);
        sendOkResult(data);
    }

    /**
     * The Disposable is kept so onDestroyView can stop a pending load; on error the dialog keeps
     * whatever rows it has.
     */
    private void loadImportableCalendars(final ImportCalendarSelectDialog dialog) {
        mLoadDisposable = Models.importableCalendars().loadAllSingle()
                .compose(RxUtils.<List<CalendarInfo>>applySingleSchedulers())
                .subscribe(dialog::setCalendars, Timber::e);
    }

    @Override
    public void onDestroyView() {
        // Null if onCreateDialog never ran; disposing keeps setCalendars from reaching a dialog
        // whose views are gone.
        if (mLoadDisposable != null) {
            mLoadDisposable.dispose();
        }
        super.onDestroyView();
    }

    /**
     * Opens the label editor for the target calendar with the base color passed as an extra, so
     * new labels can be made while the dialog stays open.
     */
    private void openLabelEditor() {
        Intent intent = IntentUtils.getLabelEditActivity(getBaseActivity(), mCalendarId);
        intent.putExtra("base_color", getBaseColor());
        startActivity(intent);
    }

}

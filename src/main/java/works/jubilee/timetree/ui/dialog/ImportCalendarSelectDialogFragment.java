/*
 * Shows a dialog where the user ticks calendars to import into one target calendar and picks a
 * label for each, then returns those choices to the caller. onCreateDialog reads the target
 * calendar id from the arguments and rebuilds the per-source label map from stored import labels.
 * It then wires the dialog's listener callbacks to mSelectedCalendarIds, mLabelMap and
 * mColorChanged, and loadCalendars hands the importable calendars to the dialog. The positive
 * button runs submitSelection, which turns those fields into two parallel id arrays and a flag in
 * the result Intent.
 */
package works.jubilee.timetree.ui.dialog;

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
import works.jubilee.timetree.model.DataLoadedListener;
import works.jubilee.timetree.model.ImportableCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.presenter.CommonTooltipPresenter;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.ui.calendar.ImportableCalendarAdapter;
import works.jubilee.timetree.util.IntentUtils;

public class ImportCalendarSelectDialogFragment extends BaseBindPresenterDialogFragment {
    public static final String EXTRA_SELECTED_CALENDARS = "selected_calendar";
    public static final String EXTRA_SELECTED_LABELS = "selected_label";
    public static final String EXTRA_COLOR_CHANGED = "color_changed";
    private final static String EXTRA_CALENDAR_ID = "calendar_id";

    /**
     * Target calendar id, read from the arguments in onCreateDialog; labels and stored import
     * labels are looked up by it.
     */
    private long mCalendarId;
    /**
     * Becomes true once any label is picked in the dialog and is sent back as EXTRA_COLOR_CHANGED.
     */
    private boolean mColorChanged;
    /**
     * Ids of ticked source calendars in tick order, without duplicates; this order sets the order
     * of both result arrays.
     */
    private List<Long> mSelectedCalendarIds;
    /**
     * Maps a source calendar id to the label chosen for it; ids with no entry get the default
     * label at submit.
     */
    private Map<Long, Label> mLabelMap;

    private CommonTooltipPresenter ctpLabelColor;

    /**
     * Keeps the target calendar id in the fragment arguments, where onCreateDialog reads it, also
     * after the fragment is recreated.
     */
    public static ImportCalendarSelectDialogFragment newInstance(long calendarId) {

        Bundle bundle = new Bundle();
        bundle.putLong(EXTRA_CALENDAR_ID, calendarId);

        ImportCalendarSelectDialogFragment fragment = new ImportCalendarSelectDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Requests the importable calendars and passes the list to the dialog once the listener fires.
     */
    private void loadCalendars(final ImportCalendarSelectDialog dialog) {
        Models.importableCalendars().load(new DataLoadedListener<List<ImportableCalendar>>() {
            @Override
            public void onDataLoaded(List<ImportableCalendar> calendars) {
                dialog.setCalendars(calendars);
            }
        });
    }

    private void submitSelection() {
        // calIds and labelIds are parallel: entry i of labelIds is the label for calendar
        // calIds[i]. Example: selected [10, 20], the map holds 10 to label 5, and the target's
        // first label is 3, giving calIds [10, 20] and labelIds [5, 3]; with no labels at all the
        // fallback id is 0.
        long[] calIds = new long[mSelectedCalendarIds.size()];
        long[] labelIds = new long[mSelectedCalendarIds.size()];

        List<Label> labels = Models.labels().getByCalendarId(mCalendarId);
        // Calendars without an assigned label fall back to the first label of this calendar
        long defaultLabelId = labels.size() > 0 ? labels.get(0).getId() : 0;
        int index = 0;
        for(Long calId : mSelectedCalendarIds) {
            calIds[index] = calId;
            Label label = mLabelMap.get(calId);
            labelIds[index] = label == null ? defaultLabelId : label.getId();
            index++;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_SELECTED_CALENDARS, calIds);
        data.putExtra(EXTRA_SELECTED_LABELS, labelIds);
        data.putExtra(EXTRA_COLOR_CHANGED, mColorChanged);
        sendResultOk(data);
    }

    private void openCalendar() {
        // Opens label editing for the target calendar, passing the theme color along; mLabelMap is
        // not rebuilt when the user comes back.
        Intent intent = IntentUtils.getLabelEditIntent(getBaseActivity(), mCalendarId);
        intent.putExtra("base_color", getThemeColor());
        startActivity(intent);
    }

    @Override
    protected void setPresenters(List<ViewPresenter> presenters) {
        super.setPresenters(presenters);

        // ctpLabelColor is read in onCreateDialog and in onGuideShowActivate, so it must be created
        // before either of those runs.
        ctpLabelColor = new CommonTooltipPresenter(getBaseActivity(), "import_label", 2131625436);
        presenters.add(ctpLabelColor);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mCalendarId = getArguments().getLong(EXTRA_CALENDAR_ID);
        mSelectedCalendarIds = new ArrayList<>();
        mLabelMap = new HashMap<>();
        // Only labels of the target calendar are matched, so a stored import label whose id is not
        // among them adds no entry, and that source falls back to the default label at submit; a
        // repeated import calendar id keeps the last match.
        List<Label> labels = Models.labels().getByCalendarId(mCalendarId);
        List<ImportCalendarLabel> importCalendarLabels = Models.importCalendarLabels().getByCalendarId(mCalendarId);
        // Restore the label previously assigned to each import source calendar
        for (ImportCalendarLabel importCalendarLabel : importCalendarLabels) {
            for (Label label : labels) {
                if (importCalendarLabel.getLabelId() == label.getId()) {
                    mLabelMap.put(importCalendarLabel.getImportCalendarId(), label);
                    break;
                }
            }
        }

        final ImportCalendarSelectDialog dialog = new ImportCalendarSelectDialog(getActivity(), mCalendarId);
        dialog.setPositiveTextColor(getThemeColor());
        loadCalendars(dialog);
        dialog.setOnOptionSelectListener(new ImportableCalendarAdapter.OnOptionSelectListener() {
            @Override
            public void onLabelEditSelected() {
                openCalendar();
            }

            @Override
            public void onLabelSelected(long calId, Label label) {
                // Overwrites any restored or earlier choice and marks colors as changed, even when
                // the same label is picked again.
                mLabelMap.put(calId, label);
                mColorChanged = true;
            }

            @Override
            public void onGuideShowActivate(View view) {
                ctpLabelColor.setEnable(true);
                ctpLabelColor.setAnchorView(view);
                ctpLabelColor.scheduleTooltip();
            }

            @Override
            public void onCalendarSelected(CalendarInfo calendar, boolean isChecked) {
                // The contains check stops a calendar that is ticked again from being listed
                // twice, so each id appears once in the result.
                if (isChecked) {
                    if (!mSelectedCalendarIds.contains(calendar.getId())) {
                        mSelectedCalendarIds.add(calendar.getId());
                    }
                } else {
                    // Unticking drops the id; its mLabelMap entry stays but is only used if the
                    // calendar is ticked again.
                    mSelectedCalendarIds.remove(calendar.getId());
                }
            }
        });
        // Only the positive button builds a result Intent; the negative button cancels without
        // one.
        dialog.setPositiveButton(2131624200, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                submitSelection();
            }
        });
        dialog.setNegativeButton(2131624143, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cancel();
            }
        });
        // The tooltip stays disabled until onGuideShowActivate enables it with an anchor view.
        ctpLabelColor.setEnable(false);
        ctpLabelColor.setBaseColor(getThemeColor());
        // Presenters, including the tooltip configured just above, receive the view from initViews
        // only after its base color and disabled state are set.
        getPresenterDispatcher().onViewCreated(dialog.initViews(), savedInstanceState);
        return dialog;
    }
}

/*
 * Shows one calendar's selected day in a full-screen DailyCalendarDialog and rebuilds its content
 * whenever an event, activity or calendar change that concerns this calendar arrives. newInstance
 * stores the arguments, and onCreateDialog reads them and creates the dialog. Until that has run,
 * refreshDialog does nothing. Each refresh reads the selected date from the hosting activity,
 * which must be a SearchMonthlyActivity or a CalendarActivity. An edit to an event that still
 * exists updates only that event's row, and every other change rebuilds the dialog. Drag-and-drop
 * mode hides the dialog without dismissing it, and touch coordinates are read from the dialog.
 */
package works.jubilee.timetree.ui.calendarmonthly;

import android.app.Dialog;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import org.joda.time.LocalDate;

import works.jubilee.timetree.R;
import works.jubilee.timetree.constant.eventbus.EBCalendarSelect;
import works.jubilee.timetree.constant.eventbus.EBCalendarUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivitiesCreateOrUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventActivityCreate;
import works.jubilee.timetree.constant.eventbus.EBEventCreate;
import works.jubilee.timetree.constant.eventbus.EBEventDelete;
import works.jubilee.timetree.constant.eventbus.EBEventUpdate;
import works.jubilee.timetree.constant.eventbus.EBEventsUpdate;
import works.jubilee.timetree.constant.eventbus.EBShowCalendarDetailDialog;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.calendar.CalendarActivity;
import works.jubilee.timetree.ui.calendar.CalendarDetailDialogFragment;
import works.jubilee.timetree.ui.common.BaseCalendarDialogFragment;
import works.jubilee.timetree.ui.searchmonthly.SearchMonthlyActivity;
import works.jubilee.timetree.util.ScreenUtils;

public class DailyCalendarDialogFragment extends BaseCalendarDialogFragment {
    private static final String EXTRA_SHOW_SEARCH_EVENT = "show_search_event";
    private static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";

    private DailyCalendarDialog mDialog;
    private boolean mShowSearchEvent;
    private String mSearchLogMethod;

    public static DailyCalendarDialogFragment newInstance(long calendarId, boolean showSearchEvent, String searchLogMethod) {
        DailyCalendarDialogFragment fragment = new DailyCalendarDialogFragment();
        BaseCalendarDialogFragment.setCalendarIdExtra(fragment, calendarId);
        // These puts assume setCalendarIdExtra has already given the fragment an argument bundle;
        // otherwise getArguments() returns null and this line throws.
        fragment.getArguments().putBoolean(EXTRA_SHOW_SEARCH_EVENT, showSearchEvent);
        fragment.getArguments().putString(EXTRA_SEARCH_LOG_METHOD, searchLogMethod);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new DailyCalendarDialog(getActivity(), R.style.Theme_App_Dialog_Light);
        // A missing flag reads as false, and a missing log method reads as null.
        mShowSearchEvent = getArguments().getBoolean(EXTRA_SHOW_SEARCH_EVENT, false);
        mSearchLogMethod = getArguments().getString(EXTRA_SEARCH_LOG_METHOD);
        // Both fields must be set before this call, because refreshDialog passes them straight
        // into the dialog's init.
        refreshDialog();
        return mDialog;
    }

    public void onEvent(EBEventCreate event) {
        if (!isRelevantUpdate(event)) return;
        refreshDialog();
    }

    public void onEvent(EBEventUpdate event) {
        if (!isRelevantUpdate(event)) return;
        // Bus events can arrive before onCreateDialog has created the dialog; in that case nothing
        // is done.
        if (mDialog != null) {
            // The event is reloaded to choose the cheapest update. If it still exists and is not
            // deleted, only its row is redrawn through notifyEventChanged. If it is missing or
            // deleted, the whole dialog is rebuilt so the row disappears.
            OvenEvent ovenEvent = Models.getEventModel(getCalendarId()).load(event.getEventId());
            if (ovenEvent != null && !ovenEvent.isDeleted()) {
                mDialog.mPagerAdapter.notifyEventChanged(event.getEventId());
            } else {
                refreshDialog();
            }
        }
    }

    public void onEvent(EBEventsUpdate event) {
        if (!isRelevantUpdate(event)) return;
        refreshDialog();
    }

    public void onEvent(EBEventDelete event) {
        if (!isRelevantUpdate(event)) return;
        refreshDialog();
    }

    public void onEvent(EBCalendarUpdate event) {
        // When this fragment's own calendar id is -20, an update to any calendar causes a refresh.
        // Otherwise only updates to the same calendar do.
        if (getCalendarId() != -20L && event.getCalendarId() != getCalendarId()) return;
        refreshDialog();
    }

    public void onEvent(EBCalendarSelect event) {
        // Selecting a different calendar closes this dialog. Reselecting the same calendar leaves
        // it open.
        if (event.getCalendarId() != getCalendarId()) {
            dismiss();
        }
    }

    public void onEvent(EBEventActivityCreate event) {
        if (getCalendarId() != -20L && event.getCalendarId() != getCalendarId()) {
            return;
        }
        refreshDialog();
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate event) {
        if (getCalendarId() != -20L && event.getCalendarId() != getCalendarId()) {
            return;
        }
        refreshDialog();
    }

    public void onEvent(EBShowCalendarDetailDialog event) {
        CalendarDetailDialogFragment fragment = CalendarDetailDialogFragment.newInstance(event.getCalendarId());
        // Showing a new dialog on a finishing activity is skipped. This line assumes the fragment
        // is still attached, so getActivity() is not null.
        if (!getActivity().isFinishing()) {
            fragment.show(getFragmentManager(), "calendar_detail");
        }
    }

    /**
     * Does nothing until mDialog is set. It re-reads the selected date from the host activity on
     * every call.
     */
    private void refreshDialog() {
        if (mDialog == null) return;
        mDialog.init(getBaseActivity(), getCalendarId(), resolveSelectedDate(), mShowSearchEvent, mSearchLogMethod);
        // The base color is set again after every init, so each rebuild ends with the current
        // color.
        mDialog.setBaseColor(getBaseColor());
    }

    public void setDragAndDropMode(MonthlyCalendarFragment monthlyCalendarFragment) {
        // This requires onCreateDialog to have run, or mDialog is null. hide() keeps the dialog
        // and its touch coordinates alive, unlike dismiss().
        mDialog.setMonthlyCalendarFragment(monthlyCalendarFragment);
        mDialog.hide();
    }

    public int getTouchX() {
        // Both touch getters delegate to the dialog and throw if it has not been created yet.
        return mDialog.getTouchX();
    }

    public int getTouchY() {
        return mDialog.getTouchY();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window = getDialog().getWindow();
        // Without a window, the dialog keeps its default size.
        if (window == null) return;

        WindowManager.LayoutParams params = window.getAttributes();
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        params.width = metrics.widthPixels;
        // The height excludes the status bar. For example, a 1920 px screen with a 72 px status
        // bar gives a 1848 px tall dialog.
        params.height = metrics.heightPixels - ScreenUtils.getStatusBarHeight();
        window.setAttributes(params);
    }

    private LocalDate resolveSelectedDate() {
        if (getActivity() instanceof SearchMonthlyActivity ) {
            return ((SearchMonthlyActivity) getActivity()).getSelectedDate();
        }
        // Any host other than SearchMonthlyActivity is cast to CalendarActivity, so a different
        // host throws ClassCastException here.
        return ((CalendarActivity) getActivity()).getSelectedDate();
    }
}

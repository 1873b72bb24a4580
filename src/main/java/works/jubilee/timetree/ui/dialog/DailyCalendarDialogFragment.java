/*
 * Hosts a DailyCalendarDialog for the calendar set in its arguments. newInstance stores the
 * calendar id, search flag and search log string, and onCreateDialog reads them back and calls
 * updateDialog. updateDialog reruns setUpCalendar with the host activity's current date and
 * reapplies the base color. The onEvent handlers rebuild the dialog when a calendar or event
 * change concerns this calendar, and close it when another calendar is selected. The window is
 * sized to the screen width and to the screen height minus the status bar, and each dismissal
 * posts DAILY_CALENDAR_DISSMISSING on the default bus.
 */
package works.jubilee.timetree.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

import de.greenrobot.event.EventBus;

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
import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.constant.eventbus.EBShowCalendarDetailDialog;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseCalendarDialogFragment;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.MonthlyCalendarFragment;
import works.jubilee.timetree.ui.SearchMonthlyActivity;
import works.jubilee.timetree.util.ScreenUtils;

/**
 * 当日カレンダーのダイアログ
 */
public class DailyCalendarDialogFragment extends BaseCalendarDialogFragment {

    /**
     * Created in onCreateDialog; updateDialog, setMonthlyCalendarFragment and getTouchX/getTouchY
     * dereference it and need that to have run.
     */
    private DailyCalendarDialog mDialog;
    private boolean mShowSearchEvent;
    private String mSearchLogMethod;

    private static final String EXTRA_SHOW_SEARCH_EVENT = "show_search_event";
    private static final String EXTRA_SEARCH_LOG_METHOD = "search_log_method";

    public static DailyCalendarDialogFragment newInstance(long calendarId, boolean showSearchEvent, String log) {
        final DailyCalendarDialogFragment fragment = new DailyCalendarDialogFragment();
        setCalendarArgument(fragment, calendarId);
        // These puts rely on setCalendarArgument having given the fragment an arguments bundle.
        fragment.getArguments().putBoolean(EXTRA_SHOW_SEARCH_EVENT, showSearchEvent);
        fragment.getArguments().putString(EXTRA_SEARCH_LOG_METHOD, log);
        return fragment;
    }

    /**
     * ダイアログの設定する
     */
    private void updateDialog() {
        // Runs at creation and on each relevant update; every run builds a new adapter and moves
        // the pager to the host activity's current date.
        mDialog.setUpCalendar(
                getBaseActivity(),
                getCalendarId(),
                getCurrentDate(),
                mShowSearchEvent,
                mSearchLogMethod);
        // The base color is what setCurrentPosition passes to the adapter.
        mDialog.setCurrentPosition(getBaseColor());
    }

    /**
     * 現在の日付を取得する
     * @return 現在の日付
     */
    private LocalDate getCurrentDate() {
        // The host must be a SearchMonthlyActivity or a CalendarActivity; any other activity
        // raises a ClassCastException in the cast below.
        if(getActivity() instanceof SearchMonthlyActivity) {
            return ((SearchMonthlyActivity)getActivity()).loadCalendar();
        }else {
            return ((CalendarActivity) getActivity()).getSelectedDate();
        }
    }

    public void setMonthlyCalendarFragment(MonthlyCalendarFragment monthlyCalendarFragment) {
        mDialog.setMonthlyCalendarFragment(monthlyCalendarFragment);
        // The dialog is hidden, not dismissed, so onDismiss and its bus post do not happen here.
        mDialog.hide();
    }

    public int getTouchX() {
        return mDialog.getTouchX();
    }

    public int getTouchY() {
        return mDialog.getTouchY();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateDialog. Example: a 1080x1920 screen with a 72-pixel status bar gives
        // a 1080x1848 window.
        final Window window = getDialog().getWindow();
        if(window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            params.width = dm.widthPixels;
            params.height = dm.heightPixels - ScreenUtils.getStatusBarHeight();
            window.setAttributes(params);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mDialog = new DailyCalendarDialog(getActivity(), R.style.FullScreenDialog);
        // Both values are read before updateDialog, which passes them on; a missing flag means no
        // search mode.
        mShowSearchEvent = getArguments().getBoolean(EXTRA_SHOW_SEARCH_EVENT, false);
        mSearchLogMethod = getArguments().getString(EXTRA_SEARCH_LOG_METHOD);
        updateDialog();
        return mDialog;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posted on every dismissal, including the container tap inside the dialog.
        EventBus.getDefault().post(EBKey.DAILY_CALENDAR_DISSMISSING);
    }

    public void onEvent(EBCalendarSelect event) {
        // Selecting a different calendar closes the dialog; selecting this one leaves it open.
        if (event.getCalendarId() != getCalendarId()) {
            dismiss();
        }
    }

    public void onEvent(EBCalendarUpdate update) {
        if (update.getCalendarId() == getCalendarId()) {
            updateDialog();
        }
    }

    public void onEvent(EBEventActivitiesCreateOrUpdate update) {
        if (update.getCalendarId() == getCalendarId()) {
            updateDialog();
        }
    }

    public void onEvent(EBEventActivityCreate create) {
        if (create.getCalendarId() == getCalendarId()) {
            updateDialog();
        }
    }

    public void onEvent(EBEventCreate create) {
        if (isRelevantUpdate(create)) {
            updateDialog();
        }
    }

    public void onEvent(EBEventDelete delete) {
        if (isRelevantUpdate(delete)) {
            updateDialog();
        }
    }

    public void onEvent(EBEventUpdate update) {
        if (isRelevantUpdate(update)) {
            // Only this handler checks whether the dialog exists yet.
            if (mDialog == null) return;

            final OvenEvent event = Models.calendarEvents(getCalendarId()).findById(update.getEventId());
            // A missing or recurring event rebuilds the whole dialog; a single non-recurring event
            // only gets its date subtitle rebuilt in the adapter.
            if (event == null || event.isRecurring()) {
                updateDialog();
            } else {
                mDialog.mPagerAdapter.buildDateSubtitle(update.getEventId());
            }
        }
    }

    public void onEvent(EBEventsUpdate update) {
        if (isRelevantUpdate(update)) {
            updateDialog();
        }
    }

    public void onEvent(EBShowCalendarDetailDialog event) {
        final CalendarDetailDialogFragment dialog = CalendarDetailDialogFragment.newInstance(event.getCalendarId());
        // The detail dialog is created first but shown only if the activity is not finishing.
        if (!getActivity().isFinishing()) {
            dialog.show(getFragmentManager(), "calendar_detail");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The target fragment is cleared before the state is saved.
        setTargetFragment(null, -1);
        super.onSaveInstanceState(outState);
    }
}

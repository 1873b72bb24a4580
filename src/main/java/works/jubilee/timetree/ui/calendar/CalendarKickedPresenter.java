/*
 * Listens for events saying a user was removed from a calendar and shows a confirm dialog for the
 * affected calendar. It listens on the default EventBus only between takeView and dropView. On a
 * merged calendar every event triggers the dialog and the calendar is loaded by the event's id;
 * otherwise only events for the activity's own calendar id do. When the dialog returns, the
 * calendar-user record is deleted, the last used calendar id is reset and the application
 * restarts.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.eventbus.EBKickedCalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.common.ConfirmDialogFragment;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.Logger;

public class CalendarKickedPresenter extends ViewPresenter {
    private BaseCalendarActivity mActivity;
    /**
     * Set when a dialog is shown and not cleared in this class, so later events are ignored for
     * the rest of this presenter's life.
     */
    private boolean mShowingKickedCalendarDialog;

    public CalendarKickedPresenter(BaseCalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void dropView() {
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(EBKickedCalendarUser ebKickedCalendarUser) {
        if (mActivity.isMergedCalendar() || ebKickedCalendarUser.getCalendarId() == mActivity.getCalendarId()) {
            showKickedDialog(ebKickedCalendarUser.getCalendarId());
        }
    }

    private void showKickedDialog(long eventCalendarId) {
        if (mShowingKickedCalendarDialog) {
            return;
        }
        // Even on a merged calendar, the activity must have a calendar loaded before anything is
        // shown.
        if (mActivity.getCalendar() == null) {
            return;
        }

        OvenCalendar c = mActivity.getCalendar();
        if (mActivity.isMergedCalendar()) {
            c = Models.ovenCalendars().load(eventCalendarId);
            if (c == null) {
                return;
            }
        }
        // Set only after every early return, so a failed lookup does not block a later event.
        mShowingKickedCalendarDialog = true;

        String message = mActivity.getResources().getString(2131624348, c.getDisplayName());

        ConfirmDialogFragment dialog = new ConfirmDialogFragment.Builder()
                .setIcon(2131624665)
                .setTitle(2131624349)
                .setSubMessage(message)
                .setBaseColor(mActivity.getBaseColor())
                .setPositiveButton(2131624213)
                .setShowNegativeButton(false)
                .setIsDeliverResultOnDismiss(true)
                .setParam(String.valueOf(c.getId()))
                .build();
        // The calendar id travels as the dialog param, and because the result is also delivered on
        // dismiss, it comes back under request code 1010 however the dialog is closed.
        dialog.setTargetActivity(1010);
        mActivity.showDialogFragment(dialog, "kicked_calendar_confirm");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1010:
                // An empty or unparsable id is only logged, and no data is changed.
                String id = data.getStringExtra("param_option");
                if (!TextUtils.isEmpty(id)) {
                    try {
                        long lId = Long.parseLong(id);
                        Models.calendarUsers().delete(lId);
                        Models.localUsers().setLastUsedCalendarId(-2L);
                        OvenApplication.getInstance().restartApplication();
                    } catch (NumberFormatException e) {
                        Logger.d(e.getMessage());
                    }
                }
                break;
        }
    }
}

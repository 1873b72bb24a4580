package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.constant.eventbus.EBKickedCalendarUser;
import works.jubilee.timetree.db.OvenCalendar;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.BaseCalendarActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;
import works.jubilee.timetree.util.Logger;

public class CalendarKickedPresenter extends ViewPresenter {
    private BaseCalendarActivity mActivity;
    private boolean mShowingKickedCalendarDialog;

    public CalendarKickedPresenter(final BaseCalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1010: {
                String optionString = data.getStringExtra("param_option");
                if (!TextUtils.isEmpty(optionString)) {
                    try {
                        long calendarId = Long.parseLong(optionString);
                        Models.calendarUsers().deleteByCalendarId(calendarId);
                        Models.calendarSelection().select(-2L);
                        OvenApplication.getInstance().restart();
                    } catch (NumberFormatException e) {
                        Logger.error(e.getMessage());
                    }
                }
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKickedCalendarUser ev) {
        if (mActivity.isMergedCalendar() || ev.getCalendarId() == mActivity.getCalendarId()) {
            showKickedCalendarDialog(ev.getCalendarId());
        }
    }

    private void showKickedCalendarDialog(long id) {
        if (!mShowingKickedCalendarDialog && mActivity.getCalendar() != null) {
            OvenCalendar calendar = mActivity.getCalendar();

            if (mActivity.isMergedCalendar()) {
                calendar = Models.calendars().get(id);
                if (calendar == null) {
                    return;
                }
            }

            mShowingKickedCalendarDialog = true;

            String subMessage = mActivity.getResources().getString(2131624322, calendar.getName());
            ConfirmDialogFragment fragment = new ConfirmDialogFragment.Builder()
                    .setIcon(2131624700)
                    .setTitle(2131624323)
                    .setSubMessage(subMessage)
                    .setBaseColor(mActivity.getThemeColor())
                    .setPositiveButton(2131624200)
                    .setShowNegativeButton(false)
                    .setDeliverResultOnDismiss(true)
                    .setParam(String.valueOf(calendar.getId()))
                    .build();
            fragment.setTargetRequestCode(1010);
            mActivity.showDialogSafely(fragment, "kicked_calendar_confirm");
        }
    }
}

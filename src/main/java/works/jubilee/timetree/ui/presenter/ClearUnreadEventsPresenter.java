package works.jubilee.timetree.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import de.greenrobot.event.EventBus;

import works.jubilee.timetree.constant.eventbus.EBKey;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.CalendarActivity;
import works.jubilee.timetree.ui.dialog.ConfirmDialogFragment;

public class ClearUnreadEventsPresenter extends ViewPresenter {
    private final CalendarActivity mActivity;

    public ClearUnreadEventsPresenter(final CalendarActivity activity) {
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
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1012: {
                if (resultCode == Activity.RESULT_OK) {
                    Models.events(getCalendarId()).clearUnread(new long[]{getCalendarId()});
                }
                break;
            }
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(EBKey key) {
        if (key == EBKey.CLEAR_UNREAD_EVENTS && Models.events(getCalendarId()).countUnread(new long[]{getCalendarId()}) > 0L) {
            showClearUnreadConfirm();
        }
    }

    private void showClearUnreadConfirm() {
        ConfirmDialogFragment fragment = ConfirmDialogFragment.newInstance(2131624157);
        fragment.setTargetFragment(null, 1012);
        mActivity.showDialogSafely(fragment, "clear_unread_events");
    }

    private long getCalendarId() {
        return mActivity.getCalendarId();
    }
}

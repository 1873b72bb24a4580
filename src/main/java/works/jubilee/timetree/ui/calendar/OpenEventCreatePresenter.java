/*
 * When the calendar screen starts fresh, opens the event-create screen for its calendar. A pending
 * create-event URI on the application starts creation at the current time after a 100 ms delay.
 * Otherwise, intent extras asking for creation start it at the given start time. On a restored
 * state nothing happens.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.common.ViewPresenter;
import works.jubilee.timetree.util.IntentUtils;

public class OpenEventCreatePresenter extends ViewPresenter {
    public static final String EXTRA_CREATE_EVENT = "create_event";
    public static final String EXTRA_INITIAL_START_AT = "initial_start_at";
    private final BaseCalendarActivity mActivity;

    public OpenEventCreatePresenter(BaseCalendarActivity activity) {
        mActivity = activity;
    }

    @Override
    public void takeView(View view, Bundle savedInstanceState) {
        // Skipped on restore, so that recreating the activity does not open the create screen
        // again.
        if (savedInstanceState != null) {
            return;
        }
        Intent intent = mActivity.getIntent();
        // A create-event URI takes priority over the intent extras, and the extras are then
        // ignored.
        if (handleCreateEventUri()) return;
        // EXTRA_CREATE_EVENT が true でない場合は Event作成しない
        final boolean createEventFlag = intent.getBooleanExtra(EXTRA_CREATE_EVENT, false);
        if (!createEventFlag) return;

        // EXTRA_INITIAL_START_AT が -1 の場合は不正な値のため Event 作成しない
        final long initialStartAt = intent.getLongExtra(EXTRA_INITIAL_START_AT, -1);
        if (initialStartAt == -1) return;

        startCreateEvent(initialStartAt);
    }

    private void startCreateEvent(long initialStartAt) {
        Intent createIntent = IntentUtils.getCreateEventIntent(mActivity, mActivity.getCalendarId(),
                initialStartAt, null);
        mActivity.startActivity(createIntent);
    }

    private boolean handleCreateEventUri() {
        Uri extraUri = OvenApplication.getInstance().getExtraUri();
        if (extraUri != null) {
            extraUri.getQueryParameter("f");
            if (URIHelper.isCreateEventURI(extraUri)) {
                // The start time is read when the delayed task runs, not when the URI is handled.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startCreateEvent(System.currentTimeMillis());
                    }
                }, 100);
                return true;
            }
        }
        return false;
    }
}

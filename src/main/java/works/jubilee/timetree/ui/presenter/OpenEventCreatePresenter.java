/*
 * Opens the event-creation screen once, when the calendar activity is first created rather than
 * restored. A launch URI that URIHelper accepts as a create-event link takes precedence and starts
 * at the current time. Otherwise the intent must carry create_event set to true and an
 * initial_start_at value.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.BaseCalendarActivity;
import works.jubilee.timetree.util.IntentUtils;

public class OpenEventCreatePresenter extends ViewPresenter {

    public final static String EXTRA_CREATE_EVENT = "create_event";
    public final static String EXTRA_INITIAL_START_AT = "initial_start_at";

    private final BaseCalendarActivity mActivity;

    public OpenEventCreatePresenter(BaseCalendarActivity activity) {
        this.mActivity = activity;
    }

    /**
     * Creates the event in the activity's current calendar; the final argument is passed as null.
     */
    private void startEventCreate(long initialStartAt) {
        Intent intent = IntentUtils.buildCreateEventIntent(this.mActivity, mActivity.getCalendarId(), initialStartAt, null);
        this.mActivity.startActivity(intent);
    }

    private boolean handleCreateUri() {
        boolean processed = false;

        Uri uri = OvenApplication.getInstance().getLaunchUri();
        if (uri != null) {
            uri.getQueryParameter("f");
            if (URIHelper.isCreateEventUri(uri)) {
                // Delays the start by 100 ms. Handler() needs a looper on the calling thread,
                // which the UI thread provides.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        startEventCreate(System.currentTimeMillis());
                    }
                }, 100);
                // true as soon as the start is scheduled, which makes onViewCreated skip the
                // intent extras.
                processed = true;
            }
        }
        return processed;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A non-null bundle means the activity is being recreated, so the screen is not opened a
        // second time.
        if (savedInstanceState == null) {
            Intent intent = this.mActivity.getIntent();
            boolean processed = false;

            // handle createUri
            processed = this.handleCreateUri();

            if (!processed) {
                boolean createEvent = intent.getBooleanExtra(EXTRA_CREATE_EVENT, false);
                if (createEvent) {
                    long initialStartAt = intent.getLongExtra(EXTRA_INITIAL_START_AT, -1L);
                    // -1 marks a missing extra, so create_event without a start time does nothing.
                    if (initialStartAt != -1L) {
                        startEventCreate(initialStartAt);
                    }
                }
            }
        }
    }

}

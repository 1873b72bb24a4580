/*
 * On first creation of the calendar activity, opens the public event whose ID arrives in
 * open_public_event_id. It also sends a tracking record for the public event detail page, with
 * PUSH as referer.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import works.jubilee.timetree.ui.BaseCalendarActivity;
import works.jubilee.timetree.ui.PublicEventActivity;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class OpenPublicEventPresenter extends ViewPresenter {

    public final static String EXTRA_OPEN_PUBLIC_EVENT_ID = "open_public_event_id";

    private final BaseCalendarActivity mActivity;

    public OpenPublicEventPresenter(BaseCalendarActivity activity) {
        this.mActivity = activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            BaseCalendarActivity activity = this.mActivity;
            Intent intent = activity.getIntent();
            long publicEventId = intent.getLongExtra(EXTRA_OPEN_PUBLIC_EVENT_ID, -1L);
            // Only positive IDs open the screen, so the -1 default and any zero or negative ID are
            // ignored.
            if (publicEventId > 0L) {
                Intent publicEventIntent = PublicEventActivity.createIntent(
                        activity,
                        publicEventId);
                activity.startActivity(publicEventIntent);
                // Tracking is sent only when the screen was actually started, right after
                // startActivity.
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL).setReferer(TrackingPage.PUSH).send();
            }
        }
    }

}

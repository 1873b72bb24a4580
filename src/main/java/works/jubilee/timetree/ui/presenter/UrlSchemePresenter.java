/*
 * Opens a public calendar event from the application's stored launch URI when the view is first
 * created. It picks view, edit or force-send mode by which URI shape matches, and sends a tracking
 * event for each detail it opens. Once a matching URI has been handled, the launch URI is cleared
 * on the application so later screens don't act on it again.
 */
package works.jubilee.timetree.ui.presenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.List;

import works.jubilee.timetree.application.OvenApplication;
import works.jubilee.timetree.net.URIHelper;
import works.jubilee.timetree.ui.BaseCalendarActivity;
import works.jubilee.timetree.ui.PublicEventActivity;
import works.jubilee.timetree.util.TrackingBuilder;
import works.jubilee.timetree.util.TrackingPage;

public class UrlSchemePresenter extends ViewPresenter{

    private final BaseCalendarActivity mActivity;

    public UrlSchemePresenter(BaseCalendarActivity activity) {
        mActivity = activity;
    }

    private void openEventFromUri(Uri uri, boolean editFlag, boolean forceSend) {
        try {
            // A missing id makes getQueryParameter return null, and Long.parseLong then throws
            // NumberFormatException just as for a non-numeric id, so nothing opens and nothing is
            // tracked.
            long eventId = Long.parseLong(uri.getQueryParameter("id"));
            Intent intent = PublicEventActivity.createIntentWithOptions(mActivity, eventId, editFlag, forceSend);
            mActivity.startActivity(intent);
            new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                    .setReferer(TrackingPage.URL)
                    .send();
        } catch (NumberFormatException e) {
            // do nothing.
        }
        // Cleared whether or not the id parsed.
        OvenApplication.getInstance().setLaunchUri(null);
    }

    private void openEventFromPathSegments(List<String> segments) {
        // Expects exactly three segments with the id last; for example, a path a/b/42 opens event
        // 42. Any other count leaves the launch URI set.
        if (segments != null && segments.size() == 3) {
            try {
                long eventId = Long.parseLong(segments.get(2));
                Intent intent = PublicEventActivity.createIntentWithOptions(mActivity, eventId, false, false);
                mActivity.startActivity(intent);
                new TrackingBuilder(TrackingPage.PUBLIC_CALENDAR_EVENT_DETAIL)
                        .setReferer(TrackingPage.URL)
                        .send();
            } catch (NumberFormatException e) {
                // do nothing.
            }
            OvenApplication.getInstance().setLaunchUri(null);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // A non-null state means the activity is being recreated, and the event was already opened
        // the first time.
        if (savedInstanceState == null) {
            final Uri uri = OvenApplication.getInstance().getLaunchUri();
            if (uri != null) {
                // The tests run in this order and the first match wins, so a URI that passes
                // several tests gets the earliest mode.
                if (URIHelper.isPublicEventUri(uri)) {
                    openEventFromUri(uri, false, false);
                } else if (URIHelper.isPublicEventEditUri(uri)) {
                    openEventFromUri(uri, true, false);
                } else if (URIHelper.isPublicEventForceSendUri(uri)) {
                    openEventFromUri(uri, false, true);
                } else if (URIHelper.isPublicEventPathUri(uri)) {
                    openEventFromPathSegments(uri.getPathSegments());
                }
            }
        }
    }
}

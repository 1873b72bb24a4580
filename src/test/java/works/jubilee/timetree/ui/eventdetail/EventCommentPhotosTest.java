package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import com.airbnb.mvrx.Mavericks;
import com.google.firebase.messaging.RemoteMessage;
import java.time.Duration;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.push.FcmListenerService;
import works.jubilee.timetree.db.DaoSession;
import works.jubilee.timetree.db.EventReadState;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewViewModel;

/**
 * Photo comments in an event's thread; a tapped photo opens the image viewer on that photo among all the
 * thread's photos (a class of its own: each app start needs a JVM of its own, as EventCommentTest's does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventCommentPhotosTest {
    private static final String EMAIL = "photos@example.com";
    private static final String PASSWORD = "Maple-Harbor-2026!";

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void tappedPhotoOpensTheViewerOnThatPhoto() throws Exception {
        SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");
        OvenEvent event = SignedIn.event(calendarId, "Picnic");
        assertTrue(SignedIn.await(() -> ApiStubServer.held(EMAIL).getJSONArray("events").toString().contains("Picnic")));

        // A member of the calendar (invited by the user's other device) comments on the event with
        // photos: first two, then one.
        String signature = OtherUser.signIn(EMAIL, PASSWORD)
                .call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");
        OtherUser member = OtherUser.signUp();
        member.call("POST", "/v1/calendar/invite/" + signature + "/accept", "{}");
        String thread = "/v1/calendar/" + calendarId + "/event/" + event.getId() + "/activity";
        member.call("POST", thread, photoComment("comments/first-a.png", "comments/first-b.png"));
        String second = member.call("POST", thread, photoComment("comments/second.png"))
                .getJSONObject("event_activity").getString("id");
        // A silent push syncs the calendar, its comments too (as EventAttachmentTest's does).
        Bundle push = new Bundle();
        push.putString("push_alert", "false");
        push.putString("extra", "{\"t\":309,\"c\":" + calendarId + "}");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        assertTrue(SignedIn.await(() -> Models.eventActivities().load(second) != null));
        // The user has read the thread up to its last comment, as the app keeps it once its screen has shown the
        // comments (kept here: this build's unread-comments separator row, NewViewHolder, fails to bind).
        ((DaoSession) Models.ovenEvents().getDao().getSession()).getOvenEventOptionDao()
                .insertOrReplace(new EventReadState(event.getId(), System.currentTimeMillis(), second));

        Application app = RuntimeEnvironment.getApplication();
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, event.getStartAt(), event.getEndAt(), event, null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        // The thread (its last row is the second photo comment's, which shows that comment's photo).
        RecyclerView list = detail.findViewById(R.id.comment_list);
        View[] photo = new View[1];
        assertTrue(AppLauncher.visibleTexts(detail).toString(), SignedIn.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (list.getAdapter() == null || list.getAdapter().getItemCount() == 0) {
                return false;
            }
            int last = list.getAdapter().getItemCount() - 1;
            list.scrollToPosition(last);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(last);
            photo[0] = row instanceof EventActivityViewHolder2 ? row.itemView : null;
            return photo[0] != null && photo[0].isShown();
        }));
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        photo[0].performClick();

        // The viewer opens on the tapped photo: the third of the thread's three photos.
        Intent viewer = AppLauncher.nextStarted(app);
        assertEquals(ImagePreviewActivity.class.getName(), viewer == null ? null : viewer.getComponent().getClassName());
        ImagePreviewViewModel.Args args = viewer.getParcelableExtra(Mavericks.KEY_ARG);
        assertEquals(3, args.getUrls().size());
        assertTrue(args.getUrls().get(2).toString(), args.getUrls().get(2).toString().endsWith("/comments/second.png"));
        assertEquals(2, args.getInitialImageIndex());
    }

    /** A comment with the photos (their object keys on the attachments host), as the server keeps it. */
    private static String photoComment(String... keys) throws Exception {
        JSONArray images = new JSONArray();
        for (String key : keys) {
            images.put(new JSONObject().put("object_key", key).put("width", 8).put("height", 6));
        }
        return new JSONObject().put("event_activity", new JSONObject().put("type", 0)
                .put("attachment", new JSONObject().put("images", images).toString())).toString();
    }
}

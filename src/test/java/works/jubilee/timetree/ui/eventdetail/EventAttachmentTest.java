/*
 * Drives the attachment path end to end against the stub server. A second signed-in session gets a
 * presigned post, uploads an 8 by 6 PNG built in memory as a multipart form, and creates an event
 * that names the returned uuid. A silent push then makes the app sync the calendar until the event
 * reaches the local store. The detail screen is opened for that event and its attachment list is
 * awaited. Clicking its one row must start the image viewer, whose first URL is a local file whose
 * decoded width is checked against the upload's.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import com.airbnb.mvrx.Mavericks;
import com.google.firebase.messaging.RemoteMessage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import javax.imageio.ImageIO;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.push.FcmListenerService;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewActivity;
import works.jubilee.timetree.ui.imagepreview.ImagePreviewViewModel;

/**
 * A photo attached to an event on the user's other device comes in by a silent push's sync; the
 * event's detail screen lists it by name; a tap downloads it from the attachments host and opens it
 * in the image viewer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventAttachmentTest {

    @After
    public void stopServer() {
        // Runs after each test, pass or fail, so the stub server does not outlive the test that
        // used it.
        ApiStubServer.stop();
    }

    @Test
    public void attachedPhotoIsListedOnTheDetailScreen() throws Exception {
        SignedIn.home("files.user@example.com", "Cedar-Lantern-2026!");
        long calendarId = SignedIn.calendar("Family");

        // The other device uploads a photo as the app does (presigned post, then the upload) and
        // creates an event that names it.
        OtherUser other = OtherUser.signIn("files.user@example.com", "Cedar-Lantern-2026!");
        // The reply's presigned_post object feeds upload below, and its uuid goes into the event's
        // file_uuids, so this call must come before the event is created.
        JSONObject presigned = other.call("POST", "/v1/events/files/presigned_urls",
                "{\"original_file_name\":\"beach.png\",\"content_type\":\"image/png\"}");
        upload(presigned.getJSONObject("presigned_post"), "beach.png");
        // start_at and end_at are epoch milliseconds, and the end is one hour later: a start of
        // 1,000,000 gives an end of 4,600,000.
        long start = System.currentTimeMillis();
        // The event id comes from the create reply, and it is the key used later to wait for the
        // synced local row.
        String eventId = other.call("POST", "/v1/calendar/" + calendarId + "/event",
                "{\"event\":{\"title\":\"Beach day\",\"category\":1,\"all_day\":false,\"start_at\":" + start
                + ",\"start_timezone\":\"UTC\",\"end_at\":" + (start + 3_600_000L) + ",\"end_timezone\":\"UTC\",\"note\":\"\","
                + "\"location\":\"\",\"url\":\"\",\"file_uuids\":[\"" + presigned.getString("uuid") + "\"]}}")
                .getJSONObject("event").getString("id");
        // A silent push syncs the whole calendar (as PushMessageHandlerTest shows).
        Bundle push = new Bundle();
        push.putString("push_alert", "false");
        push.putString("extra", "{\"t\":309,\"c\":" + calendarId + "}");
        // The push bundle is handed straight to the service's message handler, as a delivered
        // message would be.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        // A one-element array lets the lambda below hand the loaded event out, because a lambda
        // can only capture effectively final locals.
        OvenEvent[] synced = new OvenEvent[1];
        // Polls the local store until the sync has written the event, since load gives null until
        // then.
        assertTrue(SignedIn.await(() -> (synced[0] = Models.ovenEvents().load(eventId)) != null));

        Application app = RuntimeEnvironment.getApplication();
        // Wraps the synced event in an instance with the temporary id that spans the event's own
        // start and end, which is what the detail intent takes.
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, synced[0].getStartAt(), synced[0].getEndAt(), synced[0], null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        RecyclerView[] files = new RecyclerView[1];
        // The failure message lists the screen's visible texts. The list must exist, be shown and
        // hold exactly one row, the uploaded file.
        assertTrue(AppLauncher.visibleTexts(detail).toString(), SignedIn.await(() -> {
            files[0] = detail.findViewById(R.id.event_file_attachment_list);
            return files[0] != null && files[0].isShown() && files[0].getChildCount() == 1;
        }));
        assertTrue(AppLauncher.visibleTexts(detail).contains("beach.png"));

        // A tap asks for the file's address, downloads it and opens it in the app's image viewer.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // earlier screens' starts
        }
        // The queue of started activities was drained just above, so the next start taken is the
        // one this click caused.
        files[0].getChildAt(0).performClick();
        Intent viewer = AppLauncher.nextStarted(app);
        // The failure message carries the latest toast's text, so an error the app reports by
        // toast shows in the failure. A null intent compares as null instead of throwing.
        assertEquals(String.valueOf(ShadowToast.getTextOfLatestToast()), ImagePreviewActivity.class.getName(),
                viewer == null ? null : viewer.getComponent().getClassName());
        ImagePreviewViewModel.Args args = viewer.getParcelableExtra(Mavericks.KEY_ARG);
        // The viewer gets a local file path, not the host URL. Reading it back as an image and
        // finding width 8 shows that the downloaded bytes are the uploaded 8 by 6 PNG.
        assertEquals(8, ImageIO.read(new File(args.getUrls().get(0).getPath())).getWidth());
    }

    /** The presigned upload: a multipart form with the post's fields and the file. */
    private static void upload(JSONObject post, String name) throws Exception {
        // A new BufferedImage is all black, and its width of 8 is what the test checks after the
        // download.
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(8, 6, java.awt.image.BufferedImage.TYPE_INT_RGB);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Each part is laid out as two dashes, the boundary, CRLF, headers, a blank line, the
        // value and CRLF.
        String boundary = "attach-boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        JSONObject fields = post.getJSONObject("fields");
        // Each presigned field becomes a form part of its own, in the JSON object's key order,
        // before the file part.
        for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                    + fields.getString(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        // The file part comes after all the fields. Its filename is the name passed in and its
        // type is fixed to image/png.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: image/png\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(png.toByteArray());
        // The closing delimiter is the boundary with two trailing dashes, preceded by the CRLF
        // that ends the file's bytes.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        // Posts to the URL that the presigned post names, not to the API path used by OtherUser.
        HttpURLConnection connection = (HttpURLConnection) new URL(post.getString("url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // doOutput must be set before getOutputStream, which otherwise refuses to give an output
        // stream.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toByteArray());
        }
        // Reading the response code completes the request. Anything but 200 fails here, before the
        // event is created.
        assertEquals(200, connection.getResponseCode());
    }
}

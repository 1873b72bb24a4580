/*
 * The test plays the user's other device with OtherUser on the same account. That device asks the
 * stub server for a presigned upload, posts the PDF to it, and creates an event that lists the
 * upload's uuid. A message handed straight to FcmListenerService leads the app to store the event,
 * which the test polls for. The detail screen is opened on it, its one attachment row tapped, and
 * the download button chosen. The test then answers the document picker with a temporary file's
 * uri and checks the toast and the bytes written there.
 */
package works.jubilee.timetree.ui.eventdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import works.jubilee.timetree.R;
import works.jubilee.timetree.application.push.FcmListenerService;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.db.OvenInstance;
import works.jubilee.timetree.model.Models;

/**
 * A document attached to an event (on the user's other device) is saved where the user chooses: the
 * detail screen's file, then its download button, then the place the system's document picker answers (a class of
 * its own: each app start needs a JVM of its own, as EventAttachmentTest's does).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class EventAttachmentSaveTest {
    /**
     * The app and OtherUser sign in with the same address and password, so both act for one
     * account.
     */
    private static final String EMAIL = "save.user@example.com";
    private static final String PASSWORD = "Willow-Anchor-2026!";
    /**
     * The bytes that are uploaded, which the chosen file must later hold exactly; every character
     * is ASCII.
     */
    private static final byte[] PDF = "%PDF-1.4\n% meeting minutes\n%%EOF\n".getBytes(StandardCharsets.US_ASCII);

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void downloadButtonSavesTheFileWhereThePickerAnswers() throws Exception {
        SignedIn.home(EMAIL, PASSWORD);
        long calendarId = SignedIn.calendar("Family");

        // The other device uploads a document as the app does and creates an event that names it.
        OtherUser other = OtherUser.signIn(EMAIL, PASSWORD);
        // The answer carries the uuid the event refers to and a presigned_post with a url and form
        // fields.
        JSONObject presigned = other.call("POST", "/v1/events/files/presigned_urls",
                "{\"original_file_name\":\"minutes.pdf\",\"content_type\":\"application/pdf\"}");
        upload(presigned.getJSONObject("presigned_post"), "minutes.pdf");
        // The event runs from now for one hour: 3_600_000 ms.
        long start = System.currentTimeMillis();
        String eventId = other.call("POST", "/v1/calendar/" + calendarId + "/event",
                "{\"event\":{\"title\":\"Board meeting\",\"category\":1,\"all_day\":false,\"start_at\":" + start
                + ",\"start_timezone\":\"UTC\",\"end_at\":" + (start + 3_600_000L) + ",\"end_timezone\":\"UTC\",\"note\":\"\","
                + "\"location\":\"\",\"url\":\"\",\"file_uuids\":[\"" + presigned.getString("uuid") + "\"]}}")
                .getJSONObject("event").getString("id");
        Bundle push = new Bundle();
        push.putString("push_alert", "false");
        push.putString("extra", "{\"t\":309,\"c\":" + calendarId + "}");
        // The Bundle becomes a RemoteMessage and is passed to a freshly created service, as a
        // delivered push would be.
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(push));
        OvenEvent[] synced = new OvenEvent[1];
        // Polls until the event is in the store; the array lets the lambda hand the loaded event
        // out.
        assertTrue(SignedIn.await(() -> (synced[0] = Models.ovenEvents().load(eventId)) != null));

        Application app = RuntimeEnvironment.getApplication();
        // Same temporary instance as for any detail start, built from the synced event.
        OvenInstance instance = new OvenInstance(OvenInstance.TEMP_ID_OVEN_EVENT, synced[0].getStartAt(), synced[0].getEndAt(), synced[0], null);
        Activity detail = AppLauncher.open(DetailEventActivity.createIntent(app, instance, false,
                AnalyticsEvent.EventDetail.DetailReferer.Other));
        RecyclerView[] files = new RecyclerView[1];
        assertTrue(AppLauncher.visibleTexts(detail).toString(), SignedIn.await(() -> {
            files[0] = detail.findViewById(R.id.event_file_attachment_list);
            // Waits until the list is shown and has exactly one row, the uploaded document.
            return files[0] != null && files[0].isShown() && files[0].getChildCount() == 1;
        }));

        // A tap downloads the file and asks whether to open or download it; the user downloads it.
        AlertDialog[] ask = new AlertDialog[1];
        files[0].getChildAt(0).performClick();
        // The failure message shows the latest toast, so a download error is visible when no
        // dialog appears.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), SignedIn.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && (ask[0] = (AlertDialog) ShadowDialog.getLatestDialog()).isShowing()));
        ShadowActivity screen = shadowOf(detail);
        // Empties the queue of starts-for-result, so the poll below sees only starts made after
        // the download is chosen.
        while (screen.getNextStartedActivityForResult() != null) {
            // earlier screens' starts
        }
        // Checks that the negative button is the download one before pressing it.
        assertEquals(app.getString(R.string.event_file_attachment_download), ask[0].getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        ask[0].getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        // The system's document picker is asked for a place; it answers with the chosen file.
        Intent[] picker = new Intent[1];
        assertTrue(SignedIn.await(() -> {
            ShadowActivity.IntentForResult next = screen.getNextStartedActivityForResult();
            // Starts that are not ACTION_CREATE_DOCUMENT are skipped while polling.
            if (next != null && Intent.ACTION_CREATE_DOCUMENT.equals(next.intent.getAction())) {
                picker[0] = next.intent;
            }
            return picker[0] != null;
        }));
        // The suggested file name must end with the name the document was uploaded under.
        assertTrue(picker[0].getStringExtra(Intent.EXTRA_TITLE), picker[0].getStringExtra(Intent.EXTRA_TITLE).endsWith("minutes.pdf"));
        // The temporary file is the place the picker answers with; deleteOnExit removes it when
        // the JVM ends.
        File chosen = File.createTempFile("chosen", ".pdf");
        chosen.deleteOnExit();
        // Delivers RESULT_OK with the file's uri as data to the screen, as the picker's answer.
        screen.receiveResult(picker[0], Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));

        // The file is written there, and the screen says it was saved.
        String saved = app.getString(R.string.event_file_attachment_save_success);
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), SignedIn.await(() -> saved.equals(ShadowToast.getTextOfLatestToast())));
        // The saved file must hold the uploaded bytes unchanged.
        assertEquals(new String(PDF, StandardCharsets.US_ASCII), new String(Files.readAllBytes(chosen.toPath()), StandardCharsets.US_ASCII));
    }

    /** The presigned upload: a multipart form with the post's fields and the document. */
    private static void upload(JSONObject post, String name) throws Exception {
        // The fixed boundary separates the parts; it must not appear inside the PDF bytes or the
        // field values.
        String boundary = "attach-boundary";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        JSONObject fields = post.getJSONObject("fields");
        // Each presigned field is written as its own form part, before the file part.
        for (java.util.Iterator<String> keys = fields.keys(); keys.hasNext(); ) {
            String key = keys.next();
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + key + "\"\r\n\r\n"
                    + fields.getString(key) + "\r\n").getBytes(StandardCharsets.UTF_8));
        }
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + name
                + "\"\r\nContent-Type: application/pdf\r\n\r\n").getBytes(StandardCharsets.UTF_8));
        body.write(PDF);
        // The closing delimiter, the boundary followed by two hyphens, ends the form.
        body.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        HttpURLConnection connection = (HttpURLConnection) new URL(post.getString("url")).openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        // Without setDoOutput the connection cannot send a request body.
        connection.setDoOutput(true);
        // Closing the stream finishes the body before the response code is read.
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toByteArray());
        }
        // Any status other than 200 fails the test at the upload, before the event is created.
        assertEquals(200, connection.getResponseCode());
    }
}

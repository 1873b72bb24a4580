/*
 * Signs in and takes the "Family" calendar, then has a second account join it by fetching an
 * invite signature with the owner's credentials and accepting it. That member posts two events on
 * the server, and opening home must bring both into the local OvenEvent table. The member then
 * retitles one event and deletes the other. Reopening home must then mark the deleted event
 * deactivated and load the new title. dump() supplies the failure message.
 */
package works.jubilee.timetree.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import appserver.ApiStubServer;
import launcher.AppLauncher;
import launcher.OtherUser;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.db.OvenEvent;
import works.jubilee.timetree.model.Models;

/**
 * Another member changes the shared calendar on the server; home's sync of the shown calendar
 * (SyncOnCalendarSwitchUseCase, CalendarSyncService) brings the new events into the local database,
 * then, when home opens again, the change and the deletion made since the last sync.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class CalendarSyncServiceTest {
    @After
    public void stop() {
        ApiStubServer.stop();
    }

    @Test
    public void homeSyncBringsAnotherMembersEventsChangesAndDeletions() throws Exception {
        Intent intent = SignedIn.home("sync.user@example.com", "Amber-Orchard-2026!");
        long calendarId = SignedIn.calendar("Family");
        OtherUser member = OtherUser.signUp();
        // The signature is read through a separate client signed in with the owner's credentials.
        String signature = OtherUser.signIn("sync.user@example.com", "Amber-Orchard-2026!")
                .call("GET", "/v1/calendar/" + calendarId + "/invite/signature", null).getString("signature");
        // Accepting makes the new account a member, so the events it posts below land in the
        // shared calendar.
        member.call("POST", "/v1/calendar/invite/" + signature + "/accept", "{}");
        String picnic = event(member, calendarId, "Picnic");
        String dentist = event(member, calendarId, "Dentist");

        AppLauncher.open(intent);
        // Only picnic is awaited. Dentist is then checked once, on the basis that the same sync
        // brought it in.
        assertTrue(dump(), SignedIn.await(() -> Models.ovenEvents().load(picnic) != null));
        assertNotNull(Models.ovenEvents().load(dentist));

        member.call("PUT", "/v1/calendar/" + calendarId + "/event/" + picnic, "{\"event\":{\"title\":\"Beach picnic\"}}");
        member.call("DELETE", "/v1/calendar/" + calendarId + "/event/" + dentist, null);
        AppLauncher.open(intent);
        // A server deletion shows locally as a set deactivatedAt rather than a removed row, so
        // load(dentist) is expected to return an event here.
        assertTrue(dump(), SignedIn.await(() -> Models.ovenEvents().load(dentist).getDeactivatedAt() != null));
        assertEquals("Beach picnic", Models.ovenEvents().load(picnic).getTitle());
    }

    /**
     * Lists each local event as title/calendarId/deactivatedAt, then each shared preference whose
     * key contains "since", as key=value.
     */
    private static String dump() {
        StringBuilder b = new StringBuilder();
        for (OvenEvent e : Models.ovenEvents().getDao().loadAll()) {
            b.append(e.getTitle()).append('/').append(e.getCalendarId()).append('/').append(e.getDeactivatedAt()).append(' ');
        }
        works.jubilee.timetree.application.AppServices.getSharedPreferencesHelper().getAll().forEach((k, v) -> {
            if (k.contains("since")) b.append(k).append('=').append(v).append(' ');
        });
        return b.toString();
    }

    private static String event(OtherUser member, long calendarId, String title) throws Exception {
        // Start is now and the end is one hour later, both in UTC. The returned string is the
        // server's event id, used by load, PUT and DELETE.
        long start = System.currentTimeMillis();
        return member.call("POST", "/v1/calendar/" + calendarId + "/event", "{\"event\":{\"title\":\"" + title
                + "\",\"all_day\":false,\"start_at\":" + start + ",\"start_timezone\":\"UTC\",\"end_at\":" + (start + 3_600_000L)
                + ",\"end_timezone\":\"UTC\",\"note\":\"\",\"location\":\"\",\"url\":\"\"}}").getJSONObject("event").getString("id");
    }
}

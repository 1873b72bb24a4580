package works.jubilee.timetree.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import appserver.ApiStubServer;
import com.google.firebase.messaging.RemoteMessage;
import launcher.AppLauncher;
import launcher.ComposeTree;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.application.AppWidgetWhiteProvider;
import works.jubilee.timetree.application.push.FcmListenerService;
import works.jubilee.timetree.features.home.presentation.HomeActivity;
import works.jubilee.timetree.publiccalendarrecommendlist.view.NorroTiaRecommendListActivity;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;

/**
 * The splash's other launch routes, each from the intent that the app's own
 * notification, push or widget code hands it (launch handlers of di/NavigationModule; the marketing
 * push is SplashActivity's own branch).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class SplashLaunchRoutesTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    /**
     * One signed-in user (a test class starts the app once) taps, in turn: the month widget's "add"
     * button, which opens the event editor over home (CreateEventNavigationHandler); a marketing
     * push's notification (the app's tracking id and a link), which opens the link over home, here
     * the recommended public calendars (SplashActivity's push branch, then UrlLaunchActivity); and
     * a REACTION_CREATE push's notification, which opens home on its Activities tab
     * (NewActivitiesLaunchHandler).
     */
    @Test
    public void widgetAndPushTapsOpenTheirScreens() throws Exception {
        long begin = System.currentTimeMillis();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        SignedIn.event(calendarId, "Dinner");
        leave();
        System.out.println("signed in after " + (System.currentTimeMillis() - begin) + " ms");

        // The launcher places the widget: the provider is enabled, then drawn.
        ComponentName provider = new ComponentName(app, AppWidgetWhiteProvider.class);
        AppWidgetManager widgets = AppWidgetManager.getInstance(app);
        shadowOf(widgets).bindAppWidgetId(7, provider);
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(provider));
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {7}));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(widgets).getViewFor(7).findViewById(ViewIds.create).performClick();
        Intent splash = AppLauncher.nextStarted(app);
        assertNotNull("the widget started nothing", splash);
        Activity editor = openFrom(splash);
        assertEquals(CreateEventActivity.class, editor.getClass());
        leave();
        System.out.println("widget route after " + (System.currentTimeMillis() - begin) + " ms");

        Bundle data = new Bundle();
        data.putString("timetree.tracking_id", "spring-1");
        data.putString("timetree.url", "timetree://recommended_public_calendars?referer=spring");
        data.putString("gcm.n.e", "1");
        data.putString("gcm.n.title", "Spring picks");
        data.putString("gcm.n.body", "Calendars for the season");
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
        Activity link = openFrom(tapped("Calendars for the season"));
        assertEquals(UrlLaunchActivity.class, link.getClass());
        Intent list = AppLauncher.nextStarted(app);
        assertEquals(NorroTiaRecommendListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("spring-1", list.getStringExtra("timetree.tracking_id"));
        // (Creating the list screen did not return here: its setup idles the looper while it draws.)
        while (shadowOf(app).getNextStartedActivity() != null) {
            // home, under the list
        }
        leave();
        System.out.println("marketing route after " + (System.currentTimeMillis() - begin) + " ms");

        // A silent push (a virtual member changed elsewhere) syncs the calendar, which makes its channels.
        receive("false", "{\"t\":309,\"c\":" + calendarId + "}");
        assertTrue(SignedIn.await(() -> app.getSystemService(NotificationManager.class)
                .getNotificationChannel("1_calendar_" + calendarId + "_event_update") != null));
        receive("true", "{\"t\":310,\"title\":\"Family\",\"body\":\"Sam liked Dinner\",\"c\":" + calendarId + "}");
        Activity home = openFrom(tapped("Sam liked Dinner"));
        assertEquals(HomeActivity.class, home.getClass());
        boolean shown = SignedIn.awaitAnimating(() ->
                ComposeTree.layout(home.getWindow().getDecorView()) && ComposeTree.texts(home).contains("Dinner"));
        System.out.println("home shows " + ComposeTree.texts(home));
        assertTrue(ComposeTree.texts(home).toString(), shown);
        System.out.println("reaction route after " + (System.currentTimeMillis() - begin) + " ms");
    }

    /** The user leaves the app; the screens it started so far are dropped. */
    private void leave() {
        AppLauncher.leave();
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Firebase hands the app's data message to the manifest's messaging service. */
    private static void receive(String alert, String extra) {
        Bundle data = new Bundle();
        data.putString("push_alert", alert);
        data.putString("extra", extra);
        Robolectric.buildService(FcmListenerService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    /** The user taps the notification with the text: the intent that it starts. */
    private Intent tapped(String text) throws Exception {
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        Notification[] shown = new Notification[1];
        SignedIn.await(() -> {
            for (Notification notification : shadowOf(notifications).getAllNotifications()) {
                if (text.equals(String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)))) {
                    shown[0] = notification;
                }
            }
            return shown[0] != null;
        });
        assertNotNull("no notification " + text, shown[0]);
        shown[0].contentIntent.send();
        Intent intent = AppLauncher.nextStarted(app);
        assertNotNull("the notification started nothing", intent);
        return intent;
    }

    /** Opens the intent's screen and, as Android does, the top one of those that it then starts. */
    private Activity openFrom(Intent intent) throws Exception {
        return openFrom(AppLauncher.open(intent));
    }

    private Activity openFrom(Activity screen) throws Exception {
        // The last started comes first (a task stack's top).
        Intent top = AppLauncher.nextStarted(app);
        assertNotNull(screen.getClass().getSimpleName() + " started nothing; it shows " + AppLauncher.visibleTexts(screen), top);
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the screens under the top one are created only when the user goes back
        }
        return AppLauncher.open(top);
    }
}

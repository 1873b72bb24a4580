package works.jubilee.timetree.application.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.startup.InitializationProvider;
import app.analytics.AnalyticsEvent;
import appserver.ApiStubServer;
import java.time.LocalDate;
import java.time.ZoneId;
import launcher.AppLauncher;
import launcher.SignedIn;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import works.jubilee.timetree.R;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.application.AppWidgetWhiteProvider;
import works.jubilee.timetree.application.MonthAppWidgetProvider;
import works.jubilee.timetree.ui.eventcreate.CreateEventActivity;

/**
 * The home-screen month widget: when the user places it, the launcher sends its provider (manifest)
 * APPWIDGET_UPDATE, and the provider draws this month's grid into the widget's RemoteViews.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppLauncher.ServiceBinding.class)
public class MonthWidgetTest {

    @After
    public void stopServer() {
        ApiStubServer.stop();
    }

    @Test
    public void placedWhiteWidgetShowsThisMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppLauncher.catchUncaught();
        // Process start: the app's initializers.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        ComponentName provider = new ComponentName(app, AppWidgetWhiteProvider.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = 7;
        widgets.bindAppWidgetId(widgetId, provider);

        Intent update = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId});
        app.sendBroadcast(update);
        shadowOf(Looper.getMainLooper()).idle();

        View widget = widgets.getViewFor(widgetId);
        String title = ((TextView) widget.findViewById(ViewIds.date)).getText().toString();
        assertTrue(title, title.contains(String.valueOf(LocalDate.now().getYear())));
        // The weekday labels, in the user's first day of the week (Sunday first by default).
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.widget_week_first_sunday).getVisibility());
        assertTrue(((TextView) widget.findViewById(ViewIds.widget_week_monday)).getText().length() > 0);

        // Signed in, the user adds an event from 23:00 on the 10th of this month to midnight (one app
        // start per JVM, so here rather than in a case of its own).
        SignedIn.home();
        long calendarId = SignedIn.calendar("Family");
        LocalDate tenth = LocalDate.now().withDayOfMonth(10);
        ZoneId zone = ZoneId.systemDefault();
        Activity create = AppLauncher.open(CreateEventActivity.createIntent(app, calendarId,
                tenth.atTime(23, 0).atZone(zone).toInstant().toEpochMilli(), AnalyticsEvent.EventCreateOk.EventReferer.Summary, null)
                .putExtra(CreateEventActivity.EXTRA_INITIAL_END_AT, tenth.plusDays(1).atStartOfDay(zone).toInstant().toEpochMilli()));
        SignedIn.type(create, R.id.event_title, "Late shift");
        ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.save, 0);
        assertTrue(SignedIn.await(create::isFinishing));
        // The widget's "today" button rebuilds the month, and the next update draws it: the event's
        // dot is on the 10th and not on the 11th (cells run Sunday first).
        app.sendBroadcast(new Intent(MonthAppWidgetProvider.ACTION_TODAY_CLICK).setComponent(provider));
        int tenthCell = tenth.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + 9;
        assertTrue(SignedIn.await(() -> {
            app.sendBroadcast(update);
            return dots(widgets.getViewFor(widgetId), tenthCell) == 1;
        }));
        assertEquals(0, dots(widgets.getViewFor(widgetId), tenthCell + 1));
    }

    /** The event dots that the grid's cell shows (0: the first cell); -1 while it shows no day. */
    private static int dots(View widget, int cell) throws Exception {
        View day = widget.findViewById(ViewIds.class.getField("widget_days_" + (cell + 1)).getInt(null));
        View circles = day.findViewById(ViewIds.circle_container);
        return circles == null ? -1 : ((ViewGroup) circles).getChildCount();
    }
}

package works.jubilee.timetree.application.appwidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import androidx.startup.InitializationProvider;
import java.time.LocalDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;
import works.jubilee.timetree.ViewIds;
import works.jubilee.timetree.application.AppWidgetWhiteProvider;

/**
 * The home-screen month widget: when the user places it, the launcher sends its provider (manifest)
 * APPWIDGET_UPDATE, and the provider draws this month's grid into the widget's RemoteViews.
 */
@RunWith(RobolectricTestRunner.class)
public class MonthWidgetTest {

    @Test
    public void placedWhiteWidgetShowsThisMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Process start: the app's initializers.
        Robolectric.buildContentProvider(InitializationProvider.class).create();
        ComponentName provider = new ComponentName(app, AppWidgetWhiteProvider.class);
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        int widgetId = 7;
        widgets.bindAppWidgetId(widgetId, provider);

        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .setComponent(provider)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {widgetId}));
        shadowOf(Looper.getMainLooper()).idle();

        View widget = widgets.getViewFor(widgetId);
        String title = ((TextView) widget.findViewById(ViewIds.date)).getText().toString();
        assertTrue(title, title.contains(String.valueOf(LocalDate.now().getYear())));
        // The weekday labels, in the user's first day of the week (Sunday first by default).
        assertEquals(View.VISIBLE, widget.findViewById(ViewIds.widget_week_first_sunday).getVisibility());
        assertTrue(((TextView) widget.findViewById(ViewIds.widget_week_monday)).getText().length() > 0);
    }
}

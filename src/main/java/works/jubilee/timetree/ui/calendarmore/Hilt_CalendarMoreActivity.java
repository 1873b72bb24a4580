package works.jubilee.timetree.ui.calendarmore;

import android.content.Context;

import d.b_2;

import vk.c_2;
import vk.e_2;

import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;

/**
 * Members are injected from the context-available callback registered in the constructor, so
 * injected fields are not set yet inside constructors.
 */
public abstract class Hilt_CalendarMoreActivity extends BaseCalendarActivity {
    private boolean injected = false;

    Hilt_CalendarMoreActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new b_2() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // The flag keeps injection to a single run even if injectMembers is called again.
        if (!injected) {
            injected = true;
            ((CalendarMoreActivityInjector) ((c_2) e_2.unsafeCast(this))
                    .generatedComponent())
                    .injectCalendarMoreActivity((CalendarMoreActivity) e_2.unsafeCast(this));
        }
    }
}

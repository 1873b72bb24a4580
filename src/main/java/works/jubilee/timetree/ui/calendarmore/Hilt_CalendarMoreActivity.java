/*
 * Injects CalendarMoreActivity's members once its context becomes available. The constructor
 * registers a listener, and that listener calls injectMembers. injectMembers casts this activity
 * to a component holder, takes its component as a CalendarMoreActivityInjector and hands itself to
 * injectCalendarMoreActivity.
 */
package works.jubilee.timetree.ui.calendarmore;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;

public abstract class Hilt_CalendarMoreActivity extends BaseCalendarActivity {
    private boolean injected = false;

    Hilt_CalendarMoreActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // The flag turns every call after the first into a no-op, so injection happens at most
        // once per instance whoever calls it.
        if (!injected) {
            injected = true;
            ((CalendarMoreActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this))
                    .generatedComponent())
                    .injectCalendarMoreActivity((CalendarMoreActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

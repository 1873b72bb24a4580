/*
 * Gives CalendarProfileEditActivity one-time dependency injection; its base class here is
 * BaseEventFragment. The constructor registers a listener that calls injectOnce when a context
 * becomes available. injectOnce takes the component from this object through
 * GeneratedComponentManagerHolder and injects it.
 */
package works.jubilee.timetree.ui.calendarprofileedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class Hilt_CalendarProfileEditActivity extends BaseEventFragment {
    private boolean injected = false;

    Hilt_CalendarProfileEditActivity() {
        // Registering in the constructor puts the listener in place before any context is
        // delivered.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_CalendarProfileEditActivity.this.injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        if (this.injected) {
            return;
        }
        // Flipped first, so a repeated listener call or a direct call does nothing, even after a
        // failed injection.
        this.injected = true;
        ((CalendarProfileEditActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCalendarProfileEditActivity((CalendarProfileEditActivity) UnsafeCasts.unsafeCast(this));
    }
}

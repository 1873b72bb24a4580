/*
 * Runs dependency injection for the activity at most once per instance, through the component that
 * the activity itself exposes. Both constructors register a context-available listener, and that
 * listener calls injectOnce. The injected flag is the only state shared between the listener and
 * any later call to injectOnce.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.common.BaseEventActivity;

/**
 * Injects BaseCalendarActivity members once, through the component this activity holds, so any
 * subclass is injected.
 */
public abstract class BaseCalendarActivity extends BaseEventActivity {
    /**
     * Starts false in each constructor and is set true before the component call, so every later
     * call to injectOnce returns at once.
     */
    private boolean injected;

    BaseCalendarActivity() {
        this.injected = false;
        // Each constructor must register the listener; an instance built through a constructor
        // that skipped it would never be injected.
        registerContextListener();
    }

    BaseCalendarActivity(int contentLayoutId) {
        super(contentLayoutId);
        this.injected = false;
        // Mirrors the no-argument constructor, so the layout-id path gets the same injection hook.
        registerContextListener();
    }

    // Injection runs as soon as the activity's context becomes available.
    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override // androidx.activity.contextaware.OnContextAvailableListener
            public void onContextAvailable(Context context) {
                BaseCalendarActivity.this.injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        if (this.injected) {
            return;
        }
        // The flag is set before the cast and injection call, so a failure inside injection is not
        // retried later. The casts need the runtime object to be a GeneratedComponentManagerHolder
        // whose component implements BaseCalendarActivityComponent; otherwise a ClassCastException
        // is thrown.
        this.injected = true;
        ((BaseCalendarActivityComponent) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectBaseCalendarActivity((BaseCalendarActivity) UnsafeCasts.unsafeCast(this));
    }
}

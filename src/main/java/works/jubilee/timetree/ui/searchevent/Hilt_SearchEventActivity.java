/*
 * Gives this calendar-based activity its Hilt injection. A listener registered in the constructor
 * calls injectMembers once a context is available. That method casts the instance to a component
 * manager and has its component inject it as SearchEventActivity.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;

public abstract class Hilt_SearchEventActivity extends BaseCalendarActivity {
    private boolean injected = false;

    Hilt_SearchEventActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // The flag keeps injection to a single run per instance.
        if (!injected) {
            injected = true;
            ((SearchEventActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
            .generatedComponent())
            .injectSearchEventActivity((SearchEventActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

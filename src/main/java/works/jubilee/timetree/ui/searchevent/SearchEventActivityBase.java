/*
 * Injects a SearchEventActivity's fields once the activity has a Context. Each constructor
 * registers a listener that calls injectMembers. That method gets the component through this
 * activity cast to GeneratedComponentManagerHolder. It then passes the activity, cast to
 * SearchEventActivity, to SearchEventActivityInjector.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.calendar.BaseCalendarActivity;

public abstract class SearchEventActivityBase extends BaseCalendarActivity {
    SearchEventActivityBase() {
        // Both constructors register the listener, so injection is set up whichever one runs.
        registerContextListener();
    }

    SearchEventActivityBase(int id) {
        super(id);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                // Injection waits for this callback rather than running in the constructor, where
                // the activity has no Context yet.
                injectMembers();
            }
        });
    }

    /**
     * Set before injecting, so a repeated call to injectMembers does nothing. This includes a call
     * made during injection.
     */
    private boolean injected = false;

    @Override
    protected void injectMembers() {
        if(!injected) {
            injected = true;
            ((SearchEventActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent())
                    .injectSearchEventActivity((SearchEventActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

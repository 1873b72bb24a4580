/*
 * Runs dependency injection for the create-event activity once its context becomes available. The
 * constructor registers a listener, and the listener calls injectMembers, which casts the
 * activity's component to CreateEventActivityInjector and hands it this activity.
 */
package works.jubilee.timetree.ui.eventcreate;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.event.EventBaseContent;

public abstract class CreateEventActivityBase extends EventBaseContent {

    /**
     * Set before the injector call, so if that call throws, later calls still skip injection.
     */
    private boolean injected = false;

    CreateEventActivityBase() {
        // Registered at construction, so the listener is in place before the activity's context is
        // first available.
        registerContextListener();
    }

    private void registerContextListener() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    /**
     * The flag makes later calls no-ops. The casts throw ClassCastException unless this is a
     * CreateEventActivity whose component is a CreateEventActivityInjector.
     */
    @Override
    protected void injectMembers() {
        if (!injected) {
            injected = true;
            ((CreateEventActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectCreateEventActivity(UnsafeCasts.<CreateEventActivity>unsafeCast(this));
        }
    }
}

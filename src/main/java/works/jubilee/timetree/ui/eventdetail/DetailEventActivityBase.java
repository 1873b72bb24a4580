/*
 * Base class for an activity that injects itself through Hilt once a context is available. Both
 * constructors register a listener whose callback calls injectMembers(). injectMembers() gets the
 * component from this object and hands it to DetailEventActivityInjector.
 */
package works.jubilee.timetree.ui.eventdetail;

import android.content.Context;

import androidx.annotation.LayoutRes;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.event.EventBaseContent;

public abstract class DetailEventActivityBase extends EventBaseContent {
    /**
     * Ensures injectMembers() performs the injection at most once, however many times it is
     * called.
     */
    private boolean injected = false;

    DetailEventActivityBase() {
        registerContextListener();
    }

    private void registerContextListener() {
        // addOnContextAvailableListener comes from the AndroidX activity base, so injection waits
        // until that callback fires instead of running in the constructor.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        if (!this.injected) {
            // The cast requires the runtime object to implement GeneratedComponentManagerHolder;
            // otherwise it throws ClassCastException.
            this.injected = true;
            ((DetailEventActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectDetailEventActivity(UnsafeCasts.unsafeCast(this));

        }
    }

    DetailEventActivityBase(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

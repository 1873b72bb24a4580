/*
 * Base for the event search activity that runs dependency injection once, as soon as a context is
 * attached. Both constructors register the context listener. The listener calls injectOnce, which
 * asks the Hilt-generated component to inject the activity cast to SearchEventActivity. The
 * injected flag makes every later call do nothing.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import works.jubilee.timetree.ui.calendar.CalendarActivity;

public abstract class SearchEventBaseActivity extends CalendarActivity {
    /**
     * Guards injectOnce so injection runs at most once per activity instance.
     */
    private boolean injected = false;

    SearchEventBaseActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Injection runs as soon as a context is attached to the activity.
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectOnce();
                    }
                }
        );
    }

    @Override
    protected void injectOnce() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call cannot start a second
            // injection.
            injected = true;
            ((SearchEventActivityInjector)((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSearchEventActivity(UnsafeCasts.<SearchEventActivity>unsafeCast(this));
        }
    }

    /**
     * Passes the layout id to CalendarActivity and registers the same injection listener as the
     * no-argument constructor.
     */
    SearchEventBaseActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

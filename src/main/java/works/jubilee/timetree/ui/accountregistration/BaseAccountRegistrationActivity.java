/*
 * Runs dependency injection once, as soon as a context becomes available, by handing this object
 * to its generated component as an AccountRegistrationActivity. The constructor registers the
 * listener, so it is in place before any context arrives.
 */
package works.jubilee.timetree.ui.accountregistration;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class BaseAccountRegistrationActivity extends BaseEventFragment {

    private boolean injected = false;

    BaseAccountRegistrationActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {

            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        // Any repeat call is a no-op. The flag is set before injecting, so an injection that
        // throws is not retried.
        if (!injected) {
            // Casts this to GeneratedComponentManagerHolder without a check, so the runtime object
            // must implement it.
            injected = true;
            ((AccountRegistrationActivityInjector) UnsafeCasts.<GeneratedComponentManagerHolder>unsafeCast(this)
                    .generatedComponent()).injectAccountRegistrationActivity(UnsafeCasts.<AccountRegistrationActivity>unsafeCast(this));
        }
    }
}

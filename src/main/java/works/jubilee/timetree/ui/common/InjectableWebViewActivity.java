/*
 * Base activity that injects WebViewActivity members once the activity's context becomes
 * available. Both constructors register the same listener, and injectMembers() uses the injected
 * flag so injection runs once even if it is also called from elsewhere.
 */
package works.jubilee.timetree.ui.common;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableWebViewActivity extends BaseEventActivity {

    /* package */ InjectableWebViewActivity() {
        // Registered in the constructor so the listener is in place before the context is
        // available.
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(
                new OnContextAvailableListener() {
                    @Override
                    public void onContextAvailable(Context context) {
                        injectMembers();
                    }
                });
    }

    @Override
    protected void injectMembers() {
        if (!injected) {
            // The flag is set before the component is asked to inject, so a nested call does
            // nothing.
            injected = true;
            ((WebViewActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectWebViewActivity((WebViewActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    /**
     * Starts false for every instance; only injectMembers() sets it.
     */
    private boolean injected = false;

    /* package */ InjectableWebViewActivity(int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }
}

/*
 * Registers a listener at construction that injects the activity's dependencies once a context
 * exists. The injection goes through the generated component that the activity exposes.
 */
package works.jubilee.timetree.ui.accountemailsetting;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseActivity;

abstract public class BaseAccountEmailSettingActivity extends BaseActivity {
    /**
     * Set before the injector is called, so a repeated context callback or a direct call from a
     * subclass does nothing the second time.
     */
    private boolean injected = false;

    BaseAccountEmailSettingActivity() {
        registerContextListener();
    }

    // Injection runs as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        // The casts are checked at run time: this must be a component holder whose component
        // implements AccountEmailSettingActivityInjector, and must be an
        // AccountEmailSettingActivity, or a ClassCastException is thrown.
        if (!injected) {
            injected = true;
            ((AccountEmailSettingActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountEmailSettingActivity((AccountEmailSettingActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}

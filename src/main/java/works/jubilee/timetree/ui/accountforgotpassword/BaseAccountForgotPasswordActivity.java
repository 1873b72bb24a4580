/*
 * Adds a context-available listener in the constructor that injects this activity once. The
 * injection runs through the generated component reached by casting the activity to a component
 * holder.
 */
package works.jubilee.timetree.ui.accountforgotpassword;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseActivity;

abstract public class BaseAccountForgotPasswordActivity extends BaseActivity {
    /**
     * Flipped before the injector runs, so later calls from the listener or a subclass return
     * without injecting again.
     */
    private boolean injected = false;

    BaseAccountForgotPasswordActivity() {
        registerContextListener();
    }

    // Injection runs as soon as the activity has a context.
    private void registerContextListener() {
        addOnContextAvailableListener(
                new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // Throws ClassCastException unless this object is a component holder whose component
        // implements AccountForgotPasswordActivityInjector and is itself an
        // AccountForgotPasswordActivity.
        if (!injected) {
            injected = true;
            ((AccountForgotPasswordActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent()).injectAccountForgotPasswordActivity((AccountForgotPasswordActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}

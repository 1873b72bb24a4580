/*
 * Base activity that injects IntroSignInActivity's dependencies via Dagger Hilt when its context
 * becomes available. The constructor registers a context listener that calls injectMembers, which
 * obtains the component from the activity itself and injects no more than once.
 */
package works.jubilee.timetree.ui.introsignin;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_IntroSignInActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_IntroSignInActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // Repeat calls return here, so a second trigger cannot overwrite fields that are already
        // injected.
        if (injected) {
            return;
        }
        injected = true;
        IntroSignInActivityComponent componentImpl = ((GeneratedComponentManager<IntroSignInActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectIntroSignInActivity(UnsafeCasts.<IntroSignInActivity>unsafeCast(this));
    }
}

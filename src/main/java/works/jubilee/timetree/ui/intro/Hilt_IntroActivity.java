/*
 * Base activity, here extending BaseActivity, that injects IntroActivity's Dagger Hilt
 * dependencies when its context becomes available. The constructor adds a listener that calls
 * injectMembers, and that method fetches the component from the activity and injects into it.
 */
package works.jubilee.timetree.ui.intro;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_IntroActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_IntroActivity() {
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
        // A repeated call, from the listener or from BaseActivity, stops here, so fields are
        // injected only once.
        if (injected) {
            return;
        }
        injected = true;
        IntroActivityComponent componentImpl = ((GeneratedComponentManager<IntroActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectIntroActivity(UnsafeCasts.<IntroActivity>unsafeCast(this));
    }
}

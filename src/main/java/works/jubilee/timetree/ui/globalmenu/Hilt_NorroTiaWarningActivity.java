/*
 * Base activity that injects the concrete NorroTiaWarningActivity's dependencies through Dagger
 * Hilt once the activity's context becomes available. The constructor registers a context
 * listener, the listener calls injectMembers, and that method asks the activity itself, cast to a
 * component manager, for the component that performs the injection.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_NorroTiaWarningActivity extends BaseColorThemeActivity {
    /**
     * Set on the first injectMembers call so that any later call, whether from the listener or
     * from BaseColorThemeActivity, returns without injecting again.
     */
    private boolean injected = false;

    Hilt_NorroTiaWarningActivity() {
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
        if (injected) {
            return;
        }
        injected = true;
        NorroTiaWarningActivityComponent componentImpl = ((GeneratedComponentManager<NorroTiaWarningActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectNorroTiaWarningActivity(UnsafeCasts.<NorroTiaWarningActivity>unsafeCast(this));
    }
}

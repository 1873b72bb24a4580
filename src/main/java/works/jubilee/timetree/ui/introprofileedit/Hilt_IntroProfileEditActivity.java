/*
 * Base activity that injects IntroProfileEditActivity's dependencies through Dagger Hilt once its
 * context is ready. The listener added in the constructor calls injectMembers, and that method
 * takes the component from the activity and runs a single guarded injection.
 */
package works.jubilee.timetree.ui.introprofileedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_IntroProfileEditActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_IntroProfileEditActivity() {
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
        IntroProfileEditActivityComponent componentImpl = ((GeneratedComponentManager<IntroProfileEditActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        // This assumes the running object is an IntroProfileEditActivity. The package-private
        // constructor allows subclasses only within this package.
        componentImpl.injectIntroProfileEditActivity(UnsafeCasts.<IntroProfileEditActivity>unsafeCast(this));
    }
}

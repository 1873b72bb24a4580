/*
 * Base activity that supplies IntroSignUpActivity with its Dagger Hilt dependencies once its
 * context is available. The constructor adds a listener that calls injectMembers, which casts the
 * activity to a component manager, takes its component and injects once.
 */
package works.jubilee.timetree.ui.introsignup;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_IntroSignUpActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_IntroSignUpActivity() {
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
        // The component is typed for this activity and injects into the subclass instance, so a
        // subclass of any other type fails the cast.
        IntroSignUpActivityComponent componentImpl = ((GeneratedComponentManager<IntroSignUpActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectIntroSignUpActivity(UnsafeCasts.<IntroSignUpActivity>unsafeCast(this));
    }
}

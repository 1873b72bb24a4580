/*
 * Base activity that injects LocationPickerActivity's dependencies through Dagger Hilt once its
 * context is available. A listener added in the constructor calls injectMembers, which fetches the
 * component from the activity and injects into the subclass a single time.
 */
package works.jubilee.timetree.ui.locationpicker;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_LocationPickerActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_LocationPickerActivity() {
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
        // The flag is set before injecting, so a call made while injection is still running
        // returns at once.
        injected = true;
        LocationPickerActivityComponent componentImpl = ((GeneratedComponentManager<LocationPickerActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectLocationPickerActivity(UnsafeCasts.<LocationPickerActivity>unsafeCast(this));
    }
}

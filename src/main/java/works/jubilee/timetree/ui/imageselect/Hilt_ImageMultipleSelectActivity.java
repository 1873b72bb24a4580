/*
 * Base activity that injects ImageMultipleSelectActivity's dependencies through Dagger Hilt, one
 * time only. A context listener added in the constructor triggers injectMembers, which takes the
 * component from the activity itself and injects into the subclass.
 */
package works.jubilee.timetree.ui.imageselect;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_ImageMultipleSelectActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_ImageMultipleSelectActivity() {
        registerContextListener();
    }

    private void registerContextListener() {
        // Because this is registered during construction, ComponentActivity invokes it early in
        // onCreate, when it reports that the context is available.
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
        ImageMultipleSelectActivityComponent componentImpl = ((GeneratedComponentManager<ImageMultipleSelectActivityComponent>) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent();
        componentImpl.injectImageMultipleSelectActivity(UnsafeCasts.<ImageMultipleSelectActivity>unsafeCast(this));
    }
}

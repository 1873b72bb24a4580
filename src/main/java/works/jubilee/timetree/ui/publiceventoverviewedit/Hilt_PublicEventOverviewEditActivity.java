/*
 * Hands this color-themed activity its dependencies through Hilt. A listener added in the
 * constructor calls injectMembers as soon as a context is available. That method casts the
 * instance to a component manager, takes its component and injects the instance as
 * PublicEventOverviewEditActivity.
 */
package works.jubilee.timetree.ui.publiceventoverviewedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseColorThemeActivity;

public abstract class Hilt_PublicEventOverviewEditActivity extends BaseColorThemeActivity {
    private boolean injected = false;

    Hilt_PublicEventOverviewEditActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectMembers();
            }
        });
    }

    @Override
    protected void injectMembers() {
        // The flag is set before injecting, so any later call does nothing and injection runs once
        // per instance.
        if (!injected) {
            injected = true;
            ((PublicEventOverviewEditActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
            .generatedComponent())
            .injectPublicEventOverviewEditActivity((PublicEventOverviewEditActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

/*
 * Injects this activity's dependencies through Hilt. The constructor registers a listener that
 * calls injectMembers once a context is available. injectMembers casts the instance to a component
 * manager, gets its component and has it inject the instance as PublicEventLatestListActivity.
 */
package works.jubilee.timetree.ui.publiceventlatests;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseActivity;

public abstract class Hilt_PublicEventLatestListActivity extends BaseActivity {
    private boolean injected = false;

    Hilt_PublicEventLatestListActivity() {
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
        // The flag limits injection to one run per instance, so later calls do nothing.
        if (!injected) {
            injected = true;
            ((PublicEventLatestListActivity_GeneratedInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this))
            .generatedComponent())
            .injectPublicEventLatestListActivity((PublicEventLatestListActivity) UnsafeCasts.unsafeCast(this));
        }
    }
}

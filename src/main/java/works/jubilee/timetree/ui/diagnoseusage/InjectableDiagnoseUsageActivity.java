/*
 * Injects a DiagnoseUsageActivity through its generated Hilt component once a context is
 * available. Both constructors register the same listener, and that listener calls injectOnce. The
 * injected flag turns every later call into a no-op, so repeated callbacks or a direct call do not
 * inject twice. Both casts need the runtime object to be a DiagnoseUsageActivity that holds a
 * generated component; otherwise they throw ClassCastException.
 */
package works.jubilee.timetree.ui.diagnoseusage;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.LayoutRes;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class InjectableDiagnoseUsageActivity extends BaseEventFragment {
    private boolean injected = false;

    InjectableDiagnoseUsageActivity() {
        super();
        registerContextListener();
    }

    InjectableDiagnoseUsageActivity(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
        registerContextListener();
    }

    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        if (!injected) {
            // The flag is set before injecting, so an exception thrown by the injector leaves it
            // set and injection is never retried.
            injected = true;
            DiagnoseUsageActivityInjector injector = (DiagnoseUsageActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent();
            injector.injectDiagnoseUsageActivity(((DiagnoseUsageActivity) UnsafeCasts.unsafeCast(this)));
        }
    }
}

/*
 * Defers injection of its AdVideoDetailActivity subclass until a context is available. The
 * constructor registers a listener whose callback calls injectOnce. injectOnce casts this object
 * to GeneratedComponentManagerHolder, takes its component as an AdVideoDetailActivityInjector and
 * calls injectAdVideoDetailActivity.
 */
package works.jubilee.timetree.ui.common.ad;

import android.content.Context;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class BaseAdVideoDetailActivity extends BaseEventFragment {

    BaseAdVideoDetailActivity() {
        super();
        registerContextListener();
    }

    private boolean injected = false;

    private void registerContextListener() {
        addOnContextAvailableListener(new androidx.activity.contextaware.OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }

    @Override
    protected void injectOnce() {
        // Returns early after the first run, so repeated context callbacks or direct calls inject
        // only once.
        if (injected)
            return;
        injected = true;
        ((AdVideoDetailActivityInjector) ((dagger.hilt.internal.GeneratedComponentManagerHolder) dagger.hilt.internal.UnsafeCasts.unsafeCast(this)).generatedComponent())
                .injectAdVideoDetailActivity((AdVideoDetailActivity) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
}

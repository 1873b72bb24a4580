/*
 * Injects an IntroProfileEditActivity through a Hilt component once the context becomes available.
 * This object is cast to GeneratedComponentManagerHolder to reach the component, and the component
 * is cast to IntroProfileEditActivityInjector. The listener registered in the constructor calls
 * injectOnce().
 */
package works.jubilee.timetree.ui.introprofileedit;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import works.jubilee.timetree.ui.common.BaseEventFragment;

public abstract class IntroProfileEditActivityBase extends BaseEventFragment {
    private boolean injected = false;

    IntroProfileEditActivityBase() {
        registerContextListener();
    }

    @Override
    protected void injectOnce() {
        // Returns at once after the first call, so the listener and any other callers of
        // injectOnce() inject at most once.
        if (this.injected) {
            return;
        }

        this.injected = true;
        ((IntroProfileEditActivityInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectIntroProfileEditActivity((IntroProfileEditActivity) UnsafeCasts.unsafeCast(this));
    }


    private void registerContextListener() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                injectOnce();
            }
        });
    }
}

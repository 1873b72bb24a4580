/*
 * Injects this object as an AboutAdsActivity the first time a context becomes available: each
 * constructor registers a listener, and the listener calls injectOnce. That method takes the
 * generated component as the injector and passes itself in, so it only works when this object
 * really is an AboutAdsActivity.
 */
package works.jubilee.timetree.ui.globalsetting;

import android.content.Context;

import androidx.annotation.LayoutRes;

import androidx.activity.contextaware.OnContextAvailableListener;

import works.jubilee.timetree.ui.common.BaseEventFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AboutAdsActivityBase extends BaseEventFragment {
    private boolean injected = false;

    AboutAdsActivityBase() {
        super();
        registerContextListener();
    }

    AboutAdsActivityBase(@LayoutRes int layoutId) {
        super(layoutId);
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
            // Set before injecting, so a repeated context callback or a direct call returns
            // without injecting again.
            injected = true;
            ((AboutAdsActivityInjector) ((GeneratedComponentManagerHolder)UnsafeCasts.unsafeCast(this)).generatedComponent())
             .injectAboutAdsActivity((AboutAdsActivity)UnsafeCasts.unsafeCast(this));
            
        }
    }
}

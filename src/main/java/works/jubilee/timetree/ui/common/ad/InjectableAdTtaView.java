/*
 * ConstraintLayout base for NativeAdView2 that injects its user repository and remote config from
 * a Hilt view component during construction, except in edit mode. The component manager is made on
 * first use and kept, and the injected flag limits injection to one pass.
 */
package works.jubilee.timetree.ui.common.ad;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableAdTtaView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }
    protected void injectTtaView() {
        if (!injected) {
            // The flag is set before the component is asked to inject, so re-entry does nothing.
            injected = true;
            ((AdTtaViewInjector) generatedComponent()).injectAdTtaView((NativeAdView2) UnsafeCasts.unsafeCast(this));
        }
    }
    InjectableAdTtaView(Context context)  {
        // Injection runs after ConstraintLayout has finished its own construction, so subclass
        // fields are filled before the subclass constructor body runs.
        super(context);

        // Skipped in layout editor previews, where isInEditMode() is true.
        if (!isInEditMode()) {
            injectTtaView();
        }
    }


}

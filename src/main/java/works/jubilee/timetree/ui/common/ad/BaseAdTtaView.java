/*
 * ConstraintLayout base that injects its AdView subclass during construction. injectIfNeeded gets
 * the component from a lazily created ViewComponentManager, casts it to AdTtaViewInjector and
 * calls injectAdTtaView with this view.
 */
package works.jubilee.timetree.ui.common.ad;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class BaseAdTtaView extends ConstraintLayout implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private dagger.hilt.android.internal.managers.ViewComponentManager componentManager;
    private boolean injected = false;

    BaseAdTtaView(Context context) {
        super(context);
        injectIfNeeded();
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ViewComponentManager(/*view=*/ this, false);
    }

    @Override
    public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
        // The manager is created on first use without locking, and both generatedComponent and
        // injectIfNeeded go through here.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so if injection throws, later calls do not retry
            // it.
            injected = true;
            ((AdTtaViewInjector) generatedComponent()).injectAdTtaView((AdView) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }
}

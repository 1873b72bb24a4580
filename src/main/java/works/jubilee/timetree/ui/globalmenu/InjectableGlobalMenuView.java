/*
 * Base for a view that gets its fields from a Hilt view component while it is being constructed.
 * Unless the view is in edit mode, the constructor calls injectIfNeeded. That method reaches the
 * component through componentManager, which builds the manager on first use, casts the component
 * to GlobalMenuViewInjector and passes this view in as a GlobalMenuView.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import app.view.BaseMavericksView;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableGlobalMenuView extends BaseMavericksView implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    /**
     * Starts false and is set once; after that, injectIfNeeded does nothing.
     */
    private boolean injected;

    InjectableGlobalMenuView(Context context, AttributeSet attr, int defStyleAttr) {
        super(context, attr, defStyleAttr);
        // Layout previews have no component to inject from.
        if (!isInEditMode()) {
            injectIfNeeded();
        }
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // Set before the call, so a second call from a subclass does not inject again.
            injected = true;
            ((GlobalMenuViewInjector) generatedComponent()).injectGlobalMenuView((GlobalMenuView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The manager is built on the first call and reused afterwards; there is no lock around
        // this check.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}

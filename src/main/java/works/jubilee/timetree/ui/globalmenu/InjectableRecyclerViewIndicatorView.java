/*
 * Base for a LinearLayout that gets its fields from a Hilt view component during construction.
 * Unless the view is in edit mode, the constructor calls injectIfNeeded. That method reaches the
 * component through componentManager, which creates the manager on first use. It casts the
 * component to RecyclerViewIndicatorViewInjector and passes this view in as a
 * RecyclerViewIndicatorView. The injected flag keeps the injection to a single run per instance.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableRecyclerViewIndicatorView extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    /**
     * False until the first injectIfNeeded call.
     */
    private boolean injected;

    InjectableRecyclerViewIndicatorView(Context context, AttributeSet attr, int defStyleAttr) {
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
            // Set before injecting, so a repeat call does nothing, even if injection throws.
            injected = true;
            ((RecyclerViewIndicatorViewInjector) generatedComponent())
                    .injectRecyclerViewIndicatorView((RecyclerViewIndicatorView) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Built on the first call and reused after that; there is no lock around this check.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}

/*
 * Gives a LinearLayout subclass its own ViewComponentManager and injects SearchEventMenuSelectView
 * fields from the constructor. The constructor calls injectOnce unless the view is in edit mode.
 * injectOnce gets the component through generatedComponent. That method creates the manager lazily
 * through componentManager and createComponentManager. It then passes this view, cast to
 * SearchEventMenuSelectView, to SearchEventMenuSelectViewInjector.
 */
package works.jubilee.timetree.ui.searchevent;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SearchEventMenuSelectViewBase extends LinearLayout implements GeneratedComponentManagerHolder {
    /**
     * Null until the first componentManager call.
     */
    private ViewComponentManager componentManager;

    /**
     * Returns the component manager of the view, creating it on first use.
     */
    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    /**
     * Creates the component manager. This can be overridden to return a different component manager.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    SearchEventMenuSelectViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // isInEditMode is true when a layout editor draws the view; then no injection happens and
        // the injected fields stay unset.
        if (!isInEditMode()) {
            injectOnce();
        }
    }

    /**
     * Set before the inject call, so a second injectOnce call, including one made during
     * injection, does nothing.
     */
    private boolean injected;

    protected void injectOnce() {
        if (!injected) {
            injected = true;
            ((SearchEventMenuSelectViewInjector) generatedComponent()).injectSearchEventMenuSelectView((SearchEventMenuSelectView) UnsafeCasts.unsafeCast(this));
        }
    }
}

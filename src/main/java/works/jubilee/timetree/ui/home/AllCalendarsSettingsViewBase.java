/*
 * Gives AllCalendarsSettingsView field injection through Hilt. The constructor calls injectOnce,
 * which gets the view component from a lazily created ViewComponentManager and asks that component
 * to inject the view. The injected flag limits injection to one run per instance.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import app.view.BaseMavericksView;

public abstract class AllCalendarsSettingsViewBase extends BaseMavericksView implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;

    private boolean injected;

    protected ViewComponentManager createComponentManager() {
        // The false argument means the view's component is not tied to fragment bindings.
        return new ViewComponentManager(this, false);
    }

    protected void injectOnce() {
        if (false == injected) {
            // The flag is set before injection starts, so a repeated call made during injection
            // does nothing.
            injected = true;
            ((AllCalendarsSettingsViewInjector) generatedComponent()).injectAllCalendarsSettingsView(((AllCalendarsSettingsView) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // The manager is created on first use and then reused, so every generatedComponent call
        // reaches the same manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    AllCalendarsSettingsViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        injectOnce();
    }
}

/*
 * Supplies dependency injection for the week view through Hilt's view component manager. The
 * constructor injects at most once, guarded by injected, and the component manager is created
 * lazily on first use. The cast in injectIfNeeded means this base only supports
 * WeeklyCalendarWeekView as its subclass.
 */
package works.jubilee.timetree.ui.calendarweekly;

import android.content.Context;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class WeeklyCalendarWeekViewBase
        extends LinearLayout
        implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;
    private boolean injected;

    WeeklyCalendarWeekViewBase(Context context) {
        super(context);
        injectIfNeeded();
    }

    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created once and reused, so every call returns the same component.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void injectIfNeeded() {
        if (!injected) {
            // The flag is set before injecting, so a repeated call does nothing even if injection
            // is still in progress.
            injected = true;
            ((WeeklyCalendarWeekViewInjector) generatedComponent()).injectWeeklyCalendarWeekView((WeeklyCalendarWeekView) UnsafeCasts.unsafeCast(this));
        }
    }
}

/*
 * Injects a WeekDayHeaderView as soon as it is constructed from a context alone.
 * generatedComponent lazily creates a component manager for this view on first use and keeps it.
 * inject casts that component to the matching injector interface. The injected flag stops any
 * further inject call from injecting again, and the cast throws unless the runtime object is a
 * WeekDayHeaderView.
 */
package works.jubilee.timetree.ui.event;

import android.content.Context;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableEventMonthlyCalendarPageWeekDayView extends LinearLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;

    private boolean injected;

    InjectableEventMonthlyCalendarPageWeekDayView(Context context) {
        // The context must be usable by the component manager here, because injection happens
        // immediately after super returns.
        super(context);
        inject();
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
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            EventMonthlyCalendarPageWeekDayViewInjector injector = ((EventMonthlyCalendarPageWeekDayViewInjector) generatedComponent());
            injector.injectEventMonthlyCalendarPageWeekDayView(((WeekDayHeaderView) UnsafeCasts.unsafeCast(this)));
        }
    }
}

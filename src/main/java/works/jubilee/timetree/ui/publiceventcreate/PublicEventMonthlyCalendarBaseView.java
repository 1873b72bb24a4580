/*
 * Base calendar view that injects its subclass during construction, through a ViewComponentManager
 * created lazily.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

abstract class PublicEventMonthlyCalendarBaseView extends LinearLayout implements dagger.hilt.internal.GeneratedComponentManagerHolder {

    private dagger.hilt.android.internal.managers.ViewComponentManager componentManager;

    private boolean injected = false;

    PublicEventMonthlyCalendarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs inside the superclass constructor, so injected fields are set before the body of
        // the PublicEventMonthlyCalendarView constructor runs.
        inject();
    }

    protected dagger.hilt.android.internal.managers.ViewComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.ViewComponentManager(this, false);
    }

    @Override
    public final dagger.hilt.android.internal.managers.ViewComponentManager componentManager() {
        // Created on the first call without locking, unlike the fragment and activity bases.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            PublicEventMonthlyCalendarViewInjector component = (PublicEventMonthlyCalendarViewInjector) generatedComponent();
            // The injection target must be a PublicEventMonthlyCalendarView, and the explicit cast
            // enforces that at runtime.
            PublicEventMonthlyCalendarView unsafeCasted = (PublicEventMonthlyCalendarView) dagger.hilt.internal.UnsafeCasts.<PublicEventMonthlyCalendarBaseView>unsafeCast(this);
            component.injectPublicEventMonthlyCalendarPageView(unsafeCasted);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}

/*
 * Injects a MonthView during construction through the Hilt component of its view. The only
 * constructor is the four-argument LinearLayout one, marked for API 21. It calls inject right
 * after super, so the fields are set before any subclass constructor body runs. generatedComponent
 * builds the component manager on first use, without a lock. The injected flag makes a second
 * inject call do nothing, and the runtime object must be a MonthView or the cast throws.
 */
package works.jubilee.timetree.ui.event;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableEventMonthlyCalendarPageView extends LinearLayout implements GeneratedComponentManagerHolder {

    private ViewComponentManager componentManager;

    private boolean injected;

    @TargetApi(21)
    InjectableEventMonthlyCalendarPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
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
        // Created on first request and reused afterwards. The field is neither volatile nor
        // locked, unlike the fragment version.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            EventMonthlyCalendarPageViewInjector injector = ((EventMonthlyCalendarPageViewInjector) generatedComponent());
            injector.injectEventMonthlyCalendarPageView(((MonthView) UnsafeCasts.unsafeCast(this)));
        }
    }
}

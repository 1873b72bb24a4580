/*
 * Injects an EventMonthlyCalendarView from inside either of its two constructors, right after the
 * LinearLayout superclass constructor returns. Both paths call the same inject method. Because of
 * the injected flag, only the first call reaches the generated component. The component manager is
 * created lazily on first use and then kept for the life of the view.
 */
package works.jubilee.timetree.ui.event;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class InjectableEventMonthlyCalendarView extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    InjectableEventMonthlyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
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
            // The flag is set before the injector call, so an exception there leaves the view
            // marked as injected.
            injected = true;
            ((EventMonthlyCalendarViewInjector) generatedComponent()).injectEventMonthlyCalendarView(((EventMonthlyCalendarView) UnsafeCasts.unsafeCast(this)));
        }
    }

    /**
     * Second entry point, using the four-argument LinearLayout constructor marked for API 21. It
     * injects the same way as the two-argument constructor.
     */
    @TargetApi(21)
    InjectableEventMonthlyCalendarView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        inject();
    }
}

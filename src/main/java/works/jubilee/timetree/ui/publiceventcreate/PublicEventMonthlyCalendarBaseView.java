package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * View base whose injected fields are filled during construction.
 */
abstract class PublicEventMonthlyCalendarBaseView extends LinearLayout implements kn.c_2 {

    private hn.l_2 componentManager;

    private boolean injected = false;

    PublicEventMonthlyCalendarBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Runs in the constructor, so injected fields are set before subclass constructor bodies
        // run.
        inject();
    }

    protected hn.l_2 createComponentManager() {
        return new hn.l_2(this, false);
    }

    @Override
    public final hn.l_2 componentManager() {
        if (componentManager == null) {
            // Created lazily without any lock.
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            PublicEventMonthlyCalendarViewInjector component = (PublicEventMonthlyCalendarViewInjector) generatedComponent();
            PublicEventMonthlyCalendarView unsafeCasted = (PublicEventMonthlyCalendarView) kn.e_2.<PublicEventMonthlyCalendarBaseView>unsafeCast(this);
            component.injectPublicEventMonthlyCalendarPageView(unsafeCasted);
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }
}

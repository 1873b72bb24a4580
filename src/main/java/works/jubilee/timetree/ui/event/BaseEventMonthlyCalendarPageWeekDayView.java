/*
 * Hilt base for WeekDayView as a LinearLayout. The one-argument constructor injects fields through
 * EventMonthlyCalendarPageWeekDayViewComponent unless it is running in the layout editor. The
 * component manager is built on first use and then reused.
 */
package works.jubilee.timetree.ui.event;

import android.content.Context;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseEventMonthlyCalendarPageWeekDayView extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    /**
     * Constructor for subclasses to call.
     */
    BaseEventMonthlyCalendarPageWeekDayView(Context context) {
        super(context);
        // Skipped in edit mode, which leaves the injected fields unset during layout previews.
        if (!isInEditMode()) {
            injectMembersOnce();
        }
    }

    /**
     * Creates the component manager. Override this to customize how the component manager is built.
     */
    protected ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    protected void injectMembersOnce() {
        if (!injected) {
            // The flag is set before injecting, so repeat calls do nothing; the cast assumes this
            // object is a WeekDayView.
            injected = true;
            ((EventMonthlyCalendarPageWeekDayViewComponent) generatedComponent())
                    .injectEventMonthlyCalendarPageWeekDayView(UnsafeCasts.<WeekDayView>unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created lazily on the first call, without locking.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}

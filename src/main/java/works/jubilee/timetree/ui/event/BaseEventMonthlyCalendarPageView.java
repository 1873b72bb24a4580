/*
 * Hilt base for MonthCalendarView as a LinearLayout. The four-argument constructor injects the
 * view's fields through EventMonthlyCalendarPageViewComponent right after the superclass is built,
 * and skips that step in the layout editor. The component manager is created on first use and then
 * reused.
 */
package works.jubilee.timetree.ui.event;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseEventMonthlyCalendarPageView extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    /**
     * Constructor for subclasses to call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    BaseEventMonthlyCalendarPageView(Context context, AttributeSet attrs, int defStyleAttr,
                                     int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // In edit mode injection is skipped, so the injected fields stay unset in layout previews.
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
            // The flag is set first, so a second call does nothing; the cast assumes this object
            // is a MonthCalendarView.
            injected = true;
            ((EventMonthlyCalendarPageViewComponent) generatedComponent())
                    .injectEventMonthlyCalendarPageView(UnsafeCasts.<MonthCalendarView>unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created lazily without locking; the first caller builds the manager.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}

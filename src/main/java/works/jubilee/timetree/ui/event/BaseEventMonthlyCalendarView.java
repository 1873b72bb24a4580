/*
 * Hilt base for EventMonthlyCalendarView as a LinearLayout. Each of its two constructors injects
 * the view's fields through EventMonthlyCalendarViewComponent right after the superclass is built,
 * except in the layout editor. The component manager is created on the first generatedComponent
 * call and reused after that.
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

public abstract class BaseEventMonthlyCalendarView extends LinearLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    /**
     * Constructor for subclasses to call.
     */
    BaseEventMonthlyCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Edit-mode previews skip injection, so the injected fields stay unset there.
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
            // The flag guards against double injection; the cast assumes this object is an
            // EventMonthlyCalendarView.
            injected = true;
            ((EventMonthlyCalendarViewComponent) generatedComponent())
                    .injectEventMonthlyCalendarView(UnsafeCasts.<EventMonthlyCalendarView>unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created lazily and without synchronization.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }

    /**
     * Constructor for subclasses to call.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    BaseEventMonthlyCalendarView(Context context, AttributeSet attrs, int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs the same injection step as the two-argument constructor, for callers that pass
        // style attributes.
        if (!isInEditMode()) {
            injectMembersOnce();
        }
    }
}

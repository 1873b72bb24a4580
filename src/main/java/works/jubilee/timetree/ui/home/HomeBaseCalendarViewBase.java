/*
 * Overrides HomeView's inject hook so that this view is injected once, as an AbstractHomeView,
 * through its own generated component. The instance must implement
 * GeneratedComponentManagerHolder. reload and scrollTop stay abstract.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class HomeBaseCalendarViewBase extends HomeView {
    private boolean injected;

    @Override
    protected void inject() {
        if (false == injected) {
            injected = true;
            ((HomeBaseCalendarViewInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectHomeBaseCalendarView(((AbstractHomeView) UnsafeCasts.unsafeCast(this)));
        }
    }

    @Override
    public abstract void reload();

    @Override
    public abstract void scrollTop();

    HomeBaseCalendarViewBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Injection runs in the constructor, after the superclass constructor has returned.
        inject();
    }
}

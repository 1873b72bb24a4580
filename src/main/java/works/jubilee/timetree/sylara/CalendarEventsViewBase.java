/*
 * Gives a ViewGroup a Hilt ViewComponentManager that is built lazily, and injects the view from
 * its own constructors. Each constructor calls inject unless the view is in edit mode, as in a
 * layout preview. inject casts the manager's component to CalendarEventsViewInjector and passes
 * this view to it as a CalendarEventsView.
 */
package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CalendarEventsViewBase extends ViewGroup implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  CalendarEventsViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  @TargetApi(21)
  CalendarEventsViewBase(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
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
      // This first runs inside the superclass constructor, through inject, so an override of
      // createComponentManager sees subclass fields still unset.
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the call, so any later or nested inject does nothing.
      injected = true;
      ((CalendarEventsViewInjector) generatedComponent()).injectCalendarEventsView(UnsafeCasts.<CalendarEventsView>unsafeCast(this));
    }
  }
}

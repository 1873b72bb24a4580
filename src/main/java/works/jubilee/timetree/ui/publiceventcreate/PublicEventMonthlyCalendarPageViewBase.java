/*
 * Base LinearLayout that injects its PublicEventMonthlyCalendarView subclass through Hilt,
 * starting from the constructor. It finds the component through a ViewComponentManager that is
 * created on first use.
 */
package works.jubilee.timetree.ui.publiceventcreate;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class PublicEventMonthlyCalendarPageViewBase extends LinearLayout
    implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  PublicEventMonthlyCalendarPageViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Skipped in edit mode, where layout previews render the view without a Hilt component.
    // Otherwise fields are injected before the subclass constructor body runs.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * Creates a {@link ViewComponentManager}.
   *
   * <p>Override this method to return a custom {@link ViewComponentManager}.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /**
   * Returns the {@link ViewComponentManager} for this view.
   */
  @Override
  public final ViewComponentManager componentManager() {
    // Created on the first call and reused for every later generatedComponent lookup.
    if (componentManager == null) {
        componentManager = createComponentManager();
    }
    return componentManager;
  }

  /** Hilt the view. */
  protected void injectIfNeeded() {
    if (!injected) {
      // The flag is set before the call, so repeated calls to injectIfNeeded, including calls from
      // subclasses, inject only once.
      injected = true;
      ((PublicEventMonthlyCalendarViewInjector) generatedComponent()).injectPublicEventMonthlyCalendarPageView(((PublicEventMonthlyCalendarView) UnsafeCasts.unsafeCast(this)));
    }
  }
}

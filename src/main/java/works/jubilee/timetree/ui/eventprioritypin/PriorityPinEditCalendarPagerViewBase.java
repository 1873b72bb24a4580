/*
 * Gives a custom View a Hilt view component and injects it from the four-argument constructor.
 * Injection is skipped while the view is shown in a layout editor, as reported by isInEditMode.
 * The component manager is created on first use, and the injected flag limits injection to one
 * call.
 */
package works.jubilee.timetree.ui.eventprioritypin;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PriorityPinEditCalendarPagerViewBase extends View implements GeneratedComponentManagerHolder {
  /**
   * The four-argument View constructor exists only from API 21.
   */
  @TargetApi(21)
  PriorityPinEditCalendarPagerViewBase(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    if (!isInEditMode()) {
      inject();
    }
  }

  private ViewComponentManager componentManager;

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on the first call, with no locking, unlike the fragment bases.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The view passes itself through unsafeCast to an injector method whose parameter is a
      // MonthCalendarView.
      injected = true;
      ((PriorityPinEditCalendarPagerViewInjector) generatedComponent()).injectPriorityPinEditCalendarPagerView(UnsafeCasts.unsafeCast(PriorityPinEditCalendarPagerViewBase.this));
    }
  }

  private boolean injected;
}

/*
 * Attaches a lazily created Hilt ViewComponentManager to a ViewGroup and injects the view once
 * while it is being constructed. Both constructors skip injection in edit mode, so layout previews
 * never touch the component. inject casts the component to CalendarVerticalDaysViewInjector and
 * hands this object over as a CalendarVerticalDaysView.
 */
package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CalendarVerticalDaysViewBase extends ViewGroup implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  CalendarVerticalDaysViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  @TargetApi(21)
  CalendarVerticalDaysViewBase(Context context, AttributeSet attrs, int defStyleAttr,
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
    // Because inject calls this from the constructor, an override of createComponentManager runs
    // before the subclass fields are initialized.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // The flag is marked first, so a repeated or re-entrant inject returns without injecting
      // again.
      injected = true;
      ((CalendarVerticalDaysViewInjector) generatedComponent()).injectCalendarVerticalDaysView(UnsafeCasts.<CalendarVerticalDaysView>unsafeCast(this));
    }
  }
}

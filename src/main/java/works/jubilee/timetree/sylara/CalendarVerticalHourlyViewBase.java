/*
 * Wraps SylaRaView3 with a lazily created Hilt ViewComponentManager and injects the view from its
 * single four-argument constructor. Injection is skipped in edit mode. Otherwise inject casts the
 * component to CalendarVerticalHourlyViewInjector and supplies this object as a
 * CalendarVerticalHourlyView.
 */
package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CalendarVerticalHourlyViewBase extends SylaRaView3 implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  @TargetApi(21)
  CalendarVerticalHourlyViewBase(Context context, AttributeSet attrs, int defStyleAttr,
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
    // The first call comes from the constructor, so createComponentManager overrides run before
    // subclass fields are set.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Marked before the call so that any further inject is a no-op.
      injected = true;
      ((CalendarVerticalHourlyViewInjector) generatedComponent()).injectCalendarVerticalHourlyView(UnsafeCasts.<CalendarVerticalHourlyView>unsafeCast(this));
    }
  }
}

package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import vd.l_2;

import yd.c_2;
import yd.e_2;

public abstract class CalendarVerticalDaysViewBase extends ViewGroup implements c_2 {
  private l_2 componentManager;

  private boolean injected;

  CalendarVerticalDaysViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Edit mode skips injection, leaving every injected field unset in previews.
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

  protected l_2 createComponentManager() {
    return new l_2(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final l_2 componentManager() {
    // Built on first call, then the same instance is returned.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The flag stops repeat injection, even when a subclass calls inject() again.
    if (!injected) {
      injected = true;
      ((CalendarVerticalDaysViewInjector) generatedComponent()).injectCalendarVerticalDaysView(e_2.<CalendarVerticalDaysView>unsafeCast(this));
    }
  }
}

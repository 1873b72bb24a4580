package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import vd.l_2;

import yd.c_2;
import yd.e_2;

public abstract class CalendarVerticalHourlyViewBase extends SylaRaView3 implements c_2 {
  private l_2 componentManager;

  private boolean injected;

  @TargetApi(21)
  CalendarVerticalHourlyViewBase(Context context, AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    // Skipped in edit mode, so injected fields stay unset there.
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
    // Lazily built once and shared by all later calls.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Runs once; the component must implement CalendarVerticalHourlyViewInjector or the cast
    // throws.
    if (!injected) {
      injected = true;
      ((CalendarVerticalHourlyViewInjector) generatedComponent()).injectCalendarVerticalHourlyView(e_2.<CalendarVerticalHourlyView>unsafeCast(this));
    }
  }
}

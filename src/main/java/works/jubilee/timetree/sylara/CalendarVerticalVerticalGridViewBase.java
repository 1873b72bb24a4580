package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import vd.l_2;

import yd.c_2;
import yd.e_2;

public abstract class CalendarVerticalVerticalGridViewBase extends View implements c_2 {
  private l_2 componentManager;

  private boolean injected;

  CalendarVerticalVerticalGridViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // In edit mode nothing is injected, so injected fields remain unset.
    if (!isInEditMode()) {
      inject();
    }
  }

  @TargetApi(21)
  CalendarVerticalVerticalGridViewBase(Context context, AttributeSet attrs, int defStyleAttr,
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
    // Created on first call; later calls return the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // Guards against double injection; a component lacking
    // CalendarVerticalVerticalGridViewInjector makes the cast throw.
    if (!injected) {
      injected = true;
      ((CalendarVerticalVerticalGridViewInjector) generatedComponent()).injectCalendarVerticalVerticalGridView(e_2.<CalendarVerticalVerticalGridView>unsafeCast(this));
    }
  }
}

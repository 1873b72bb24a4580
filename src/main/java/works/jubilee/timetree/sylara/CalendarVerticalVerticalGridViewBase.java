/*
 * Gives a plain View, not a ViewGroup, a lazily created Hilt ViewComponentManager and injects the
 * view from both constructors. Neither constructor injects in edit mode. inject casts the
 * component to CalendarVerticalVerticalGridViewInjector and passes this object as a
 * CalendarVerticalVerticalGridView.
 */
package works.jubilee.timetree.sylara;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class CalendarVerticalVerticalGridViewBase extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  CalendarVerticalVerticalGridViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  /**
   * The four-argument View constructor only exists from API level 21. The annotation silences lint
   * but adds no runtime check.
   */
  @TargetApi(21)
  CalendarVerticalVerticalGridViewBase(Context context, AttributeSet attrs, int defStyleAttr,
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
    // Reached first from the constructor, so createComponentManager overrides see subclass fields
    // unset.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag first keeps a repeated or nested inject from injecting twice.
      injected = true;
      ((CalendarVerticalVerticalGridViewInjector) generatedComponent()).injectCalendarVerticalVerticalGridView(UnsafeCasts.<CalendarVerticalVerticalGridView>unsafeCast(this));
    }
  }
}

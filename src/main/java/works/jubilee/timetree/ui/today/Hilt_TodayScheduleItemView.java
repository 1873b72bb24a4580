/*
 * Injects a TodayScheduleItemView's dependencies from its Hilt view component during construction.
 * It extends TodayAdapterItemView rather than a plain framework view. The component manager is
 * created on first use and cached, and generatedComponent reads through it.
 */
package works.jubilee.timetree.ui.today;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_TodayScheduleItemView extends TodayAdapterItemView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;
  private boolean injected;

  Hilt_TodayScheduleItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // Injection is the constructor's last step, after the TodayAdapterItemView constructor has
    // finished.
    inject();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // The flag keeps injection to one run per view instance.
    if (!injected) {
      injected = true;
      ((TodayScheduleItemViewComponent) generatedComponent()).injectTodayScheduleItemView(((TodayScheduleItemView) UnsafeCasts.<Object>unsafeCast(this)));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created once on demand and then reused for every later lookup.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

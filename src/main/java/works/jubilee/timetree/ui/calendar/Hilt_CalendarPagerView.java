/*
 * Base view that has Hilt inject the CalendarPagerView subclass from inside its constructor, using
 * a component manager created on first use. Both generatedComponent and inject go through
 * componentManager, which builds the manager lazily, so injection works even though it runs during
 * construction.
 */
package works.jubilee.timetree.ui.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_CalendarPagerView extends View implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  /**
   * The sole constructor takes all three arguments, and injection happens here, so subclass code
   * after super(...) already sees its injected fields.
   */
  Hilt_CalendarPagerView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  protected ViewComponentManager createComponentManager() {
    // False tells the manager the view has no fragment bindings, so its component comes from the
    // hosting context; subclasses may override to supply another manager.
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((CalendarPagerView_GeneratedInjector) generatedComponent())
          .injectCalendarPagerView((CalendarPagerView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    // Delegates so every lookup shares the one lazily built manager.
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Null on first call from the constructor's inject; created once and reused after that.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

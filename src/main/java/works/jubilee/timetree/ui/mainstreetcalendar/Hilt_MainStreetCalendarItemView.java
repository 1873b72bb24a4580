/*
 * Supplies the main street calendar item view with its dependencies as it is constructed. inject()
 * takes the component from a ViewComponentManager built on first use, casts this view to
 * MainStreetCalendarItemView and passes it to injectMainStreetCalendarItemView.
 */
package works.jubilee.timetree.ui.mainstreetcalendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainStreetCalendarItemView extends FrameLayout implements
    GeneratedComponentManagerHolder {

  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_MainStreetCalendarItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    // The attributes and style are forwarded unchanged to FrameLayout before injection.
    super(context, attrs, defStyleAttr);
    // Injection runs before the subclass constructor body. Subclass field initializers run only
    // after this call returns.
    inject();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // The guard keeps injection to a single pass per view, even if a subclass calls inject()
    // again.
    if (!injected) {
      injected = true;
      MainStreetCalendarItemViewComponent component = ((MainStreetCalendarItemViewComponent) generatedComponent());
      MainStreetCalendarItemView mainStreetCalendarItemViewUnsafe = UnsafeCasts.unsafeCast(this);
      component.injectMainStreetCalendarItemView(mainStreetCalendarItemViewUnsafe);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is created on first access and cached. generatedComponent() always goes through
    // here, so every caller sees the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

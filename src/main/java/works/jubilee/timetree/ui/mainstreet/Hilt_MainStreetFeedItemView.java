/*
 * Supplies the main street feed item view with its dependencies. The constructor calls inject(),
 * which gets the component from a ViewComponentManager built on first use and passes this view,
 * cast to MainStreetFeedItemView, to injectMainStreetFeedItemView.
 */
package works.jubilee.timetree.ui.mainstreet;

import android.content.Context;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainStreetFeedItemView extends FrameLayout implements
    GeneratedComponentManagerHolder {

  private ViewComponentManager componentManager;

  private boolean injected;

  Hilt_MainStreetFeedItemView(Context context) {
    super(context);
    // Injection runs inside the superclass constructor chain. Any subclass field declared with an
    // initializer is assigned only after this call returns.
    inject();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    // The flag turns repeat calls into no-ops, so members are injected once per instance.
    if (!injected) {
      injected = true;
      MainStreetFeedItemViewComponent component = ((MainStreetFeedItemViewComponent) generatedComponent());
      MainStreetFeedItemView mainStreetFeedItemView = UnsafeCasts.unsafeCast(this);
      component.injectMainStreetFeedItemView(mainStreetFeedItemView);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is built lazily on the first call, normally from the constructor's inject().
    // Later calls reuse the same manager.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

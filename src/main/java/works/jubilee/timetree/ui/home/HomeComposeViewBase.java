/*
 * Gives a BaseMavericksView its own Hilt view component and injects it once at construction.
 * componentManager() builds the manager on first use and generatedComponent() asks it for the
 * component. inject() casts that component to HomeBaseComposeViewInjector and passes itself in as
 * a HomeTimelineView.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import app.view.BaseMavericksView;

public abstract class HomeComposeViewBase extends BaseMavericksView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  HomeComposeViewBase(final Context context, AttributeSet attributeSet, int defStyleAttr) {
    super(context, attributeSet, defStyleAttr);
    inject();
  }

  /**
   * The false argument is Hilt's hasFragmentBindings flag, so the component is not built from a
   * fragment.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((HomeBaseComposeViewInjector) generatedComponent()).injectHomeBaseComposeView((HomeTimelineView) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

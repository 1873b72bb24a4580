/*
 * FrameLayout base that owns a ViewComponentManager. Once constructed outside edit mode, it
 * injects itself as a BaseHomeView through HomeBaseViewInjector. The component comes from
 * componentManager, which creates the manager on its first call.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class AbstractHomeBaseView extends FrameLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  /**
   * The flag is checked and set before injecting, so a call that finds it true returns at once.
   */
  private boolean injected = false;

  AbstractHomeBaseView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectDependencies() {
    if (!injected) {
      injected = true;
      Object unsafeCandidate1 = generatedComponent();
      HomeBaseViewInjector injectable = (HomeBaseViewInjector) unsafeCandidate1;
      BaseHomeView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeBaseView(view);
    }
  }

  /**
   * This method is final, so subclasses cannot change where the component comes from.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      // createComponentManager runs only while the field is still null.
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

/*
 * Base view that holds its own component manager and injects a HomeView through
 * HomeBaseComposeViewInjector. The constructor calls injectDependencies outside edit mode, and
 * generatedComponent routes through componentManager, which builds the manager once.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import app.view.BaseMavericksView;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class AbstractHomeBaseComposeView extends BaseMavericksView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  AbstractHomeBaseComposeView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    if (!isInEditMode()) {
      injectDependencies();

    }
  }

  protected ViewComponentManager createComponentManager() {
    // The false argument builds the component without fragment bindings.
    return new ViewComponentManager(this, false);
  }

  /**
   * This method is protected and not final, so subclasses may replace this injection. The flag is
   * private to this class.
   */
  protected void injectDependencies() {
    if (!injected) {
      injected = true;
      Object unsafeCandidate1 = generatedComponent();
      HomeBaseComposeViewInjector injectable = (HomeBaseComposeViewInjector) unsafeCandidate1;
      // Assigning the result of the unchecked cast checks at runtime that this object is a
      // HomeView.
      HomeView view = UnsafeCasts.unsafeCast(this);
      injectable.injectHomeBaseComposeView(view);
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

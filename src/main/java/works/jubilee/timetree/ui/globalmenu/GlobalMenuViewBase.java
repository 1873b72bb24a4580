package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Has only the three-argument constructor. Injection runs inside it, so GlobalMenuView's fields
 * are ready once its super call returns.
 */
public abstract class GlobalMenuViewBase extends FrameLayout implements GeneratedComponentManagerHolder {
  /* component manager */
  private ViewComponentManager componentManager;

  private boolean injected;

  GlobalMenuViewBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    injectIfNeeded();
  }

  /**
   * Creates the component manager for this view.
   */
  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /**
   * Inject this view if needed. This is safe to call multiple times.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      // Set before injecting, so repeat calls through this method have no effect.
      injected = true;
      ((GlobalMenuViewInjector) generatedComponent()).injectGlobalMenuView(((GlobalMenuView) UnsafeCasts.<GlobalMenuView>unsafeCast(this)));
    }
  }

  /**
   * Returns the generated component of this view.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      // Created on first use without locking.
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

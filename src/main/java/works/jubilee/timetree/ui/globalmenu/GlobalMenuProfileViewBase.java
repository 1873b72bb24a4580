/*
 * Injects GlobalMenuProfileView from its own constructors, so dependencies are set as soon as this
 * base constructor returns, before the subclass constructor body runs. The component manager is
 * made lazily on first use without a lock, and the injected flag limits injection to one pass.
 */
package works.jubilee.timetree.ui.globalmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class GlobalMenuProfileViewBase extends FrameLayout implements GeneratedComponentManagerHolder {
  /* component manager */
  private ViewComponentManager componentManager;

  private boolean injected;

  GlobalMenuProfileViewBase(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Injection runs during construction; the three-argument constructor does the same.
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
      // Set before injecting so any later call returns at once.
      injected = true;
      ((GlobalMenuProfileViewComponent) generatedComponent()).injectGlobalMenuProfileView(((GlobalMenuProfileView) UnsafeCasts.<GlobalMenuProfileView>unsafeCast(this)));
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
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  GlobalMenuProfileViewBase(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    injectIfNeeded();
  }
}

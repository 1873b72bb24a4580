/*
 * Base ConstraintLayout that injects the display ad view from its Hilt view component as it is
 * constructed. The constructor calls injectIfNeeded unless the view is in edit mode. That lazily
 * creates a ViewComponentManager, casts the generated component to MonthlyAdViewInjector and
 * passes this view on as a DisplayAdView.
 */
package works.jubilee.timetree.ui.mainstreet;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AbstractMonthlyAdView extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  AbstractMonthlyAdView(Context context) {
    super(context);
    // In edit mode, such as a layout preview, injection is skipped and injected fields stay unset.
    if (!isInEditMode()) {
      injectIfNeeded();
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectIfNeeded() {
    // The flag makes repeat calls no-ops, so injection happens at most once per view.
    if (!injected) {
      injected = true;
      MonthlyAdViewInjector generatedComponent = (MonthlyAdViewInjector) generatedComponent();
      // Checked cast: this throws ClassCastException unless the view is a DisplayAdView.
      generatedComponent.injectMonthlyAdTtaView(((DisplayAdView) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public final ViewComponentManager componentManager() {
    // Created on the first call and reused after that.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

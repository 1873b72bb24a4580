/*
 * Base view that receives its dependencies through the Hilt view component as soon as it is
 * constructed. The constructor calls injectIfNeeded, which fetches the component through the
 * lazily created component manager. It then hands the view, cast to MolocoAdView, to the
 * component's injector interface.
 */
package works.jubilee.timetree.ui.common.ad;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class AdDspViewBase extends ConstraintLayout implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  AdDspViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    // This runs inside the super constructor call, so a subclass field initializer on an injected
    // field would run afterwards and overwrite the injected value.
    injectIfNeeded();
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

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((AdDspViewInjector) generatedComponent()).injectAdDspView(UnsafeCasts.<MolocoAdView>unsafeCast(this));
    }
  }

}

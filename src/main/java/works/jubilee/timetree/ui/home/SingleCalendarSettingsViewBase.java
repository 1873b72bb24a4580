/*
 * Abstract base for SingleCalendarSettingsView that owns a lazily built ViewComponentManager and
 * uses its generated component to inject the view once. The constructor triggers injection unless
 * the view is shown in the layout editor. generatedComponent and inject both go through
 * componentManager, which builds the manager on its first call.
 */
package works.jubilee.timetree.ui.home;

import app.view.BaseMavericksView;

import android.content.Context;
import android.util.AttributeSet;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class SingleCalendarSettingsViewBase extends BaseMavericksView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  SingleCalendarSettingsViewBase(Context context, AttributeSet attrs,
      int defaultStyle) {
    super(context, attrs, defaultStyle);
    if (!isInEditMode()) {
      inject();
    }
  }

  protected ViewComponentManager createComponentManager() {
    // In Hilt's ViewComponentManager, false means this view takes no fragment bindings.
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is created on the first call and reused after that. Nothing locks here, unlike
    // the activity base, so concurrent first calls could each create one.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected void inject() {
    // The flag limits injection to one run per view, even if inject is called again.
    if (!injected) {
      injected = true;
      ((SingleCalendarSettingsViewInjector) generatedComponent()).injectSingleCalendarSettingsView((SingleCalendarSettingsView) UnsafeCasts.unsafeCast(this));
    }
  }
}

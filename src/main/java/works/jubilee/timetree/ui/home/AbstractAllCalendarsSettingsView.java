/*
 * Base view that injects an AllCalendarsSettingsView from its own component. Outside edit mode the
 * constructor calls injectDependencies, which gets the component through the lazily built manager
 * and passes this object to AllCalendarsSettingsViewComponent.
 */
package works.jubilee.timetree.ui.home;

import android.content.Context;
import android.util.AttributeSet;

import app.view.BaseMavericksView;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.managers.ViewComponentManager;

public abstract class AbstractAllCalendarsSettingsView extends BaseMavericksView implements GeneratedComponentManagerHolder {
  private ViewComponentManager componentManager;

  private boolean injected = false;

  AbstractAllCalendarsSettingsView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

    // Edit mode is a layout-editor preview, and injection is skipped there.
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
      Object unsafeCandidate = generatedComponent();
      // This is a plain cast, so it throws ClassCastException if the component does not implement
      // this interface.
      AllCalendarsSettingsViewComponent injectable = (AllCalendarsSettingsViewComponent) unsafeCandidate;
      AllCalendarsSettingsView view = UnsafeCasts.unsafeCast(this);
      injectable.injectAllCalendarsSettingsView(view);
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public final ViewComponentManager componentManager() {
    // The manager is built on first use, which can be inside the constructor, and the same one is
    // reused afterwards.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

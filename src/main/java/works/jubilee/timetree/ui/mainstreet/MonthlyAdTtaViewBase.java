package works.jubilee.timetree.ui.mainstreet;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base view that injects its members from its constructor, so they are set before any subclass
 * constructor body runs.
 */
public abstract class MonthlyAdTtaViewBase extends ConstraintLayout
    implements GeneratedComponentManagerHolder {

  private ViewComponentManager componentManager;

  // Set once the members have been injected.
  private boolean injected = false;

  MonthlyAdTtaViewBase(Context context) {
    super(context);
    injectIfNeeded();
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  /**
   * Injects the members of this view once; called from the constructor.
   *
   * <p>Fails if the generated component doesn't implement {@code MonthlyAdTtaViewInjector}.
   */
  protected void injectIfNeeded() {
    if (!injected) {
      injected = true;
      ((MonthlyAdTtaViewInjector) generatedComponent()).injectMonthlyAdTtaView(UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public final ViewComponentManager componentManager() {
    // There is no lock here, unlike the activity and fragment bases. First creation assumes calls
    // from one thread.
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }
}

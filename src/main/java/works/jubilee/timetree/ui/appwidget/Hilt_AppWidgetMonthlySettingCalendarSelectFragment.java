package works.jubilee.timetree.ui.appwidget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import rd.a_2;

import vd.g_2;

import works.jubilee.timetree.ui.common.BaseFragment;

import yd.c_2;
import yd.d_2;
import yd.e_2;

/**
 * Injection runs once, on the first onAttach; a later attach must target the same activity.
 */
public abstract class Hilt_AppWidgetMonthlySettingCalendarSelectFragment extends BaseFragment implements c_2 {
  /**
   * volatile so the double-checked creation in componentManager() publishes a complete manager to
   * other threads.
   */
  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  Hilt_AppWidgetMonthlySettingCalendarSelectFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the host context once so that lookups go through the fragment's component.
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = g_2.createContextWrapper(super.getContext(), this);

      disableGetContextFix = a_2.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Override if you need a custom component manager.
   */
  protected g_2 createComponentManager() {
    return new g_2(this);
  }

  /**
   * This is used in {@link #onAttach(Context)} and its purpose is to do Fragment injection.
   */
  protected void inject() {
    // Both onAttach overloads reach inject(); the flag makes the second call a no-op.
    if (!injected) {
      injected = true;

      ((AppWidgetMonthlySettingCalendarSelectFragmentInjector) generatedComponent()).injectAppWidgetMonthlySettingCalendarSelectFragment(e_2.<AppWidgetMonthlySettingCalendarSelectFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Returns null while detached, unless the flag read at the first wrap says to skip the check;
    // then the cached wrapper outlives detach.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    ensureComponentContext();

    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ud.a_2.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    ensureComponentContext();

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

    return inflater.cloneInContext(g_2.createContextWrapper(inflater, this));
  }

  @Override
  public final g_2 componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @SuppressWarnings("deprecation")
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Captured before ensureComponentContext so the comparison uses the activity from an earlier
    // attach.
    ContextWrapper wrappedActivity = componentContext;

    // Throws if a retained instance is attached to a different activity, since its wrapper and
    // injected members still point at the old one.
    d_2.checkState(wrappedActivity == null
                || g_2.findActivity(wrappedActivity) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();

    inject();
  }
}

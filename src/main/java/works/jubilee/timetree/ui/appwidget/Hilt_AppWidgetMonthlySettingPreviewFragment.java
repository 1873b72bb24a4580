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
 * Injection runs once, from whichever onAttach overload the framework calls first; later attaches
 * only re-check the host.
 */
public abstract class Hilt_AppWidgetMonthlySettingPreviewFragment extends BaseFragment implements c_2 {
  /**
   * volatile so the double-checked lazy creation in componentManager() hands other threads a fully
   * built manager.
   */
  private volatile g_2 componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  private boolean injected = false;

  Hilt_AppWidgetMonthlySettingPreviewFragment(int contentLayoutId) {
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
    // Both onAttach overloads call inject(); this flag stops the second call from injecting again.
    if (!injected) {
      injected = true;

      ((AppWidgetMonthlySettingPreviewFragmentInjector) generatedComponent()).injectAppWidgetMonthlySettingPreviewFragment(e_2.<AppWidgetMonthlySettingPreviewFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // While detached this returns null, unless the flag read at the first wrap says to skip that
    // check; then the cached wrapper is returned even after detach.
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

    // Read before ensureComponentContext so the check sees the activity from an earlier attach, if
    // any.
    ContextWrapper wrappedActivity = componentContext;

    // Fails when one instance is attached to a second, different activity, because the cached
    // wrapper and injected members still belong to the first.
    d_2.checkState(wrappedActivity == null
                || g_2.findActivity(wrappedActivity) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();

    inject();
  }
}

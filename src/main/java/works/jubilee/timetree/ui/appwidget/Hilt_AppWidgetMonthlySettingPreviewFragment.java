/*
 * Base for AppWidgetMonthlySettingPreviewFragment that gets the fragment injected and routes its
 * context through the fragment's component. Attaching wraps the host context once and then injects
 * fields via the generated component, which componentManager creates lazily under a lock.
 * getContext and onGetLayoutInflater return contexts tied to that component, and the ViewModel
 * factory is wrapped with Hilt's. Both onAttach overloads call ensureComponentContext and inject,
 * but the injected flag lets injection happen only once.
 */
package works.jubilee.timetree.ui.appwidget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import works.jubilee.timetree.ui.common.BaseFragment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_AppWidgetMonthlySettingPreviewFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked creation in componentManager makes a fully constructed manager
   * visible to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Stays set after the first attach. The Activity overload of onAttach uses it to detect a
   * different host activity.
   */
  private ContextWrapper componentContext;

  /**
   * Assigned only when the wrapper is first built, so it is false before the first attach.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  Hilt_AppWidgetMonthlySettingPreviewFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Wraps the host context once so that lookups go through the fragment's component.
  private void ensureComponentContext() {
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);

      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Override if you need a custom component manager.
   */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * This is used in {@link #onAttach(Context)} and its purpose is to do Fragment injection.
   */
  protected void inject() {
    if (!injected) {
      injected = true;

      ((AppWidgetMonthlySettingPreviewFragmentInjector) generatedComponent()).injectAppWidgetMonthlySettingPreviewFragment(UnsafeCasts.<AppWidgetMonthlySettingPreviewFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no wrapper yet the flag is false, so an unattached fragment yields null. After detach,
    // null comes back unless the fix is disabled, in which case the old wrapper is returned.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }

    ensureComponentContext();

    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Placed after super.onAttach, so the wrapper is built around the newly attached host context.
    ensureComponentContext();

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

    // The cloned inflater gives inflated views a context wrapper tied to this fragment's
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // The second null check inside the lock keeps two threads that both saw null from each
      // creating a manager.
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

    ContextWrapper wrappedActivity = componentContext;

    // Because the wrapper is kept across detach, attaching to another activity fails this check. A
    // first attach passes because the wrapper is still null.
    Preconditions.checkState(wrappedActivity == null
                || FragmentComponentManager.findActivity(wrappedActivity) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();

    inject();
  }
}

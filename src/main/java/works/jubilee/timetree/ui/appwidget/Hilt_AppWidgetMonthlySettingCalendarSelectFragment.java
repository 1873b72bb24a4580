/*
 * Base for AppWidgetMonthlySettingCalendarSelectFragment that gets the fragment injected and
 * routes its context through the fragment's component. On attach, it wraps the host context once
 * in componentContext and then injects fields through the generated component, which
 * componentManager creates lazily. getContext and onGetLayoutInflater hand out wrapped contexts,
 * and getDefaultViewModelProviderFactory wraps the default factory with Hilt's. Both onAttach
 * overloads call inject, but the injected flag keeps injection to a single run.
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

public abstract class Hilt_AppWidgetMonthlySettingCalendarSelectFragment extends BaseFragment implements GeneratedComponentManagerHolder {
  /**
   * Volatile, so the double-checked creation in componentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Kept after the first attach. The Activity overload of onAttach compares it against the newly
   * attached activity.
   */
  private ContextWrapper componentContext;

  /**
   * Read only when componentContext is first built, so it stays false until then.
   */
  private boolean disableGetContextFix;

  private boolean injected = false;

  Hilt_AppWidgetMonthlySettingCalendarSelectFragment(int contentLayoutId) {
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

      ((AppWidgetMonthlySettingCalendarSelectFragmentInjector) generatedComponent()).injectAppWidgetMonthlySettingCalendarSelectFragment(UnsafeCasts.<AppWidgetMonthlySettingCalendarSelectFragment>unsafeCast(this));
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // Before the wrapper exists the flag is false, so an unattached fragment returns null. After
    // detach, null is returned unless the fix is disabled; in that case the stored wrapper is
    // returned.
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

    // Runs after super.onAttach, so super.getContext() is already the new host when the wrapper is
    // built.
    ensureComponentContext();

    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);

    // Views inflated for this fragment receive a context wrapping the inflater, which ties them to
    // this fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
      // Locking only on first use: the second null check stops two threads that both saw null from
      // creating two managers.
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

    // The wrapper survives detach, so reattaching to a different activity fails this check. The
    // first attach always passes because the wrapper is still null.
    Preconditions.checkState(wrappedActivity == null
                || FragmentComponentManager.findActivity(wrappedActivity) == activity,
          "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");

    ensureComponentContext();

    inject();
  }
}

/*
 * Base fragment, built on MavericksBindingFragment with view binding T, that injects
 * PremiumNpsScoreFragment's members through Hilt's fragment component. When attached, it builds a
 * component-aware wrapper of the host context once and injects once. getContext returns the
 * wrapper, and each layout inflater is cloned onto a similar wrapper. Both onAttach overloads do
 * the same work, and their flags make a second run a no-op. The Activity overload also refuses a
 * different activity. generatedComponent and injection share one lazily created component manager.
 */
package works.jubilee.timetree.ui.subscription.nps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.LayoutRes;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

// !!! 注意 修改禁止 !!!
// Hilt で PremiumNpsScoreFragment に依存を注入するための基底クラス
public abstract class HiltPremiumNpsScoreFragment <T extends androidx.viewbinding.ViewBinding>
    extends works.jubilee.timetree.ui.common.MavericksBindingFragment<T>
    implements GeneratedComponentManagerHolder {
  /**
   * Created from the first non-null host context. onAttach(Activity) compares its activity with
   * the one this wraps.
   */
  private ContextWrapper componentContext;

  /**
   * Stays null until componentManager() first runs. It is volatile for the lock-free read.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Prevents a second injection when both onAttach overloads run.
   */
  private boolean injected = false;

  private void ensureComponentContext() {
    if (componentContext == null) {
      // super.getContext is required here because this class's getContext calls this method and
      // would loop.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      // Until the wrapper exists this is false, so getContext yields null whenever the host
      // context is null.
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /* Hilt members start. */
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  protected void injectFragment() {
    if (!injected) {
      // The flag is set first. The component must implement PremiumNpsScoreFragmentInjector and
      // this must be a PremiumNpsScoreFragment, or the casts throw.
      injected = true;
      ((PremiumNpsScoreFragmentInjector) generatedComponent()).injectPremiumNpsScoreFragment(
          (PremiumNpsScoreFragment) UnsafeCasts.unsafeCast(this)
      );
    }
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * When true, getContext still returns the existing wrapper after the host context is gone. When
   * false, it returns null in that case.
   */
  private boolean disableGetContextFix;

  /**
   * Package-private, so only subclasses in this package can call it. The layout id goes to
   * MavericksBindingFragment.
   */
  HiltPremiumNpsScoreFragment(@LayoutRes int contentLayoutId) {
    super(contentLayoutId);
  }
  /* Hilt members end. */

  @Override
  public Context getContext() {
    // Example: before attach super.getContext() is null and the flag is false, so this returns
    // null without touching componentContext.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    ensureComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // ViewModels come from Hilt's fragment factory, with the superclass factory as its delegate.
    return DefaultViewModelFactories.getFragmentFactory(
        this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // The wrapper is created before injection. If onAttach(Activity) already did both inside
    // super.onAttach, these calls do nothing.
    ensureComponentContext();
    injectFragment();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Every inflater handed out is a copy bound to a new wrapper around the parent inflater that
    // also refers to this fragment.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  /* Hilt members start. */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking, so that a thread waiting on the lock does not build a second
    // manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }
  /* Hilt members end. */

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // This check is to make sure the base context of componentContext not changed between the
    // separate onAttach() calls.
    Preconditions.checkState(componentContext == null
            || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments "
            + "should not be retained.");
    // When the check passes with an existing wrapper, both calls are no-ops.
    ensureComponentContext();
    injectFragment();
  }
}
